/*
 * Animation listener for FullAMapActivity's loading fade-out. Only the end callback acts: it sets
 * the activity's loadingView to GONE, so the view no longer takes layout space.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;
import android.view.animation.Animation;

class FullAMapHideListener implements Animation.AnimationListener {
    final FullAMapActivity activity;

    FullAMapHideListener(FullAMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
