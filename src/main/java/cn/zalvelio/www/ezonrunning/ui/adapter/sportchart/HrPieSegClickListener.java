/*
 * Handles a tap on one heart-rate level: it animates the matching segment of the holder's pieView
 * and highlights that level.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import com.zalvelio.protocbuf.entity.Movement;

class HrPieSegClickListener implements View.OnClickListener {
    final HrPieViewHolder holder;
    final Movement.MovementPie pie;
    final int segmentKey;
    final int segmentIndex;
    HrPieSegClickListener(final HrPieViewHolder holder, final Movement.MovementPie pie,
                          final int segmentKey, final int segmentIndex) {
        this.holder = holder;
        this.pie = pie;
        this.segmentKey = segmentKey;
        this.segmentIndex = segmentIndex;
    }
    @Override
    public void onClick(View v) {
        // A level whose pie value is zero ignores taps, so neither the pie nor the highlight
        // changes for it.
        if(pie.getValue() == 0) {
            return;
        }
        // indexMap is keyed by the segment key as a string; with no entry for it, animSegClick
        // receives -2 instead of a mapped index.
        if(holder.indexMap.containsKey(String.valueOf(segmentKey))) {
            final int index = holder.indexMap.get(String.valueOf(segmentKey));
            holder.pieView.animSegClick(index);
        } else {
            holder.pieView.animSegClick(-2);
        }
        // The level highlight uses segmentIndex, which can differ from the mapped pie index above.
        holder.highlightLevel(segmentIndex);
    }
}
