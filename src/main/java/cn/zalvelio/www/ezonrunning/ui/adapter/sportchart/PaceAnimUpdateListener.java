/*
 * Animates row heights in the holder's collapsingViews as an animator runs: each tick splits the
 * animated float into a row index and a fraction, sizes that row, and relayouts parentCornerRect.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.animation.ValueAnimator;

class PaceAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HrPieViewHolder holder;
    PaceAnimUpdateListener(HrPieViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // An empty list returns early, before any index is read.
        if(holder.collapsingViews.size()<=0) {
            return;
        }
        float value = (Float)valueAnimator.getAnimatedValue();
        int currentIndex = (int)value;
        float fraction = value % 1.0f;
        if(currentIndex >= holder.collapsingViews.size()) {
            currentIndex = holder.collapsingViews.size() - 1;
            fraction = 1.0f;
        }
        // The row after the current one is forced to height 0 whenever it exists.
        if((currentIndex % 1 == 0) && currentIndex<=holder.collapsingViews.size()-2) {
            holder.collapsingViews.get(currentIndex+1).getLayoutParams().height = 0;
        }
        // For value 1.25 with four rows, row 2 becomes 0 and row 1 gets 25 percent of itemHeight;
        // values at or past four pin row 3 at full height.
        holder.collapsingViews.get(currentIndex).getLayoutParams().height = (int)(holder.itemHeight*fraction);
        holder.parentCornerRect.requestLayout();
    }
}
