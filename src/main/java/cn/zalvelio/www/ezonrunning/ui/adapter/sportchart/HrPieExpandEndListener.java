package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, this calls applyViewHeights(true). HrPieCollapseEndListener passes
 * false instead.
 */
class HrPieExpandEndListener extends AnimatorListenerAdapter {
    final HrPieViewHolder holder;
    HrPieExpandEndListener(HrPieViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        holder.applyViewHeights(true);
    }
}
