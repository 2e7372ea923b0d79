/*
 * Hides the Baidu full-map activity's loading view once an animation it is attached to finishes;
 * start and repeat events are ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHider implements Animation.AnimationListener {

    AnimationEndHider(BaiduFullMapActivity activity) {
        this.activity = activity;
    }

    final BaiduFullMapActivity activity;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also stops taking layout space.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
