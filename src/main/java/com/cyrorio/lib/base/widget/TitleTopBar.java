package com.cyrorio.lib.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.lib.base.R;

/**
 * The title bar of the app's pages: a left button (image and/or text, with an optional second
 * text; a back image unless the page removes it), a centred title (clickable with a down arrow when asked) and a right button (text or
 * image). Clicks go to the
 * TopBarClickCallback; the left button is the back button while the bar is backable.
 */
public class TitleTopBar extends FrameLayout {

    public interface TopBarClickCallback {
        void onLeftClick();

        void onRightClick();

        void onTitileClick();
    }

    public interface OnSecondTextClickCallback {
        void onClick();
    }

    /** How a page wants its bar drawn. */
    public static class Option {
        public int backgroundColor;
    }

    private final ImageView leftImageView;
    private final TextView leftTextView;
    private final TextView leftSecondTextView;
    private final TextView titleTextView;
    private final ImageView titleDownImageView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private TopBarClickCallback callback;
    private OnSecondTextClickCallback secondTextClickCallback;
    private boolean backable = true;
    private int layoutRootBackgroundColor;

    public TitleTopBar(Context context) {
        this(context, null);
    }

    public TitleTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_title_top_bar, this, true);
        leftImageView = findViewById(R.id.base_top_bar_left_image);
        leftTextView = findViewById(R.id.base_top_bar_left_text);
        leftSecondTextView = findViewById(R.id.base_top_bar_left_second_text);
        titleTextView = findViewById(R.id.base_top_bar_title);
        titleDownImageView = findViewById(R.id.base_top_bar_title_down);
        rightTextView = findViewById(R.id.base_top_bar_right_text);
        rightImageView = findViewById(R.id.base_top_bar_right_image);

        OnClickListener left = v -> {
            if (backable && callback != null) callback.onLeftClick();
        };
        leftImageView.setOnClickListener(left);
        leftTextView.setOnClickListener(left);
        leftSecondTextView.setOnClickListener(v -> {
            if (secondTextClickCallback != null) secondTextClickCallback.onClick();
        });
        findViewById(R.id.base_top_bar_title_layout).setOnClickListener(v -> {
            if (callback != null) callback.onTitileClick();
        });
        findViewById(R.id.base_top_bar_title_layout).setClickable(false);
        OnClickListener right = v -> {
            if (callback != null) callback.onRightClick();
        };
        rightTextView.setOnClickListener(right);
        rightImageView.setOnClickListener(right);
        // A page whose code names neither gives its title and right button in its layout.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleTopBar);
        titleTextView.setText(a.getText(R.styleable.TitleTopBar_title));
        setRightImage(a.getResourceId(R.styleable.TitleTopBar_right_image, 0));
        rightTextView.setText(a.getText(R.styleable.TitleTopBar_right_text));
        a.recycle();
    }

    public void setOnTopBarClickCallback(TopBarClickCallback callback) {
        this.callback = callback;
    }

    public void setOnSecondTextClickCallback(OnSecondTextClickCallback callback) {
        this.secondTextClickCallback = callback;
    }

    /** While false, a click on the left button is ignored. */
    public void setBackable(boolean backable) {
        this.backable = backable;
    }

    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    /** A clickable title shows its down arrow and reports clicks to onTitileClick. */
    public void setTitleClickable(boolean clickable) {
        findViewById(R.id.base_top_bar_title_layout).setClickable(clickable);
        titleDownImageView.setVisibility(clickable ? View.VISIBLE : View.GONE);
    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setLeftText(CharSequence text) {
        leftTextView.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    public void setRightText(int resId) {
        rightTextView.setText(resId);
    }

    /** An image for the left button; 0 removes it. */
    public void setLeftImage(int resId) {
        setImage(leftImageView, resId);
    }

    /** An image for the right button; 0 removes it. */
    public void setRightImage(int resId) {
        setImage(rightImageView, resId);
    }

    private static void setImage(ImageView view, int resId) {
        if (resId == 0) {
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setLayoutRootBackgroundColor(int color) {
        layoutRootBackgroundColor = color;
        setBackgroundColor(color);
    }

    public int getLayoutRootBackgroundColor() {
        return layoutRootBackgroundColor;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getLeftSecondTextView() {
        return leftSecondTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getTitleDownImageView() {
        return titleDownImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }
}
