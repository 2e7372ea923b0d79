/*
 * Handles the side effects of the animation that hides the pause panel. Controls are disabled
 * while it runs and the pause container is shown at the start. At the end, the pause panel and the
 * long-press tips are removed and controls are enabled again.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PauseHideAnimatorListener extends AnimatorListenerAdapter {
  final SportActivity activity;

  PauseHideAnimatorListener(SportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    activity.btnPauseParent.setVisibility(View.VISIBLE);
    activity.disableControls();
    activity.stopResumeAnim();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    activity.parent_pause.setVisibility(View.GONE);
    activity.longClickTipsParent.setVisibility(View.GONE);
    activity.enableControls();
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    activity.enableControls();
  }
}
