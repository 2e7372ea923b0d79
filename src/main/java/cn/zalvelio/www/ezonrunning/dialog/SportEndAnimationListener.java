/*
 * Swaps the live card and its bitmap copy around an animation. At start it hides cardView, shows
 * cardImage and calls playCardFadeIn. At end it hides the copy and shows the real card again.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.view.View;
import android.view.animation.Animation;

import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;

class SportEndAnimationListener extends AnimationEndListener {
    final SportEndDialog dialog;

    SportEndAnimationListener(SportEndDialog sportEndDialog) {
        this.dialog = sportEndDialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.dialog.cardImage.setVisibility(View.GONE);
        // Alpha is reset to full so that a card left faded out earlier is not shown see-through.
        this.dialog.cardView.setAlpha(1.0f);
        this.dialog.cardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.dialog.cardView.setVisibility(View.GONE);
        this.dialog.cardImage.setVisibility(View.VISIBLE);
        this.dialog.playCardFadeIn();
    }
}
