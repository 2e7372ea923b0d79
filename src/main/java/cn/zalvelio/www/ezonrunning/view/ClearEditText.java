/*
 * Single-line text field that draws a clear icon at its right edge while it has focus and holds
 * text, and empties the text when that icon is tapped. validDelButton recomputes whether the icon
 * shows on focus change, after the first layout and after every text change. onDraw places the
 * icon and a larger hit rectangle, and onTouchEvent consumes presses that start in that rectangle.
 * addTextChangedListener is overridden to keep one external watcher, which the internal watcher
 * calls before it refreshes the icon state.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.BitmapUtils;

/**
 * Desc: 带清除的输入框
 */
public class ClearEditText extends AppCompatEditText {

    private Bitmap drawable;
    private RectF dst = new RectF();
    private RectF clickRect = new RectF();
    private boolean isClickIcon = false;
    private boolean isDrawDeleteIcon = false;
    private int iconSize = 40;
    private int iconRightPadding = 20;
    private int lastLen = 0;
    /**
     * Only one external watcher is kept; a second call replaces the first.
     */
    private TextWatcher outerWatcher;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        iconRightPadding = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        drawable = BitmapUtils.loadBitmapRes(context, R.mipmap.icon_clear);
        setSingleLine();
        // Right padding grows by the icon plus padding on both sides, so the text does not run
        // under the icon.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + iconSize + iconRightPadding*2, getPaddingBottom());
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                validDelButton();
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                validDelButton();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // super is called directly because this class's override would only store the watcher
        // instead of registering it.
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (outerWatcher != null) {
                    outerWatcher.beforeTextChanged(s, start, count, after);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (outerWatcher != null) {
                    outerWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (outerWatcher != null) {
                    outerWatcher.afterTextChanged(s);
                }
                validDelButton();
            }
        });
    }

    private void validDelButton() {
        isDrawDeleteIcon = hasFocus() && getText().length() > 0;
        if (isDrawDeleteIcon) {
            lastLen = getText().length();
        }
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        outerWatcher = watcher;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawDeleteIcon) {
            // getScrollX is added because the single-line text scrolls sideways and the canvas is
            // translated by that scroll, which keeps the icon fixed on screen.
            int left = getScrollX() + (getMeasuredWidth() - iconSize - iconRightPadding);
            int top = (getMeasuredHeight() - iconSize) / 2;
            dst.set(left, top, left + iconSize, top + iconSize);
            // The hit area is larger than the icon: with width 400, height 100 and icon and
            // padding both 30, the icon sits at (340,35,370,65) and the hit box at
            // (280,-5,400,105).
            clickRect.set(left - iconRightPadding - iconSize, top - 10 - iconSize, left + iconSize * 2, top + iconSize * 2 + 10);
            canvas.drawBitmap(drawable, null, dst, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isDrawDeleteIcon && clickRect != null) {
            // Touch x is shifted by the scroll to match clickRect, which stays empty until the
            // icon has been drawn once.
            if (event.getAction() == MotionEvent.ACTION_DOWN && clickRect.contains(event.getX() + getScrollX(), event.getY())) {
                isClickIcon = true;
                return true;
            } else if (isClickIcon) {
                if (event.getAction() == MotionEvent.ACTION_UP && clickRect.contains(event.getX() + getScrollX(), event.getY())) {
                    // Only a release still inside the hit box clears the text; a release elsewhere
                    // just ends the press.
                    setText("");
                    performClick();
                    isClickIcon = false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isClickIcon = false;
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * No redraw is requested; the new bitmap appears on the next draw.
     */
    public void setClearDrawable(int resId) {
        drawable = BitmapUtils.loadBitmapRes(getContext(), resId);
    }

}
