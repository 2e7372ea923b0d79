/*
 * Follows the shared-element enter transition of the head-photo screen. The small photo is made
 * visible when the transition starts. When it ends, the listener detaches itself and starts the
 * circular reveal.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.transition.Transition;
import android.view.View;

class HeadPhotoTransitionListener implements Transition.TransitionListener {

    final HeadPhotoActivity activity;

    HeadPhotoTransitionListener(HeadPhotoActivity headPhotoActivity) {
        activity = headPhotoActivity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        activity.iv_photo_small.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Detaching before showCircularReveal means that any later run of this transition will not
        // start the reveal again.
        activity.getWindow().getSharedElementEnterTransition().removeListener(this);
        activity.showCircularReveal();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
