/*
 * Hides the Baidu full-map activity's loading view when the animation it listens to ends. Start
 * and repeat events are ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;
import android.view.animation.Animation;

class LoadingFadeListener  implements Animation.AnimationListener{

    final BaiduFullMapActivity activity;

    LoadingFadeListener(BaiduFullMapActivity baiduFullMapActivity) {
        activity = baiduFullMapActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is used rather than INVISIBLE so the view also stops taking layout space.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
