/*
 * Grows rows one after another as an animator runs: each tick splits the animated float into a row
 * index in the holder's expandingViews and a fraction of itemHeight, then requests a layout on
 * parentCornerRect so the new heights show.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.animation.ValueAnimator;

class HrPieAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HrPieViewHolder holder;
    HrPieAnimUpdateListener(HrPieViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float)valueAnimator.getAnimatedValue();
        int currentIndex = (int)value;
        float fraction = value % 1.0f;
        // Values at or past the row count are clamped to the last row, at full height.
        if(currentIndex >= holder.expandingViews.size()) {
            currentIndex = holder.expandingViews.size() - 1;
            fraction = 1.0f;
        }
        // Once the index has moved past row 0, the previous row is set to full itemHeight, so a
        // row cannot stay partly open when a tick skips past its end.
        if((currentIndex % 1 == 0) && (currentIndex > 0)) {
            holder.expandingViews.get(currentIndex-1).getLayoutParams().height = holder.itemHeight;
        }
        // For value 2.4 with five rows, row 2 gets 40 percent of itemHeight and row 1 is set to
        // full height.
        holder.expandingViews.get(currentIndex).getLayoutParams().height = (int)(holder.itemHeight*fraction);
        holder.parentCornerRect.requestLayout();
    }
}
