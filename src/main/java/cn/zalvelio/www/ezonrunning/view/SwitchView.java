/*
 * Provides an on/off toggle built from an inflated layout: a background image that swaps between a
 * normal and a highlight colour taken from theme attributes, and a knob image shifted along X by
 * the dp30 dimension. State lives in isOpen, and open and close update it together with the
 * background and knob offset. A tap flips the state through them and then tells the listener, and
 * setChecked does the same from code. Pressing and disabling both dim the images to alpha 80.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class SwitchView extends LinearLayout {
    private boolean isOpen = false;
    private OnSwitchClickListener mListener;
    private LinearLayout switch_bg;
    private ImageView switch_iv;
    private ImageView iv_switch_bg;
    private Context context;

    public SwitchView(Context context) {
        super(context);
        init(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without attaching (false) so the child can be added just below with explicit
        // MATCH_PARENT width and WRAP_CONTENT height params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_switch, this, false);
        setGravity(Gravity.LEFT);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
        switch_bg = view.findViewById(R.id.switch_bg);
        switch_iv = view.findViewById(R.id.switch_iv);
        iv_switch_bg = view.findViewById(R.id.iv_switch_bg);
        // The toggle runs before the callback, so the listener gets the new state: a tap on a
        // closed switch calls open(true) and then onSwitch(this, true).
        setOnClickListener(v -> {
            if (isOpen) {
                close(true);
            } else {
                open(true);
            }
            if (null != mListener) {
                mListener.onSwitch(this, isOpen);
            }
        });
        iv_switch_bg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_normal));
        setClickStatus();
        // Removes itself on the first layout pass, so it logs only once per view.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                EZLog.d("SwitchView ... onGlobalLayout");
            }
        });
    }

    /**
     * Animates the knob's translationX between the two pixel offsets over 140 ms, easing in and
     * out; it starts from the given value, not the knob's current offset.
     */
    private void moveView(float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(switch_iv, "translationX", start, end);
        animator.setDuration(140);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();
    }

    private void setClickStatus() {
        // Returns false so the event is not consumed and the click listener set in init still
        // fires on release.
        setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    iv_switch_bg.setImageAlpha(80);
                    switch_iv.setImageAlpha(80);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    iv_switch_bg.setImageAlpha(255);
                    switch_iv.setImageAlpha(255);
            }
            return false;
        });

    }

    public void close(boolean animar) {
        this.isOpen = false;
        // When the background has not been measured yet (width 0, as before the first layout) or
        // animar is false, the else branch sets the knob to 0 directly instead of animating.
        if (switch_bg.getMeasuredWidth() != 0 && animar) {
            iv_switch_bg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_normal));
            moveView((int) getResources().getDimensionPixelSize(R.dimen.dp30), 0);
        } else {
            iv_switch_bg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_normal));
            switch_iv.setTranslationX(0);
        }
    }

    public boolean isChecked() {
        return isOpen;
    }

    public void open(boolean animar) {
        isOpen = true;
        // Mirrors close: animates from 0 to the dp30 offset only when the background has been
        // measured and animar is true, otherwise sets the offset at once.
        if (switch_bg.getMeasuredWidth() != 0 && animar) {
            iv_switch_bg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_highlight));
            moveView(0, (int) getResources().getDimensionPixelSize(R.dimen.dp30));
        } else {
            iv_switch_bg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_highlight));
            int l = (int) getResources().getDimensionPixelSize(R.dimen.dp30);
            switch_iv.setTranslationX(l);
        }
    }

    /**
     * Unlike the tap path, this notifies the listener even when the requested state equals the
     * current one.
     */
    public void setChecked(boolean isOpen, boolean animar) {
        if (isOpen) {
            open(animar);
        } else {
            close(animar);
        }
        // Re-applies the alpha for the current enabled state after the images change.
        setEnabled(isEnabled());
        if (null != mListener) {
            mListener.onSwitch(this, this.isOpen);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            iv_switch_bg.setImageAlpha(255);
            switch_iv.setImageAlpha(255);
        }else{
            iv_switch_bg.setImageAlpha(80);
            switch_iv.setImageAlpha(80);
        }
    }

    public void setOnSwitchClickListener(OnSwitchClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnSwitchClickListener {
        public void onSwitch(SwitchView v, boolean isOpen);
    }
}
