/*
 * Hides the full-screen Google map activity's loading view when an animation ends, and ignores
 * start and repeat events. It reads the activity's loadingView field directly, so that field must
 * already be bound.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;
import android.view.animation.Animation;

//动画结束后，隐藏loadingView
class GoogleMapFadeListener implements Animation.AnimationListener {
    final GoogleMapFullActivity activity;

    GoogleMapFadeListener(GoogleMapFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
