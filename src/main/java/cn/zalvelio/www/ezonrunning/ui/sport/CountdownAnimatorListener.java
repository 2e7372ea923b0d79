/*
 * Shows the sport screen around a countdown animation. When the animation starts, the page and
 * controller panels become visible but fully transparent. When it ends, they become opaque, the
 * countdown text is removed and the view pager is shown.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CountdownAnimatorListener extends AnimatorListenerAdapter {
  final SportActivity activity;

  CountdownAnimatorListener(SportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    activity.parent_page.setAlpha(1);
    activity.parent_page.setVisibility(View.VISIBLE);
    activity.parent_controller.setAlpha(1);
    activity.parent_controller.setVisibility(View.VISIBLE);
    // GONE rather than INVISIBLE, so the countdown text stops taking layout space.
    activity.tv_countdown.setVisibility(View.GONE);
    activity.view_pager.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    activity.parent_page.setAlpha(0);
    activity.parent_page.setVisibility(View.VISIBLE);
    activity.parent_controller.setAlpha(0);
    activity.parent_controller.setVisibility(View.VISIBLE);
  }
}
