package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, this calls applyViewHeights(true). HrPieAnimEndListener2 passes
 * false instead.
 */
class HrPieAnimEndListener extends AnimatorListenerAdapter {
    final HrPieViewHolder holder;
    HrPieAnimEndListener(HrPieViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        holder.applyViewHeights(true);
    }
}
