/*
 * Keeps MainActivity's coverView consistent during a fade animation. It makes the view visible at
 * the start with the matching starting alpha, and at the end sets the final alpha and visibility.
 * show picks the direction: fade in or fade out.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainCoverAnimatorListener extends AnimatorListenerAdapter {

    final MainActivity activity;
    final boolean show;

    MainCoverAnimatorListener(MainActivity mainActivity, boolean show) {
        this.activity = mainActivity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Fading in ends fully opaque and visible. Fading out ends transparent and GONE, so the
        // cover stops taking space.
        if (this.show) {
            this.activity.coverView.setAlpha(1.0f);
            this.activity.coverView.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.coverView.setAlpha(0.0f);
        this.activity.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.show) {
            this.activity.coverView.setAlpha(0.0f);
        } else {
            this.activity.coverView.setAlpha(1.0f);
        }
        // The view must be visible even for a fade out, or the animation would not be seen.
        this.activity.coverView.setVisibility(View.VISIBLE);
    }
}
