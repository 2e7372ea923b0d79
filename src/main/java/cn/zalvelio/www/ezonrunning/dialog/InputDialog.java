/*
 * Asks for one line of text, showing a title, a hint and a prefilled value. It reports OK with the
 * typed text, or cancel, to an InputListener. The back key and outside touches cannot close it, so
 * one of its two buttons must be used.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelio.health.android.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class InputDialog extends BaseDialog {
    private InputListener listener;
    private TextView titleView;
    private EditText inputView;
    private String title;
    private String hint;
    private String initialText;


    public InputDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface InputListener {
        void onCancel();
        void onInput(String text);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        // These setters only store values. onInitView copies them into the views, so setter calls
        // made after the view is built do not change what is shown.
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setInitialText(String initialText) {
        this.initialText = initialText;
    }

    @Override
    public void onClick(View v) {
        // Closes first, then reports: cancel calls onCancel, and OK calls onInput with the current
        // text, which may be empty.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) listener.onCancel();
                break;
            case R.id.tv_ok:
                if (listener != null) listener.onInput(inputView.getText().toString());
                break;
        }
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_input, null);
    }

    @Override
    protected void onInitView(View contentView) {
        titleView = contentView.findViewById(R.id.tv_title);
        inputView = contentView.findViewById(R.id.et_input);
        titleView.setText(title);
        inputView.setHint(hint);
        inputView.setText(initialText);
        // 设置点击
        setClickable(contentView, R.id.tv_cancel, R.id.tv_ok);
    }
}
