/*
 * Skip handler for a splash ad. It cancels the given coroutine job with no cause, then calls
 * SplashAdActivity.gotoMain for the activity.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import kotlinx.coroutines.Job;

final class SplashAdSkipListener implements View.OnClickListener {

    final SplashAdActivity activity;
    final Job job;

    SplashAdSkipListener(SplashAdActivity splashAdActivity, Job job) {
        this.activity = splashAdActivity;
        this.job = job;
    }

    @Override
    public final void onClick(View view) {
        job.cancel(null);
        SplashAdActivity.gotoMain(activity);
    }
}
