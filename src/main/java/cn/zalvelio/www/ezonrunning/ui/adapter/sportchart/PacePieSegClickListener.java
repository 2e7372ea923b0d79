package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

class PacePieSegClickListener implements View.OnClickListener {
   final PacePieViewHolder holder;
   final int segmentIndex;
   PacePieSegClickListener(final PacePieViewHolder holder, final int segmentIndex) {
       this.holder = holder;
       this.segmentIndex = segmentIndex;
   }
   @Override
   public void onClick(View v) {
       // The same index drives both the pie segment and the row highlight. Zero-value segments are
       // not filtered here.
       holder.pieView.animSegClick(segmentIndex);
       holder.updateLevelSelection(segmentIndex);
   }
}
