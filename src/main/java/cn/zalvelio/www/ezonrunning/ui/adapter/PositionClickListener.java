/*
 * Reports a fixed position, given at construction, to an ItemClickListener when the view is
 * clicked; a null listener turns the click into a no-op.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
  private ItemClickListener listener;
  
  private int position;
  
  public PositionClickListener(int position, ItemClickListener listener) {
    this.position = position;
    this.listener = listener;
  }
  
  @Override
  public void onClick(View view) {
    if (this.listener != null)
      this.listener.onItemClick(this.position); 
  }
}
