/*
 * When run, hides the activity's small photo. HeadPhotoAnimationListener puts it on the UI thread
 * when the reveal starts.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

class HeadPhotoHideRunnable implements Runnable {
    final HeadPhotoAnimationListener listener;

    HeadPhotoHideRunnable(HeadPhotoAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.iv_photo_small.setVisibility(View.INVISIBLE);
    }
}
