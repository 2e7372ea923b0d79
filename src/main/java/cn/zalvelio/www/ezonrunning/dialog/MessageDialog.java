/*
 * Builds a message dialog with an optional title, image and text input, plus ok and cancel
 * buttons. The ok button can take one of four colours, and the cancel button and dividers can be
 * hidden. Public setters store each value in a field and apply it at once only if onInitView has
 * already found the views. onInitView replays every stored value, so setters called before showing
 * still take effect. Button state lives in the buttonFlags bitmask and input visibility in
 * inputFlags, and refreshViews redraws from both. Clicks reach the ActionListener before the
 * dialog dismisses.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.InputMethodUtils;

/**
 * 提示dialog
 *
 */
public class MessageDialog extends BaseDialog {

    /**
     * Bit values are input 1, kept in inputFlags, and red 2, green 4, yellow 8, blue 16 and hide
     * 64, kept in buttonFlags; hide plus red gives 66.
     */
    private final int flagHideButtons = 1 << 6;
    private final int flagInput = 1;
    private final int flagRed = 1 << 1; // 是否显示红色加粗的样式
    private final int flagGreen = 1 << 2; // 是否显示绿色
    private final int flagYellow = 1 << 3; // 是否显示黄色
    private final int flagBlue = 1 << 4; // 是否显示蓝色

    private TextView cancelView, okView;
    private TextView titleView, messageView;
    /**
     * Holds the title's own colours, captured in onInitView and restored on every refresh so a
     * title once turned red can go back to normal.
     */
    private ColorStateList titleTextColors;
    private EditText inputView;
    private View dividerView,horizontalDivider;
    private String title;
    private String cancelText, okText;
    private CharSequence message;
    private ActionListener listener;
    private ImageView imageView;
    private int gravity = Gravity.CENTER;
    /**
     * Built on the main looper and used here only for the delayed focus task that recycleDialog
     * clears.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int imageResId = 0;
    private int inputType = InputType.TYPE_CLASS_NUMBER;

    /**
     * Holds at most one colour bit plus the hide bit, because each colour setter clears all colour
     * bits first and resetColorFlag keeps just one.
     */
    private int buttonFlags = 0x0000;
    private int inputFlags = 0x0000;

    // enter时是否dismiss
    private boolean dismissOnEnter = true;

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * 保留隐藏底部按钮的标志
     */
    private void resetHideFlag() {
        // Drops every colour bit but keeps the hide bit, so a colour setter replaces the previous
        // colour: from 66 (hide plus red), setBlueButton(true) ends at 64 | 16 = 80.
        if (hasButtonFlag(flagHideButtons)) {
            buttonFlags = flagHideButtons;
        } else {
            buttonFlags = 0;
        }
    }

    /**
     * 重置确定按钮的颜色标志
     */
    private void resetColorFlag() {
        // Keeps only the first colour bit found, checked in the order red, green, yellow, blue. Every
        // other bit, including the hide bit, is cleared before setGrayButton may set the hide bit
        // again.
        if(hasButtonFlag(flagRed)){
            buttonFlags = flagRed;
        }else if(hasButtonFlag(flagGreen)){
            buttonFlags = flagGreen;
        }else if(hasButtonFlag(flagYellow)){
            buttonFlags = flagYellow;
        }else if(hasButtonFlag(flagBlue)){
            buttonFlags = flagBlue;
        }else {
            buttonFlags = 0;
        }
    }

    /**
     * 是否有输入框
     *
     * @param flag
     * @return
     */
    private boolean hasInputFlag(int flag) {
        return (flag & inputFlags) > 0;
    }

