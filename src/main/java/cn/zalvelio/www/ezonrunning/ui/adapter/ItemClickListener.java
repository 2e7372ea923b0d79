/*
 * Callback that receives the adapter position of a clicked item.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

public interface ItemClickListener {
  void onItemClick(int position);
}
