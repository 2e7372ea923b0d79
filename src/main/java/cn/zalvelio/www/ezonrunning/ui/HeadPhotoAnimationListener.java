/*
 * Reacts to the circular reveal on the head-photo screen. It hides the small photo on the UI
 * thread when the reveal starts, and 50 ms after it ends it opens the pick dialog unless
 * hasHighPath is set.
 */
package cn.zalvelio.www.ezonrunning.ui;

import com.cyrorio.lib.base.utils.CircularAnim;

class HeadPhotoAnimationListener implements CircularAnim.OnAnimationEndListener {
    final HeadPhotoActivity activity;

    HeadPhotoAnimationListener(HeadPhotoActivity headPhotoActivity) {
        this.activity = headPhotoActivity;
    }

    @Override
    public void onAnimationStart() {
        activity.runOnUiThread(new HeadPhotoHideRunnable(this));
    }

    @Override
    public void onAnimationEnd() {
        if (!activity.hasHighPath) {
            activity.postRunnableDelayed(new HeadPhotoPickDialogRunnable(this), 50);
        }
    }
}
