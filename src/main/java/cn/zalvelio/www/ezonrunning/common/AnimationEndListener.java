/*
 * An Animation.AnimationListener whose start and repeat callbacks have empty bodies, leaving
 * onAnimationEnd as the only callback with behaviour.
 */
package cn.zalvelio.www.ezonrunning.common;

import android.view.animation.Animation;

import org.jetbrains.annotations.Nullable;

public class AnimationEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        throw null;
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {

    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {

    }
}
