package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, this calls applyViewHeights(false). HrPieAnimEndListener passes
 * true instead.
 */
class HrPieAnimEndListener2 extends AnimatorListenerAdapter {
    final HrPieViewHolder holder;
    HrPieAnimEndListener2(HrPieViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        holder.applyViewHeights(false);
    }
}
