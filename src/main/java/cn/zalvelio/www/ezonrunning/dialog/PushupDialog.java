/*
 * Shows a stack of up to five optional buttons (positive, normal, negative, cancel, last), each
 * with its own text and listener; normal, negative and last also have an enabled state. Setters
 * store these in fields and, if the views exist, show and fill the button at once. onInitView
 * replays each button whose text is non-empty, so buttons set before showing appear on inflation.
 * Each click goes through onClick, which records the view and calls dispatchClick to find its
 * listener by id and then dismiss when dismissOnClick is set.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class PushupDialog extends BaseDialog {

    private TextView positiveView;

    private TextView normalView;

    private TextView negativeView;

    private TextView cancelView;

    private TextView lastView;

    private View parentView;

    private View bottomLayout;

    private View dividerView, dividerView2;

    private String positiveText;

    private View.OnClickListener positiveListener;

    private String normalText;

    private View.OnClickListener normalListener;

    private String negativeText;

    private View.OnClickListener negativeListener;

    private String lastText;

    private View.OnClickListener lastListener;

    private String cancelText;

    private View.OnClickListener cancelListener;

    /**
     * Set by onClick just before dispatchClick reads it, and keeps the last clicked view
     * afterwards.
     */
    private View clickedView;

    private boolean normalEnabled = true;

    // 点击按钮后，是否dismiss
    private boolean dismissOnClick = true;

    private boolean negativeEnabled = true;

    private boolean lastEnabled = true;

    // 分隔线间距
    private int dividerHeight = ResourceUtil.getDimens(getContext(), R.dimen.dp10);

    /**
     * Field initializers such as dividerHeight run after this super call returns, so getContext()
     * is available to them.
     */
    public PushupDialog(Context context) {
        // The style depends on LibAppHelper.isHealthFlag() and isDayTheme(). When k() is false, day uses the
        // blue variant and night uses the same night style.
        super(context, LibAppHelper.isHealthFlag() ? (isDayTheme() ?
                R.style.day_pushup_dialog_style :
                R.style.night_pushup_dialog_style) :
                (isDayTheme() ?
                        R.style.day_pushup_dialog_style_blue :
                        R.style.night_pushup_dialog_style));
        // Back key and outside taps both close the dialog by default.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void dispatchClick() {
        // Without a recorded click nothing happens, not even dismissal.
        if (null == clickedView) {
            return;
        }
        // Each listener is optional; with none set the click only leads to the dismissal below
        // when dismissOnClick is true.
        if (clickedView.getId() == R.id.tv_positive) {
            if (positiveListener != null)
                positiveListener.onClick(clickedView);
        } else if (clickedView.getId() == R.id.tv_normal) {
            if (normalListener != null)
                normalListener.onClick(clickedView);
        } else if (clickedView.getId() == R.id.tv_negative) {
            if (negativeListener != null)
                negativeListener.onClick(clickedView);
        } else if (clickedView.getId() == R.id.tv_cancel) {
            if (cancelListener != null)
                cancelListener.onClick(clickedView);
        } else if (clickedView.getId() == R.id.tv_last) {
            if (lastListener != null)
                lastListener.onClick(clickedView);
        }
        // With dismissOnClick false the buttons leave the dialog open, so the caller must dismiss
        // it.
        if (dismissOnClick) {
            dismiss();
        }
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        if(dividerView != null) {
            // The cast needs the divider's parent to be a LinearLayout, or it throws
            // ClassCastException; only the first divider is resized.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
            params.height = dividerHeight;
            dividerView.setLayoutParams(params);
        }
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        if (cancelView != null) {
            // Showing cancel also shows the first divider.
            cancelView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
        }
    }

    public void setLastButton(String text, View.OnClickListener listener, boolean enable) {
        lastText = text;
        lastListener = listener;
        // The enabled state is stored even before inflation, so the replay in onInitView applies
        // it.
        setLastEnabled(enable);

        if (lastView != null) {
            // Showing the last button also shows the second divider.
            dividerView2.setVisibility(View.VISIBLE);
            lastView.setVisibility(View.VISIBLE);
            lastView.setText(lastText);
        }
    }

    /**
     * 设置点击按钮后是否dismiss
     *
     * @param dismiss
     */
    public void setDismissOnClick(boolean dismiss) {
        this.dismissOnClick = dismiss;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        // This two-argument form leaves the negative button disabled, while the normal button's
        // two-argument form enables it.
        setNegativeButton(text, listener, false);
    }

    public void setNegativeButton(String text, View.OnClickListener listener, boolean enable) {
        negativeText = text;
        negativeListener = listener;
        setNegativeEnabled(enable);
        if (negativeView != null) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(negativeText);
        }
    }

    public void setLastEnabled(boolean lastEnabled) {
        this.lastEnabled = lastEnabled;
        if (lastView != null) {
            lastView.setEnabled(lastEnabled);
        }
    }

    public void setNormalButton(String text, View.OnClickListener listener) {
        setNormalButton(text, listener, true);
    }

    public void setNormalButton(String text, View.OnClickListener listener, boolean enable) {
        normalText = text;
        normalListener = listener;
        setNormalEnabled(enable);
        if (normalView != null) {
            normalView.setVisibility(View.VISIBLE);
            normalView.setText(normalText);
        }
    }

    public void setNegativeEnabled(boolean negativeEnabled) {
        this.negativeEnabled = negativeEnabled;
        if (negativeView != null) {
            negativeView.setEnabled(negativeEnabled);
        }
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        if (positiveView != null) {
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(positiveText);
        }
    }

    public void setNormalEnabled(boolean normalEnabled) {
        this.normalEnabled = normalEnabled;
        if (normalView != null) {
            normalView.setEnabled(normalEnabled);
        }
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_pushup, null);
    }

    @Override
    public void onClick(View v) {
        // Buttons dismiss the dialog after dispatch when dismissOnClick is set. dialog_parent has no
        // listener branch, so tapping it only closes the dialog.
        clickedView = v;
        dispatchClick();
        // When dismissOnClick is true dispatchClick has already dismissed for every click,
        // dialog_parent included, so this branch matters only when it is false.
        if (!dismissOnClick && v.getId() == R.id.dialog_parent) {
            dismiss();
        }
    }

    @Override
    protected void onInitView(View view) {
        positiveView = view.findViewById(R.id.tv_positive);
        normalView = view.findViewById(R.id.tv_normal);
        negativeView = view.findViewById(R.id.tv_negative);
        cancelView = view.findViewById(R.id.tv_cancel);
        lastView = view.findViewById(R.id.tv_last);
        parentView = view.findViewById(R.id.dialog_parent);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        dividerView = view.findViewById(R.id.view_divider);
        dividerView2 = view.findViewById(R.id.view_divider2);

        // dialog_parent is registered as well, so taps on it reach onClick.
        setClickable(view, R.id.tv_positive);
        setClickable(view, R.id.tv_normal);
        setClickable(view, R.id.tv_negative);
        setClickable(view, R.id.tv_cancel);
        setClickable(view, R.id.tv_last);
        setClickable(view, R.id.dialog_parent);

        // Buttons whose text is null or empty are not replayed and keep the layout's own
        // visibility.
        if (!TextUtils.isEmpty(positiveText)) {
            setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(normalText)) {
            setNormalButton(normalText, normalListener, normalEnabled);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            setNegativeButton(negativeText, negativeListener, negativeEnabled);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            setCancelButton(cancelText, cancelListener);
        }
        if (!TextUtils.isEmpty(lastText)) {
            setLastButton(lastText, lastListener, lastEnabled);
        }
        // Applies the stored height, by default the dp10 dimension, to the first divider.
        setDividerHeight(dividerHeight);
    }

    @Override
    protected void recycleDialog() {
        // Clears the positive, negative, cancel and last listeners, so later clicks on those
        // buttons reach no listener.
        positiveListener = null;
        negativeListener = null;
        negativeListener = null;
        cancelListener = null;
        lastListener = null;
    }

    @Override
    public void show() {
        // The base show runs first, and setFullContent follows on each call.
        super.show();
        setFullContent();
    }
}
