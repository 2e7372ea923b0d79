/*
 * Forwards a row click to the medal adapter's click listener with the position captured at bind
 * time, doing nothing while no listener is set.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.view.View;

class MedalClickListener implements View.OnClickListener {
  final MedalAdapter adapter;

  final int position;

  MedalClickListener(MedalAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view) {
    if (adapter.clickListener != null)
      adapter.clickListener.onItemClick(position); 
  }
}
