/*
 * On click of one log row, opens TestGpxFixActivity for just that row's file.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.zalvelio.www.ezonrunning.ui.TestGpxFixActivity;

import kotlin.collections.CollectionsKt;

final class GpxFixItemClickListener implements View.OnClickListener {
  final TestGpsFragment.LogViewHolder holder;

  GpxFixItemClickListener(TestGpsFragment.LogViewHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(this.holder.itemView.getContext(), TestGpxFixActivity.class);
    // Wraps the row's displayed text in a one-element list under the same "file" key, so the
    // activity gets the same extra shape as for the whole list.
    intent.putExtra("file", CollectionsKt.arrayListOf(new CharSequence[] { this.holder.getLogText().getText() }));
    // Starts the activity from the row view's context, since a view holder has no startActivity of
    // its own.
    this.holder.itemView.getContext().startActivity(intent);
  }
}
