/*
 * Runnable that calls SplashActivity.gotoMain for its activity when it runs.
 */
package cn.zalvelio.www.ezonrunning.ui;

final class SplashFinishRunnable implements Runnable {

    final SplashActivity activity;

    SplashFinishRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity.gotoMain(activity);
    }
}
