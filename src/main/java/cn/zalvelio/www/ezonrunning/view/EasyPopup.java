/*
 * Fluent popup builder. The setters only record the context, layout id, width, focus flag and
 * listener. apply must run before getContentView or showAtAnchorView, because it builds the
 * content view and the window from those values. showAtAnchorView measures the content, turns the
 * gravity codes into offsets from the anchor and adds the caller's extra offsets.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window built in a chain: {@link #create()}, the content layout and options, then
 * {@link #apply()}, which inflates the content and hands it to the {@link OnViewListener}. It is
 * shown beside an anchor view by {@link #showAtAnchorView}.
 * Vertical gravity: 0 centred on the anchor, 1 above, 2 below, 3 top edges aligned, 4 bottom edges
 * aligned. Horizontal gravity: 0 centred, 1 left of the anchor, 2 right of it, 3 left edges aligned,
 * 4 right edges aligned.
 */
public class EasyPopup {

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    private Context context;
    private int layoutId;
    private View contentView;
    /**
     * Width defaults to WRAP_CONTENT; the window height is always wrap content.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * One flag drives both the focusable and the outside-touchable setting of the window in apply.
     */
    private boolean focusAndOutsideEnable = true;
    private OnViewListener onViewListener;
    private PopupWindow popupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
        return this;
    }

    public EasyPopup apply() {
        // The layout is inflated with a null parent, so the root's layout params from XML are not
        // applied; the window size comes from width and wrap content.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A transparent background drawable is set, so only the content's own background is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (onViewListener != null) {
            // The listener runs after the window exists, so it can wire up clicks that call
            // dismiss on the popup it receives.
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        showAtAnchorView(anchor, vertGravity, horizGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // Measuring with unspecified specs makes the content report its natural size, since the
        // window has not laid it out yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // MATCH_PARENT takes the root view's width, a positive width is used as given, and
        // WRAP_CONTENT, which is negative, falls back to the measured width.
        int popupWidth = width == ViewGroup.LayoutParams.MATCH_PARENT ? anchor.getRootView().getWidth()
                : width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Offsets are from the anchor's bottom-left corner, where showAsDropDown puts the popup.
        int offsetX;
        switch (horizGravity) {
            case 1:
                offsetX = -popupWidth;
                break;
            case 2:
                offsetX = anchorWidth;
                break;
            case 3:
                offsetX = 0;
                break;
            case 4:
                offsetX = anchorWidth - popupWidth;
                break;
            default:
                // E.g. an anchor 200 wide and a popup 120 wide give offsetX 40.
                offsetX = (anchorWidth - popupWidth) / 2;
                break;
        }
        int offsetY;
        switch (vertGravity) {
            case 1:
                // Offsets start at the anchor's bottom, so placing the popup above moves it up by
                // both heights; e.g. an anchor of 50 and a popup of 80 give -130.
                offsetY = -(popupHeight + anchorHeight);
                break;
            case 2:
                offsetY = 0;
                break;
            case 3:
                offsetY = -anchorHeight;
                break;
            case 4:
                offsetY = -popupHeight;
                break;
            default:
                // E.g. an anchor of 50 and a popup of 80 give -65, which puts the popup's middle
                // 25 px above the anchor's bottom, at the anchor's middle.
                offsetY = -(anchorHeight + popupHeight) / 2;
                break;
        }
        // The caller's x and y are added to the gravity offsets before the window is shown.
        popupWindow.showAsDropDown(anchor, offsetX + x, offsetY + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        // popupWindow is null until apply runs, so a dismiss call before apply does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
