package cn.zalvelio.www.ezonrunning.ui;

import android.content.Intent;

import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity;

final class SportLaunchRunnable implements Runnable {

    final SplashActivity$sportReceiver$1 receiver;

    SportLaunchRunnable(SplashActivity$sportReceiver$1 splashActivity_sportReceiver_1) {
        receiver = splashActivity_sportReceiver_1;
    }

    /**
     * Starts SportActivity and then finishes the receiver's owning activity, so Back does not
     * return to it.
     */
    @Override
    public final void run() {
        receiver.this$0.startActivity(new Intent(receiver.this$0, SportActivity.class));
        receiver.this$0.finish();
    }
}
