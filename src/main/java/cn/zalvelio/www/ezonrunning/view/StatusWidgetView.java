/*
 * A ConstraintLayout that shows an icon, text or two-line content over a circular progress ring,
 * and changes that content through messages on a main-looper Handler. Public calls such as
 * loading, setStatus, resetView, pendingReset and resetSyncStatus post message codes, and
 * handleMessage applies them in queue order while recording the latest code in lastMsgWhat.
 * setProgress feeds the ring. When the ring reports completion, performProgressDone either plays a
 * circular reveal or resets the view, and then notifies OnSyncDoneListener. A second Handler
 * counts taps so that single clicks can be told apart from a triple click.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;
import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.ui.base.BaseActivity;

public class StatusWidgetView extends ConstraintLayout {
    /**
     * Message codes handled by mHandler; lastMsgWhat and the zoom listeners compare against them.
     */
    private static final int HANDLE_LOADING_IMAGE = 0;
    private static final int HANDLE_STATU_ENABLE = 1;
    private static final int HANDLE_STATU_DISABLE = 2;
    private static final int HANDLE_STATU_RESET_VIEW = 3;
    private static final int HANDLE_LOADING_ANIM = 4;
    private static final int HANDLE_HIDE_PROGRESS=5;;
    private static final int HANDLE_STATU_RESET_SYNC_STATUS=6;
    private static final int HANDLE_LOADING_IMAGE_TIMEOUT=7;
    /**
     * Values for loading(int). TYPE_ANIM_ZOOM shares the value 0 with TEXT_AND_ICON, so when
     * show_text_or_image is absent, init falls back to TEXT_AND_ICON.
     */
    public static final int TYPE_ANIM_ZOOM = 0;
    public static final int TYPE_IMG_CHANGE = 1;
    /**
     * Display modes for setShowTextOrImage. An unknown value changes no visibility but is still
     * stored in lastshowTextOrImage.
     */
    public static final int TEXT_AND_ICON = 0;
    public static final int ONLY_TEXT = 1;
    public static final int ONLY_ICON = 2;
    public static final int TWO_TEXT = 3;
    public static final int TOP_ICON_BOT_TEXT = 4;

    ImageView ivIcon;
    ImageView ivIconTop;
    TextView tvText;
    TextView tvTextTop;
    TextView tvTextBot;
    ConstraintLayout parent_top_bot;
    ConstraintLayout parent_icon_text;

    CircleProgressView circleProgress;
    private Animation zoomOutAnim, zoomInAnim;
    private AnimationEndListener zoomOutAnimAdapter, zoomInAnimAdapter;

    private Handler mHandler;

    /**
     * isLoading blocks re-entry into loading(int) until stopLoading clears it; isValid keeps the
     * last argument passed to setStatus.
     */
    private boolean isValid, isLoading = false;
    private int loaddingIndex = 0;
    /**
     * lastshowTextOrImage starts at 0 (TEXT_AND_ICON), so the first switch to ONLY_ICON,
     * ONLY_TEXT, TWO_TEXT or TOP_ICON_BOT_TEXT plays the entry zoom.
     */
    private int srcImgResId, lastshowTextOrImage;

    private int[] imgResIds;
    /**
     * The zoom listeners keep the in/out loop going only while the most recently handled message
     * is HANDLE_LOADING_ANIM; any later message stops the loop at the next animation end.
     */
    private int lastMsgWhat = -1;

    private View.OnClickListener outClick;
    private OnMutiClickListener onMutiClickListener;
    /**
     * Taps collected within the current 250 ms window; reset to 0 each time mClickHandler
     * dispatches.
     */
    private int counter;
    private Handler mClickHandler;


    private boolean isUseEndAnim = true;
    private OnSyncDoneListener onSyncDoneListener;
    private boolean needPerformProgressDone = true;
    private int bgColor = -1;

    public StatusWidgetView(Context context) {
        super(context);
        init(context, null);
    }

    public StatusWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatusWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Drops every pending message, including delayed resets, frame ticks and the loading timeout,
     * not only loading messages.
     */
    private void clearMessage() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reveals parent_icon_text in a circle that grows from radius 0 at the ring's centre out to
     * the ring's radius over 1000 ms. performProgressDone calls it only on API 21 or newer.
     */
    @TargetApi(21)
    private void end() {
        Animator animator = ViewAnimationUtils.createCircularReveal(parent_icon_text, circleProgress.getCenterX(), circleProgress.getCenterY(), 0f, circleProgress.getRadius());
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                circleProgress.setVisibility(INVISIBLE);
                parent_icon_text.setBackgroundColor(Color.TRANSPARENT);
                if (onSyncDoneListener != null)
                    onSyncDoneListener.onSyncDone();
            }
            @Override
            public void onAnimationStart(Animator animator) {
                // At start, the content gets the opaque bgColor so the reveal is visible over the
                // hidden ring; at the end the background returns to transparent.
                parent_icon_text.setBackgroundColor(bgColor);
                parent_icon_text.setVisibility(VISIBLE);
                circleProgress.setVisibility(INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Views must be looked up before the styled attributes are applied, because setSrcImgResId and
     * setShowTextOrImage change ivIcon, tvText and parent_top_bot.
     */
    private void init(Context context, AttributeSet attrs) {
        bgColor = getResources().getColor(R.color.bg_white);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // lastMsgWhat is stored before the switch so the zoom listeners see the new code.
                // Clearing the icon animation here stops any running zoom for every message;
                // HANDLE_LOADING_ANIM then starts its own again.
                lastMsgWhat = msg.what;
                ivIcon.clearAnimation();
                switch (msg.what) {
                    case HANDLE_LOADING_IMAGE:
                        // Frames cycle by modulo. With 3 ids, loaddingIndex 0,1,2,3 shows frames
                        // 0,1,2,0, and the message re-posts itself every 300 ms until stopLoading
                        // removes it.
                        ivIcon.setImageResource(imgResIds[loaddingIndex % imgResIds.length]);
                        loaddingIndex++;
                        mHandler.sendEmptyMessageDelayed(HANDLE_LOADING_IMAGE, 300);
                        break;
                    // Fires 15 s after loading(TYPE_IMG_CHANGE) unless stopped first.
                    // setStatus(false) ends the frame loop and shows the source image disabled.
                    case HANDLE_LOADING_IMAGE_TIMEOUT:
                        setStatus(false);
                        break;
                    case HANDLE_LOADING_ANIM:
                        tvText.setVisibility(GONE);
                        ivIcon.setVisibility(VISIBLE);
                        ivIcon.setImageResource(srcImgResId);
                        ivIcon.setEnabled(false);
                        // The listeners are reattached because setShowTextOrImage sets
                        // zoomOutAnim's listener to null. With them attached, the end of one zoom
                        // starts the other.
                        zoomInAnim.setAnimationListener(zoomInAnimAdapter);
                        zoomOutAnim.setAnimationListener(zoomOutAnimAdapter);
                        ivIcon.startAnimation(zoomInAnim);
                        break;
                    case HANDLE_STATU_ENABLE:
                        ivIcon.setImageResource(srcImgResId);
                        ivIcon.setEnabled(true);
                        break;
                    case HANDLE_STATU_DISABLE:
                        ivIcon.setImageResource(srcImgResId);
                        ivIcon.setEnabled(false);
                        break;
                    case HANDLE_STATU_RESET_VIEW:
                        // Switching to ONLY_ICON also plays a zoom-out, but only if the mode
                        // actually changes.
                        setShowTextOrImage(ONLY_ICON);
                        break;
                    case HANDLE_HIDE_PROGRESS:
                        circleProgress.setVisibility(INVISIBLE);
                        break;
                    case HANDLE_STATU_RESET_SYNC_STATUS:
                        resetSyncStatusImpl();
                        break;
                }
            }
        };

        // Both zooms use the same settings: infinite repeat, 1000 ms, accelerate-decelerate.
        zoomOutAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        zoomOutAnim.setRepeatCount(Animation.INFINITE);
        zoomOutAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomOutAnim.setDuration(1000);

        zoomInAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        zoomInAnim.setRepeatCount(Animation.INFINITE);
        zoomInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomInAnim.setDuration(1000);

        zoomOutAnimAdapter = new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (lastMsgWhat == HANDLE_LOADING_ANIM)
                    ivIcon.startAnimation(zoomInAnim);
            }
        };

        zoomInAnimAdapter = new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (lastMsgWhat == HANDLE_LOADING_ANIM)
                    ivIcon.startAnimation(zoomOutAnim);
            }
        };

        // The layout is inflated with attachToRoot false and then added once with addView, so the
        // child lookups run on the inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_status_widget, this, false);
        circleProgress = view.findViewById(R.id.circle_progress);

        parent_icon_text = view.findViewById(R.id.parent_icon_text);
        parent_top_bot = view.findViewById(R.id.parent_top_bot);
        ivIcon = view.findViewById(R.id.iv_icon);
        ivIconTop = view.findViewById(R.id.iv_icon_top);
        tvText = view.findViewById(R.id.tv_text);
        tvTextTop = view.findViewById(R.id.tv_text_top);
        tvTextBot = view.findViewById(R.id.tv_text_bot);

        this.addView(view);
        // The icon stays disabled until a HANDLE_STATU_ENABLE message arrives.
        ivIcon.setEnabled(false);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusWidgetView);

            if (a.hasValue(R.styleable.StatusWidgetView_circle_background_progress_color)) {
                int color = a.getColor(R.styleable.StatusWidgetView_circle_background_progress_color, 0);
                circleProgress.setBgColor(color);
            }

            if (a.hasValue(R.styleable.StatusWidgetView_circle_progress_color)) {
                int color = a.getColor(R.styleable.StatusWidgetView_circle_progress_color, 0);
                circleProgress.setColor(color);
            }

            if (a.hasValue(R.styleable.StatusWidgetView_circle_progress_width)) {
                int width = a.getDimensionPixelSize(R.styleable.StatusWidgetView_circle_progress_width, 0);
                circleProgress.setLineWidth(width);
            }

            // The default 12 is used as raw pixels, matching the COMPLEX_UNIT_PX unit on the next
            // line.
            float textSize = a.getDimensionPixelSize(R.styleable.StatusWidgetView_text_size, 12);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (a.hasValue(R.styleable.StatusWidgetView_wh_size)) {
                int wh = a.getDimensionPixelSize(R.styleable.StatusWidgetView_wh_size, 65);

                // One square size is applied to the ring, the icon and the text so they overlap
                // exactly.
                circleProgress.setLayoutParams(new LayoutParams(wh, wh));
                ivIcon.setLayoutParams(new LayoutParams(wh, wh));
                tvText.setLayoutParams(new LayoutParams(wh, wh));
            }

            if (a.hasValue(R.styleable.StatusWidgetView_icon_padding_size)) {
                int padding = a.getDimensionPixelSize(R.styleable.StatusWidgetView_icon_padding_size, 12);
                ivIcon.setPadding(padding, padding, padding, padding);
            }

            if (a.hasValue(R.styleable.StatusWidgetView_need_perform_progress_done)) {
                needPerformProgressDone = a.getBoolean(R.styleable.StatusWidgetView_need_perform_progress_done, true);
                circleProgress.setNeedAnimEnd(needPerformProgressDone);
            }

            int textColor = a.getColor(R.styleable.StatusWidgetView_text_color, 0xffffffff);
            tvText.setTextColor(textColor);

            // A resource id of 0 means no image; setSrcImgResId ignores 0.
            srcImgResId = a.getResourceId(R.styleable.StatusWidgetView_image, 0);
            setSrcImgResId(srcImgResId);
            setShowTextOrImage(a.getInt(R.styleable.StatusWidgetView_show_text_or_image, TYPE_ANIM_ZOOM));

            int startAngle = a.getInt(R.styleable.StatusWidgetView_start_angle, 0);
            circleProgress.setStartAngle(startAngle);

            a.recycle();
        }

        // Both callbacks act only when need_perform_progress_done is true (the default).
        // Completion runs performProgressDone, and the end of the ring animation hides the
        // content.
        circleProgress.setOnProgressDoneListener(new CircleProgressView.OnProgressDoneListener() {
            @Override
            public void onProgressDone() {
                if (needPerformProgressDone)
                    performProgressDone();
            }

            @Override
            public void onCircleAnimDone() {
                if (needPerformProgressDone)
                    parent_icon_text.setVisibility(INVISIBLE);
            }
        });

        // Message 0 is sent either after 250 ms with no new tap or at once on the third tap.
        // Example: two taps 100 ms apart give counter 2, and 250 ms later outClick and onClickView
        // each run once. Three quick taps give onThreeClick and no outClick.
        mClickHandler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (counter < 3 && outClick != null) {
                    outClick.onClick(StatusWidgetView.this);
                }

                if (onMutiClickListener != null)
                    if (counter < 3)
                        onMutiClickListener.onClickView(StatusWidgetView.this);
                    else onMutiClickListener.onThreeClick(StatusWidgetView.this);

                counter = 0;
            }
        };
        // The counting listener goes to super because the overridden setOnClickListener only
        // stores outClick, so callers cannot replace it.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending message restarts the 250 ms window with every tap.
                mClickHandler.removeMessages(0);
                counter++;

                if (counter == 3)
                    mClickHandler.sendEmptyMessage(0);
                else mClickHandler.sendEmptyMessageDelayed(0, 250);
            }
        });
    }

    /**
     * Outcomes: on API 21+ while paused, notify and then post a reset. On API 21+ not paused with
     * the end animation on, play the reveal, which notifies when it ends. On API 21+ not paused
     * with the end animation off, only notify. Below 21, notify, and post a reset only if the end
     * animation is on.
     */
    private void performProgressDone() {
        boolean isActivity = getContext() instanceof BaseActivity;

        // A context that is not a BaseActivity counts as not paused.
        boolean isPause = isActivity && ((BaseActivity) getContext()).isPause();

        boolean isGBPreferLollipop = !(Build.VERSION.SDK_INT < 21);

        boolean b = false;
        if (isGBPreferLollipop) {
            if (isPause) {
                b = true;
            } else if (isUseEndAnim) {
                end();
                return;
            }
        } else {
            if (isUseEndAnim)
                b = true;
        }

        if (onSyncDoneListener != null) {
            onSyncDoneListener.onSyncDone();
        }

        // The reset goes through the handler, so it runs after the listener callback has returned.
        if (b)
            resetSyncStatus();
    }

    private void resetSyncStatusImpl() {
        parent_icon_text.setVisibility(VISIBLE);
        circleProgress.setVisibility(INVISIBLE);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Without frames this does nothing and leaves isLoading false.
     */
    public void loading() {
        if (imgResIds == null || imgResIds.length == 0) return;

        loading(TYPE_IMG_CHANGE);
    }


    /**
     * A second call while loading is ignored, even with a different type. A type other than the
     * two constants sets isLoading but posts nothing, so only stopLoading or setStatus clears it.
     */
    public synchronized void loading(int loadingType) {
        if (isLoading) return;

        isLoading = true;

        clearMessage();

        if (loadingType == TYPE_IMG_CHANGE) {
            // Restarts at frame 0, shows the first frame after 200 ms, and schedules the timeout
            // for 15000 ms.
            loaddingIndex = 0;
            mHandler.sendEmptyMessageDelayed(HANDLE_LOADING_IMAGE, 200);
            mHandler.sendEmptyMessageDelayed(HANDLE_LOADING_IMAGE_TIMEOUT, 15000);
        } else {
            if (loadingType == TYPE_ANIM_ZOOM)
                mHandler.sendEmptyMessageDelayed(HANDLE_LOADING_ANIM, 200);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only pending click dispatches are dropped; status messages on mHandler stay queued.
        if (mClickHandler != null) mClickHandler.removeMessages(0);
    }

    /**
     * Repeated calls push the reset back, so it runs 3 s after the last call.
     */
    public void pendingReset() {
        mHandler.removeMessages(HANDLE_STATU_RESET_VIEW);
        mHandler.sendEmptyMessageDelayed(HANDLE_STATU_RESET_VIEW, 3000);
    }


    public void resetSyncStatus() {
        // Each call queues its own reset with no removal, and resetting twice leaves the same
        // state.
        mHandler.sendEmptyMessage(HANDLE_STATU_RESET_SYNC_STATUS);
    }

    public void resetView() {
        // Cancels any delayed reset from pendingReset before resetting now.
        mHandler.removeMessages(HANDLE_STATU_RESET_VIEW);
        mHandler.sendEmptyMessage(HANDLE_STATU_RESET_VIEW);
    }

    /**
     * Despite the name, this takes a color int, which end() uses as the reveal background.
     */
    public void setBgResId(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setDoubleText(String top, String bot) {
        if (tvTextTop == null || tvTextBot == null) return;
        tvTextTop.setText(top);
        tvTextBot.setText(bot);
    }

    public void setImageResIds(int[] resIds) {
        this.imgResIds = resIds;
    }

    public void setIsUseEndAnim(boolean isUseEndAnim) {
        this.isUseEndAnim = isUseEndAnim;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.outClick = l;
    }

    public void setOnMutiClickListener(OnMutiClickListener onMutiClickListener) {
        this.onMutiClickListener = onMutiClickListener;
    }

    public void setOnSyncDoneListener(OnSyncDoneListener l) {
        this.onSyncDoneListener = l;
    }

    /**
     * Ranges: 0 < p < 1 shows the content; p == 0 restores the content and hides the ring first;
     * any p ≤ 1 then shows the ring with a transparent background. Example: 0.5 shows both. p > 1
     * only reaches the ring.
     */
    public void setProgress(float progress) {
        if (progress < 1 && progress > 0) {
            parent_icon_text.setVisibility(VISIBLE);
        } else if (progress == 0) {
            resetSyncStatusImpl();
        }

        circleProgress.setProgress(progress);

        if (progress <= 1) {
            circleProgress.setVisibility(VISIBLE);
            parent_icon_text.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setShowTextOrImage(int showTextOrImage) {
        // An entry zoom plays only when the mode differs from the last one. The listener is
        // cleared first so this shared animation does not continue the loading loop.
        switch (showTextOrImage) {
            case TEXT_AND_ICON:
                parent_top_bot.setVisibility(GONE);
                tvText.setVisibility(VISIBLE);
                ivIcon.setVisibility(VISIBLE);
                break;
            case ONLY_ICON:
                parent_top_bot.setVisibility(GONE);
                tvText.setVisibility(GONE);
                ivIcon.setVisibility(VISIBLE);
                if (lastshowTextOrImage != showTextOrImage) {
                    zoomOutAnim.setAnimationListener(null);
                    ivIcon.startAnimation(zoomOutAnim);
                }
                break;
            case ONLY_TEXT:
                parent_top_bot.setVisibility(GONE);
                tvText.setVisibility(VISIBLE);
                ivIcon.clearAnimation();
                ivIcon.setVisibility(GONE);
                if (lastshowTextOrImage != showTextOrImage) {
                    zoomOutAnim.setAnimationListener(null);
                    tvText.startAnimation(zoomOutAnim);
                }
                break;
            case TWO_TEXT:
                // TWO_TEXT hides the top icon and shows the top text; TOP_ICON_BOT_TEXT does the
                // reverse and also keeps ivIcon visible.
                ivIcon.setVisibility(GONE);
                tvText.setVisibility(GONE);
                ivIconTop.setVisibility(GONE);
                tvTextTop.setVisibility(VISIBLE);
                parent_top_bot.setVisibility(VISIBLE);
                if (lastshowTextOrImage != showTextOrImage) {
                    zoomOutAnim.setAnimationListener(null);
                    parent_top_bot.startAnimation(zoomOutAnim);
                }
                break;
            case TOP_ICON_BOT_TEXT:
                tvText.setVisibility(GONE);
                ivIcon.setVisibility(VISIBLE);
                tvTextTop.setVisibility(GONE);
                ivIconTop.setVisibility(VISIBLE);
                parent_top_bot.setVisibility(VISIBLE);
                if (lastshowTextOrImage != showTextOrImage) {
                    zoomOutAnim.setAnimationListener(null);
                    parent_top_bot.startAnimation(zoomOutAnim);
                }
                break;
        }
        lastshowTextOrImage = showTextOrImage;
    }

    /**
     * Zero is ignored, so the previous image id and drawable stay.
     */
    public void setSrcImgResId(int srcImgResId) {
        if (srcImgResId != 0) {
            this.srcImgResId = srcImgResId;
            if (ivIcon != null)
                ivIcon.setImageResource(srcImgResId);
        }
    }

    /**
     * Also called from the timeout message. clearMessage drops pending resets as well, and the
     * enable or disable step is posted rather than applied right away.
     */
    public void setStatus(boolean valid) {
        this.isValid = valid;

        stopLoading();
        clearMessage();

        mHandler.sendEmptyMessage(isValid ? HANDLE_STATU_ENABLE : HANDLE_STATU_DISABLE);
    }

    public void setText(String text) {
        if (tvText != null) {
            tvText.setText(text);
            // Reapplying the current mode shows hidden text only in modes that show tvText; in
            // ONLY_ICON it stays gone.
            if (tvText.getVisibility() == GONE)
                setShowTextOrImage(lastshowTextOrImage);
        }
    }

    public void setTextColor(int textColor) {
        if (tvText != null) tvText.setTextColor(textColor);
    }

    public void setTopIconBotText(int resId, String text) {
        if (ivIconTop == null || tvTextBot == null) return;
        ivIconTop.setImageResource(resId);
        tvTextBot.setText(text);
    }

    /**
     * Only the frame loop and its timeout are removed. A pending HANDLE_LOADING_ANIM survives, and
     * a running zoom loop is not stopped here.
     */
    public void stopLoading() {
        isLoading = false;
        mHandler.removeMessages(HANDLE_LOADING_IMAGE);
        mHandler.removeMessages(HANDLE_LOADING_IMAGE_TIMEOUT);
    }

    /**
     * onThreeClick fires on the third tap within the window; onClickView fires for one or two
     * taps.
     */
    public interface OnMutiClickListener {
        void onClickView(StatusWidgetView view);

        void onThreeClick(StatusWidgetView view);
    }

    public interface OnSyncDoneListener {
        void onSyncDone();
    }

}
