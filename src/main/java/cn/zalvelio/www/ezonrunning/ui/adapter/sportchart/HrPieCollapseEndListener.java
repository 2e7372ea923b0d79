package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, this calls applyViewHeights(false). HrPieExpandEndListener passes
 * true instead.
 */
class HrPieCollapseEndListener extends AnimatorListenerAdapter {
    final HrPieViewHolder holder;
    HrPieCollapseEndListener(HrPieViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        holder.applyViewHeights(false);
    }
}
