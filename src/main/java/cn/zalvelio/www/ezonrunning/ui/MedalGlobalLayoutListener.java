/*
 * Waits for the first layout pass, so that the medal view has measured dimensions, then removes
 * itself and builds a 1000 ms idle flip from 0 to 360 degrees. The pivot is at half the measured
 * width and height, so a 201 by 120 view pivots at 100, 60 because of integer division.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.ViewTreeObserver;

import cn.zalvelio.www.ezonrunning.animation.FlipAnimation;

class MedalGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MedalActivity activity;

    MedalGlobalLayoutListener(MedalActivity medalActivity) {
        this.activity = medalActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.ivMedal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.idleAnimation = new FlipAnimation(0f, 360f, this.activity.ivMedal.getMeasuredWidth() / 2, this.activity.ivMedal.getMeasuredHeight() / 2);
        this.activity.idleAnimation.setDuration(1000);
    }
}