    /**
     * 刷新视图
     */
    private void refreshViews() {
        // Setters may run before onInitView, so with null views only the fields change and
        // onInitView calls this again; the later block also uses cancelView, titleView and both
        // dividers unchecked, relying on onInitView assigning them together with okView.
        if (cancelView != null) {
            boolean flag = hasButtonFlag(flagHideButtons);
            cancelView.setVisibility(flag ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(flag ? View.GONE : View.VISIBLE);
            horizontalDivider.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
        if (inputView != null) {
            boolean flag = hasInputFlag(flagInput);
            inputView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (okView != null) {
            // Any colour bit switches to the filled style: white text on both buttons, a gray
            // cancel background and both dividers gone, overriding the visibility the hide step
            // above just set. Without a colour the ok text turns blue and both buttons get the
            // plain click background.
            if (hasButtonFlag(flagRed)||hasButtonFlag(flagYellow)||hasButtonFlag(flagGreen)||hasButtonFlag(flagBlue)) {
                okView.setTextColor(getContext().getResources().getColor(R.color.white));
                cancelView.setTextColor(getContext().getResources().getColor(R.color.white));
                cancelView.setBackgroundResource(R.drawable.bg_dialog_btn_submit_gray_click);
                dividerView.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
            }else {
                okView.setTextColor(getContext().getResources().getColor(R.color.blue_solid));
                okView.setBackgroundResource(R.drawable.bg_dialog_btn_click);
                cancelView.setBackgroundResource(R.drawable.bg_dialog_btn_click);
            }
            // Bold and title colour are reset on every refresh so that switching away from red
            // removes them. Only red turns them back on.
            titleView.getPaint().setFakeBoldText(false);
            titleView.setTextColor(titleTextColors);
            // Only one colour bit is ever set, so at most one of these branches picks the ok
            // background.
            if(hasButtonFlag(flagRed)){
                titleView.setTextColor(getContext().getResources().getColor(R.color.red_hr_click));
                titleView.getPaint().setFakeBoldText(true);
                okView.setBackgroundResource(R.drawable.bg_dialog_btn_submit_red_click);
            }else if(hasButtonFlag(flagYellow)){
                okView.setBackgroundResource(R.drawable.bg_dialog_btn_submit_yello_click);
            }else if(hasButtonFlag(flagGreen)){
                okView.setBackgroundResource(R.drawable.bg_dialog_btn_submit_green_click);
            }else if(hasButtonFlag(flagBlue)){
                okView.setBackgroundResource(R.drawable.bg_dialog_btn_submit_blue_click);
            }


        }
    }

    /**
     * 是否有底部按钮标志
     *
     * @param flag
     * @return
     */
    private boolean hasButtonFlag(int flag) {
        // Each flag is a single low bit, so the AND is either 0 or that positive bit.
        return (flag & buttonFlags) > 0;
    }

    /**
     * 获取输入框文本
     *
     * @return
     */
    public String getInputText() {
        // Needs onInitView to have run; before that inputView is null and this throws
        // NullPointerException, as does setInputText.
        return inputView.getText().toString();
    }

    public void setImageResId(int resId) {
        this.imageResId = resId;
        if (imageView != null) {
            // A resource id of 0 hides the image; any other id shows it.
            imageView.setVisibility(imageResId == 0 ? View.GONE : View.VISIBLE);
            imageView.setImageResource(resId);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * 设置取消按钮文本
     *
     * @param text
     */
    public void setCancelText(String text) {
        // Null or empty text is ignored, leaving the earlier text or the layout's default in
        // place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        cancelText = text;
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
    }



    /**
     * 是否需要ok按钮显示蓝色，去掉中间的分隔线，cancel按钮显示灰色
     *
     * @param flag
     */
    public void setBlueButton(boolean flag){
        // Keeps only the hide bit, adds blue when asked, then redraws; passing false leaves no
        // colour and gives the plain blue-text style.
        resetHideFlag();
        if (flag){
            buttonFlags |= flagBlue;
        }
        refreshViews();
    }

    /**
     * 设置inputType，默认为输入数字类型
     *
     * @param inputType
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        if (inputView != null) {
            inputView.setInputType(inputType);
        }
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    public void setDismissable(boolean flag) {
        // Covers both the back key and taps outside the window.
        setCancelable(flag);
        setCanceledOnTouchOutside(flag);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (messageView != null)
            messageView.setGravity(gravity);
    }

    public void setOkText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        okText = text;
        if (okView != null) {
            okView.setText(okText);
        }
    }

    /**
     * 点击确定按钮后是否dismiss
     *
     * @param flag
     */
    public void setDismissOnEnter(boolean flag) {
        dismissOnEnter = flag;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);

            // An empty or null title hides the title view entirely.
            titleView.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * 是否需要ok按钮显示红色，去掉中间的分隔线，cancel按钮显示灰色
     *
     * @param flag
     */
    public void setRedButton(boolean flag) {
        resetHideFlag();
        if (flag) {
            buttonFlags |= flagRed;
        }
        refreshViews();
    }

    @Override
    public void dismiss() {
        // recycleDialog runs before the base dismissal so the delayed focus task is dropped and
        // the keyboard hidden first.
        recycleDialog();
        super.dismiss();

    }

    public void setInputVisible(boolean flag) {
        // Only true changes state; false leaves an input flag set earlier in place, so the input
        // stays shown.
        if (flag) {
            inputFlags |= flagInput;
        }
        refreshViews();
    }

    /**
     * 是否需要ok按钮显示绿色，去掉中间的分隔线，cancel按钮显示灰色
     *
     * @param flag
     */
    public void setGreenButton(boolean flag){
        resetHideFlag();
        if (flag){
            buttonFlags |= flagGreen;
        }
        refreshViews();
    }

    /**
     * 是否隐藏取消按钮和分隔线，保留确定按钮的颜色
     *
     * @param flag
     */
    public void setGrayButton(boolean flag){
        // Keeps the current colour and toggles only the hide bit: starting from 66,
        // setGrayButton(false) leaves 2 and the cancel button shows again.
        resetColorFlag();
        if (flag){
            buttonFlags |= flagHideButtons;
        }
        refreshViews();
    }

    /**
     * 是否ok按钮显示黄色，去掉中间的分隔线，cancel按钮显示灰色
     *
     * @param flag
     */
    public void setYellowButton(boolean flag){
        resetHideFlag();
        if (flag){
            buttonFlags |= flagYellow;
        }
        refreshViews();
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_message, null);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the dialog closes; ok skips the dismissal when dismissOnEnter
        // is false, cancel always dismisses, and any other view id reaching here also dismisses.
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.onEnter();
            }
            if (!dismissOnEnter) {
                return;
            }
        }
        dismiss();
    }

    @Override
    protected void onInitView(View view) {
        imageView = view.findViewById(R.id.iv_img);
        titleView = view.findViewById(R.id.tv_title);
        titleTextColors = titleView.getTextColors();
        messageView = view.findViewById(R.id.tv_text);
        inputView = view.findViewById(R.id.et_text);
        okView = view.findViewById(R.id.tv_ok);
        cancelView = view.findViewById(R.id.tv_cancel);
        dividerView = view.findViewById(R.id.divider_view);
        horizontalDivider = view.findViewById(R.id.divider_view_hor);

        // Replays values stored before the views existed; refreshViews then applies the button and
        // input flags.
        setTitle(title);
        setMessage(message);
        setOkText(okText);
        setCancelText(cancelText);
        setImageResId(imageResId);
        setGravity(gravity);
        setInputType(inputType);
        refreshViews();

        // After 300 ms the input gets focus and the keyboard opens; recycleDialog removes this
        // task if the dialog closes earlier.
        handler.postDelayed(() -> {
            inputView.requestFocus();
            InputMethodUtils.showEditTextInput(getContext(), inputView);
        }, 300);

        setClickable(view, R.id.tv_cancel, R.id.tv_ok);
    }

    @Override
    protected void recycleDialog() {
        // inputView is null if the dialog never inflated, so the keyboard call is skipped;
        // removeCallbacksAndMessages(null) clears every pending task on this handler.
        if (inputView != null)
            InputMethodUtils.hideEditTextInput(getContext(), inputView);
        handler.removeCallbacksAndMessages(null);
    }
}
