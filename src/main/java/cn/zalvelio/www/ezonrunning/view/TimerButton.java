/*
 * Drives a verification-code button through sending, a 60-second resend countdown, failure and
 * success states. Public calls post numbered messages (1 to 6) to a Handler, which sets the text
 * and enabled state and, through setEnabled, the background. sendSuccess starts a java.util.Timer
 * whose task counts ticks on its own thread and posts each count as message 3. The countdown stops
 * itself at 60, and stop or sendFail cancels it early. isValid records whether validSuccess has
 * been called.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cn.zalvelio.www.ezonrunning.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerButton extends AppCompatButton {
    private Context context;
    private Timer timer;
    /**
     * Bound to Looper.myLooper() at construction, so view updates run on the thread that created
     * the button.
     */
    private Handler mUiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setText(R.string.sending);
                    setEnabled(false);
                    break;
                case 2:
                    setText(R.string.reget_validcode);
                    break;
                case 3:
                    // Converts elapsed ticks to seconds left: a count of 1 shows 59, and a count
                    // of 60 shows 0, after which the resend text replaces it and the button is
                    // re-enabled.
                    int sencond = 60 - ((Integer) msg.obj);
                    TimerButton.this.setText(String.format(context.getResources().getString(R.string.reget_validcode_time), sencond + ""));
                    if (sencond == 0) {
                        setText(R.string.reget_validcode);
                        setEnabled(true);
                    }
                    break;
                case 4:
                    setEnabled(false);
                    break;
                case 5:
                    setEnabled(true);
                    break;
                case 6:
                    setText(R.string.valid_success);
                    setEnabled(false);
                    break;
            }
        }
    };
    private boolean isValid = false;
    /**
     * Tick count for the current countdown, written by the timer thread and handed to the Handler
     * as a boxed value in msg.obj.
     */
    private int sencond = 0;

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimerButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setText(R.string.get_validcode);
        setEnabled(true);
    }

    private void startCallTimer() {
        // The count is reset before the old timer is cancelled, and a new Timer is created because
        // a cancelled Timer accepts no further tasks.
        sencond = 0;
        stopCallTimer();
        if (timer == null) {
            timer = new Timer();
        }
        // A zero delay runs the first tick at once and then one per second, so the 60th tick comes
        // about 59 seconds after start.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                sencond++;
                // Clamps at 60 and cancels the timer from inside its own task, but still posts
                // this final count so the display reaches 0.
                if (sencond >= 60) {
                    sencond = 60;
                    stopCallTimer();
                }
                Message msg = new Message();
                msg.what = 3;
                msg.obj = sencond;
                mUiHandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    private void stopCallTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isValid() {
        return isValid;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the countdown, then drops queued codes 0–6 so no pending update runs after detach.
        stopCallTimer();
        for (int i = 0; i < 7; i++) {
            mUiHandler.removeMessages(i);
        }
        super.onDetachedFromWindow();
    }

    public void ready() {
        mUiHandler.sendEmptyMessage(1);
    }

    public void sendFail() {
        stop();
        // Posted after stop's message 5, so the button is re-enabled first and then shows the
        // resend text.
        mUiHandler.sendEmptyMessage(2);
    }

    public void sendSuccess() {
        startCallTimer();
        mUiHandler.sendEmptyMessage(4);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Every enable change swaps the background drawable and forces white text, so each message
        // that toggles enabled also restyles the button.
        setBackgroundResource(enabled ?  R.drawable.validcode_btn_bg : R.drawable.validcode_btn_bg_disable);
        setTextColor(0xffffffff);
    }

    public void stop() {
        stopCallTimer();
        mUiHandler.sendEmptyMessage(5);
    }

    /**
     * The flag is set before posting, so isValid() returns true at once, even though the text
     * changes only when message 6 is handled.
     */
    public void validSuccess() {
        isValid = true;
        mUiHandler.sendEmptyMessage(6);
    }
}
