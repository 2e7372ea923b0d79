/*
 * A two-state loading indicator: an inflated layout with a status icon and a text line, driven by
 * messages to a main-looper Handler so every view change runs on the main thread. loadding() shows
 * the view, spins the icon endlessly and shows the loading text. The loadEnd variants stop the
 * spin and set an end or failure text, which the caller's message can replace. On failure the icon
 * also becomes a retry target, and detaching drops any queued messages.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.common.R2;

/** @Description Loading View */
public class LoadingView extends LinearLayout {

	/**
	 * Loaded once in init and reused for every loading phase; it is started on the icon and
	 * removed again by loadStop.
	 */
	private Animation loadingAnimation;
	private Handler mHandler;
	/**
	 * Set and cleared only inside message handling, so it lets loadding() skip calls made after a
	 * loading message has been processed.
	 */
	private boolean isLoadding;
	@BindView(R2.id.iv_load_status)
	ImageView ivLoadStatus;
	@BindView(R2.id.tv_loading_status)
	TextView tvLoadingStatus;
	@BindView(R2.id.parent_load_status)
	RelativeLayout parentLoadStatus;
	private final int HANDLER_MSG_LOADDING = 0;
	private final int HANDLER_MSG_LOAD_FAIL = 1;
	private final int HANDLER_MSG_LOAD_END = 2;

	public LoadingView(Context context) {
		super(context);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflated with attachToRoot false and then added explicitly, so the binding below can
		// find the ids inside this view's own tree.
		final View containerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_view, LoadingView.this, false);
		addView(containerView);
		ButterKnife.bind(this);
		loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotato);
		// A repeat count of -1 is Animation.INFINITE, so the rotation keeps going until
		// clearAnimation() in loadStop.
		loadingAnimation.setRepeatCount(-1);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setRepeatMode(Animation.RESTART);

		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				// Every state change first removes the icon's click listener, so the retry
				// listener set for a failure stays only until the next message.
				ivLoadStatus.setOnClickListener(null);
				if (msg.what == HANDLER_MSG_LOADDING) {
					LoadingView.this.setVisibility(View.VISIBLE);
					isLoadding = true;
					tvLoadingStatus.setText(R.string.loadding);
					ivLoadStatus.startAnimation(loadingAnimation);
				} else if (msg.what == HANDLER_MSG_LOAD_FAIL) {
					loadStop(msg, R.string.load_fail);
					// The retry callback passes this view back, so one listener can serve several
					// loading views.
					ivLoadStatus.setOnClickListener(v -> {
						if (mOnRetryClickListener != null) {
							mOnRetryClickListener.onRetryClick(LoadingView.this);
						}
					});
				} else if (msg.what == HANDLER_MSG_LOAD_END) {
					loadStop(msg, R.string.load_end);

					// arg1 is 1 only when loadEndAutoHide(true, true) sent the message; the other
					// end paths leave it 0, so the view stays visible.
					if (msg.arg1 == 1) {
						LoadingView.this.setVisibility(View.GONE);
					}
				}
			}
		};
	}

	/**
	 * Picks the status text: the resource string by default, replaced by msg.obj when it is
	 * non-null and its text is non-empty. For example, loadEnd(false, "") still shows load_fail.
	 */
	private void loadStop(Message msg, int string) {
		String loadMessage = getResources().getString(string);
		if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
			loadMessage = msg.obj.toString();
		}
		isLoadding = false;
		tvLoadingStatus.setText(loadMessage);
		ivLoadStatus.clearAnimation();
	}

	public void loadEnd(boolean isSuccess) {
		// Sends no payload, so the default end or failure text is used.
		mHandler.sendEmptyMessage(isSuccess ? HANDLER_MSG_LOAD_END : HANDLER_MSG_LOAD_FAIL);
	}

	public void loadEnd(boolean isSuccess, String msg) {
		mHandler.obtainMessage(isSuccess ? HANDLER_MSG_LOAD_END : HANDLER_MSG_LOAD_FAIL, msg).sendToTarget();
	}

	public void loadEndAutoHide(boolean isSuccess, boolean autoHide) {
		// When isSuccess is false this sends a failure message, and the autoHide flag in arg1 is
		// ignored by that branch.
		mHandler.obtainMessage(isSuccess ? HANDLER_MSG_LOAD_END : HANDLER_MSG_LOAD_FAIL, autoHide ? 1 : 0, 0).sendToTarget();
	}

	public void loadding() {
		if (isLoadding) {
			return;
		}
		mHandler.sendEmptyMessage(HANDLER_MSG_LOADDING);
	}

	@OnClick({ R2.id.iv_load_status, R2.id.parent_load_status })
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mHandler != null) {
			// Clears all queued state messages so none is handled against a detached view.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDetachedFromWindow();
	}

	public interface OnRetryClickListener {
		void onRetryClick(LoadingView loadingView);
	}

	private OnRetryClickListener mOnRetryClickListener;

	public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
		this.mOnRetryClickListener = onRetryClickListener;
	}
}
