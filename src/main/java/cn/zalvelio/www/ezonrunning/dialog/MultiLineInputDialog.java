/*
 * Collects free text in a dialog that the back key and outside taps cannot close; it closes
 * through its two buttons. Title, hint and text set before inflation are stored and applied by
 * onInitView. The ok button hands non-empty input to InputListener.onInput.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.dialog.BaseDialog;

/**
 * 多行输入dialog
 *
 */
public class MultiLineInputDialog extends BaseDialog {
    public interface InputListener {
        void onCancel();

        void onInput(String content);
    }

    private TextView titleView;

    private EditText inputView;

    private String title;

    private String hint;

    private String text;

    private InputListener listener;

    public MultiLineInputDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (inputView != null)
            inputView.setHint(hint);
    }

    public void setText(String text) {
        this.text = text;
        if (inputView != null) {
            inputView.setText(text);
            // Places the cursor after the text; null text puts it at 0.
            inputView.setSelection(text != null ? text.length() : 0);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // The dialog is dismissed before the listener runs.
            dismiss();
            if (listener != null)
                listener.onCancel();
        } else if (v.getId() == R.id.tv_ok) {
            dismiss();
            String text = inputView.getText().toString();
            // Empty input reaches no listener; the method only requests focus and returns.
            if (TextUtils.isEmpty(text)) {
                inputView.requestFocus();
                return;
            }
            if (listener != null)
                listener.onInput(text);
        }
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_input_url, null);
    }

    @Override
    protected void onInitView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        inputView = view.findViewById(R.id.et_input);
        titleView.setText(title);
        setHint(hint);
        setText(text);
        setClickable(view, R.id.tv_cancel, R.id.tv_ok);
    }
}
