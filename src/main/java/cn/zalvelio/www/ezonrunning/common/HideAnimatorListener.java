/*
 * Finishes the fade-out started by hideImpl: when the alpha animator ends, it removes the overlay
 * via hideNow and resets the status widget's sync state.
 */
package cn.zalvelio.www.ezonrunning.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {

    HideAnimatorListener(FloatViewCreator creator) {
        this.owner = creator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.hideNow();
        this.owner.statusWidget.resetSyncStatus();
    }

    final FloatViewCreator owner;
}
