/*
 * Shows a single-line text entry dialog that passes the trimmed input to an OnInputListener. Hint
 * and text given before the views exist are kept in fields and applied in onInitView, and a
 * TextWatcher copies each edit into the text field so getText follows what is typed. One
 * main-thread Handler times the focus and keyboard steps: showing focuses the field at 50 ms and
 * raises the keyboard at 100 ms. Sending or tapping the backdrop hides the keyboard at 50 ms and
 * dismisses at 100 ms, and dismiss removes every task still pending on that handler.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.io.UnsupportedEncodingException;

public class PushupInputDialog extends BaseDialog {

    private EditText etInput;
    private OnInputListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private String hint = "";
    String text = "";
    /**
     * Character count shown in the too-long toast; the byte check in onClick allows twice this
     * many UTF-8 bytes.
     */
    private int maxLength = 140;

    public PushupInputDialog(Context context) {
        super(context, isDayTheme() ? R.style.day_pushup_dialog_style : R.style.night_pushup_dialog_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void hideInputAndDismiss(){
        etInput.clearFocus();
        // Focus is cleared first, and the keyboard hide and the dismiss run 50 ms apart, so the
        // keyboard is hidden before the window closes.
        handler.postDelayed(() -> InputMethodUtils.hideEditTextInput(getContext(),etInput), 50);
        handler.postDelayed(PushupInputDialog.this::dismiss, 100);
    }

    private void showInput(){
        // Does nothing until onInitView has bound etInput.
        if(handler == null || etInput == null) return;
        handler.postDelayed(() -> etInput.requestFocus(), 50);
        handler.postDelayed(() -> InputMethodUtils.showEditTextInput(getContext(),etInput), 100);
    }

    public void clearInput(){
        // Empties the text but keeps the current hint, and puts the cursor at position 0.
        text = "";
        if(etInput != null) {
            etInput.setHint(hint);
            etInput.setText(text);
            etInput.setSelection(text.length());
        }
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_pushup_input, null);
    }

    public void setOnInputListener(OnInputListener l) {
        this.listener = l;
    }

    private String sendText;
    public void setSendText(String sendText){
        this.sendText = sendText;
        if(!TextUtils.isEmpty(sendText) && tvSend != null) {
            tvSend.setText(sendText);
        }
    }

    @Override
    protected void onInitView(View view) {
        tvSend = view.findViewById(R.id.tv_send);
        etInput = view.findViewById(R.id.et_input);
        setClickable(view,R.id.tv_send);
        setClickable(view,R.id.dialog_parent);
        // Applies values given to setHintAndText and setSendText before inflation, because those
        // setters only touch views that are already bound.
        setHintAndText(hint,text);
        setSendText(sendText);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Copies every edit into text, so getText returns the current contents without
                // reading the view.
                text = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        showInput();
    }

    public void setHintAndText(String hint,String text){
        this.hint = hint;
        this.text = text;
        if(etInput != null) {
            etInput.setHint(hint);
            etInput.setText(text);
            // Puts the cursor at the end of the new text; text must not be null here, since its
            // length is read.
            etInput.setSelection(text.length());
        }
    }

    public String getText(){
        return text;
    }

    @Override
    public void show() {
        super.show();
        setFullContent();
        showInput();
    }

    @Override
    public void dismiss() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    TextView tvSend;
    @Override
    public void onClick(View v) {
        // Only the send label and the backdrop are handled. A backdrop tap goes straight to
        // closing, and any other view returns without closing.
        if(v.getId() != R.id.dialog_parent){
            if(v.getId() != R.id.tv_send){
                return;
            }
            String text = etInput.getText().toString().trim();
            try {
                // the limit is counted in UTF-8 bytes, allowing two bytes per character
                if(text.getBytes("UTF-8").length >maxLength*2) {
                    // Example: with maxLength 140 the bound is 280 bytes, so 140 ASCII letters
                    // (140 bytes) pass, while 94 characters of three bytes each (282 bytes) are
                    // refused with this toast and the dialog stays open.
                    ToastHelper.makeText(getContext(), LibAppHelper.getString(R.string.input_length_no, maxLength), Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(listener != null){
                // The listener gets the trimmed text, which can be empty; the field is not cleared
                // here, so call clearInput to reset it.
                listener.onInput(text);
            }
        }
        hideInputAndDismiss();
    }

    @Override
    protected void recycleDialog() {
        // Drops the callback so the dialog no longer refers to the caller's listener.
        listener = null;
    }

    public interface OnInputListener{
        public void onInput(String text);
    }
}
