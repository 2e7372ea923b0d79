/*
 * Runnable that starts SportActivity from the splash activity and then finishes the splash
 * activity, so the splash screen leaves the back stack.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.Intent;

import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity;

final class SportLaunchRunnable implements Runnable {

    final SplashActivity receiver;

    SportLaunchRunnable(SplashActivity splashActivity) {
        receiver = splashActivity;
    }

    @Override
    public final void run() {
        receiver.startActivity(new Intent(receiver, SportActivity.class));
        receiver.finish();
    }
}
