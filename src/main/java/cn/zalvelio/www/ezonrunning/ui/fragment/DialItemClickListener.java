/*
 * Click handler for one dial in the picker list. It records the item's position as the pending
 * index in the fragment, then opens the dialog that asks whether to use that dial.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import cn.zalvelio.www.http.ext.Fit829Dial;

final class DialItemClickListener implements View.OnClickListener {
  final DialPickerFragment.DialViewHolder host;

  final int position;

  final Fit829Dial dial;

  DialItemClickListener(DialPickerFragment.DialViewHolder host, int position, Fit829Dial dial) {
    this.host = host;
    this.position = position;
    this.dial = dial;
  }

  @Override
  public final void onClick(View it) {
    host.fragment.setPendingIndex(position);
    host.fragment.showUseDialog(dial);
  }
}
