/*
 * After the title fade-in ends, sets the title and time views to VISIBLE so they stay shown once
 * the animation is over, then starts the medal flashing. It reaches the activity through the enter
 * listener that created it.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;

class MedalTitleAnimationListener extends AnimationEndListener {
    final MedalEnterAnimationListener listener;

    MedalTitleAnimationListener(MedalEnterAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.activity.tvMedalTitle.setVisibility(View.VISIBLE);
        listener.activity.tvMedalTime.setVisibility(View.VISIBLE);
        listener.activity.startFlashing();
    }
}
