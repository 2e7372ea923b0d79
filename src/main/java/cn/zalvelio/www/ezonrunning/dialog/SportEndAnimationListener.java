package cn.zalvelio.www.ezonrunning.dialog;

import android.view.animation.Animation;

import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;

class SportEndAnimationListener extends AnimationEndListener {
    final SportEndDialog dialog;

    SportEndAnimationListener(SportEndDialog sportEndDialog) {
        this.dialog = sportEndDialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.dialog.cardImage.setVisibility(8);
        this.dialog.cardView.setAlpha(1.0f);
        this.dialog.cardView.setVisibility(0);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The image stands in for the live card while it animates, and the fade-in starts
        // alongside.
        this.dialog.cardView.setVisibility(8);
        this.dialog.cardImage.setVisibility(0);
        this.dialog.playCardFadeIn();
    }
}
