/*
 * Confirmation dialog with a title, ok and cancel buttons, and a three-choice radio group; on ok,
 * selectedIndex is passed to TrainingConfirmListener. Setters store their values and update the
 * views if these exist. onInitView reapplies the stored values, so they can be set before or after
 * inflation. Either button dismisses the dialog before the listener is called.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvelio.health.android.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class TrainingConfimDialog extends BaseDialog {
    private TextView titleView;
    private TextView okView;
    private TextView cancelView;
    private View dividerView;
    private View dividerHorView;
    private TrainingConfirmListener listener;
    private CharSequence message;
    private String okText;
    private String cancelText;
    private String title;

    private int tempIndex = 0;
    private int tempOffset = 0;

    private final int SPACING_A = 64;
    private final int SPACING_B = 2;
    private final int SPACING_C = 4;
    private final int SPACING_D = 8;
    private RadioGroup radioGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;
    /**
     * Package-visible and starts at -1; onEnter receives this value.
     */
    int selectedIndex = -1;

    public TrainingConfimDialog(Context context) {
        super(context);
    }

    public interface TrainingConfirmListener {
        void onEnter(int selectIndex);

        void onCancel();
    }

    public void setListener(TrainingConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }


    /**
     * Null or empty text is ignored, so the previous or layout text stays.
     */
    public void setCancelText(String cancelText) {
        if (TextUtils.isEmpty(cancelText)) {
            return;
        }
        this.cancelText = cancelText;
        if (this.cancelView != null) {
            this.cancelView.setText(cancelText);
        }
    }

    /**
     * Null or empty text is ignored, so the previous or layout text stays.
     */
    public void setOkText(String okText) {
        if (TextUtils.isEmpty(okText)) {
            return;
        }
        this.okText = okText;
        if (this.okView != null) {
            this.okView.setText(okText);
        }
    }


    /**
     * Unlike the button setters, this applies null or empty text as given.
     */
    public void setTitle(String title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed for any clicked view, before the matching callback runs.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == cn.zalvelio.www.ezonrunning.R.id.tv_ok) {
            if (listener != null) {
                listener.onEnter(selectedIndex);
            }
        }

    }

    @Override
    protected View onInflateView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(cn.zalvelio.www.ezonrunning.R.layout.dialog_training_confirm, null);
    }

    @Override
    protected void onInitView(View view) {
        titleView = view.findViewById(cn.zalvelio.www.http.R.id.tv_title);
        okView = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_ok);
        cancelView = view.findViewById(R.id.tv_cancel);
        dividerView = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.divider_view);
        dividerHorView = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.divider_view_hor);

        radioGroup = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.rg);
        firstRadio = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.rb_first);
        secondRadio = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.rb_second);
        thirdRadio = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.rb_third);

        // Reapplies values that were set before inflation.
        setTitle(title);
        setMessage(message);
        setOkText(okText);
        setCancelText(cancelText);

        setClickable(view, R.id.tv_cancel, cn.zalvelio.www.ezonrunning.R.id.tv_ok);
        // The check listener is registered before the first button is checked, so that initial
        // check is reported through the listener too.
        radioGroup.setOnCheckedChangeListener(new TrainingConfirmCheckListener(this));
        firstRadio.setChecked(true);
    }

    @Override
    protected void setHPadingContent(int resId) {
        // Ignores resId and always uses the dp48 dimension.
        super.setHPadingContent(cn.zalvelio.www.ezonrunning.R.dimen.dp48);
    }
}
