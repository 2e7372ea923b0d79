/*
 * Handles the animation that brings up the pause panel. At the start it disables controls, sets
 * the move translation, and shows the pause panel and tips row with the long-press hint hidden. At
 * the end it hides the pause container, starts the resume progress and enables controls again.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PauseShowAnimatorListener extends AnimatorListenerAdapter {
  final SportActivity activity;

  PauseShowAnimatorListener(SportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    activity.disableControls();
    activity.setObjectAnimatorMoveTranslationX(1);
    activity.parent_pause.setVisibility(View.VISIBLE);//显示暂停界面
    activity.longClickTipsParent.setVisibility(View.VISIBLE);
    activity.tv_long_click.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    activity.btnPauseParent.setVisibility(View.INVISIBLE);
    activity.startResumeProgress();
    activity.enableControls();
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    activity.enableControls();
  }
}
