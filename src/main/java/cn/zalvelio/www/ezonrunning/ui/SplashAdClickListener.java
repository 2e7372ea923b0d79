/*
 * Click handler for a splash ad. It cancels the given coroutine job with no cause, opens
 * MainActivity with the ad entity's web URL and finishes the splash activity.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import cn.zalvelio.www.database.entity.AdEntity;

import kotlinx.coroutines.Job;

final class SplashAdClickListener implements View.OnClickListener {

    final SplashAdActivity activity;
    final Job job;
    final AdEntity entity;

    SplashAdClickListener(SplashAdActivity splashAdActivity, Job job, AdEntity adEntity) {
        this.activity = splashAdActivity;
        this.job = job;
        this.entity = adEntity;
    }

    @Override
    public final void onClick(View view) {
        // The job is cancelled first, so it stops before the activity is replaced.
        job.cancel(null);
        MainActivity.show(activity, entity.getWebUrl());
        activity.finish();
    }
}
