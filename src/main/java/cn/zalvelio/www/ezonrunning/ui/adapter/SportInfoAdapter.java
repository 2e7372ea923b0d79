/*
 * Shows sport statistic items in a RecyclerView, binding each SportInfo's value, title, unit and
 * image to a StatViewHolder. updateItems swaps the whole list under a lock and then redraws
 * everything with notifyDataSetChanged.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.ui.entity.SportInfo;

import java.util.Vector;

public class SportInfoAdapter extends RecyclerView.Adapter<StatViewHolder> {
  private Object lock = new Object();
  
  private Context context;
  
  private Vector<SportInfo> items = new Vector<>();
  
  @Override
  public void onBindViewHolder(StatViewHolder holder, int position) {
    // Positions past the current size are skipped without binding.
    if (position >= this.items.size())
      return; 
    holder.setData(this.items.get(position).getValue(), this.items.get(position).getTitle(), this.items.get(position).getUnit(), this.items.get(position).getImg());
  }
  
  public void updateItems(Vector<SportInfo> newItems) {
    // Clear and addAll run under the lock as one step; notifyDataSetChanged is called outside it
    // and, like other adapter notifications, must run on the main thread.
    synchronized (this.lock) {
      this.items.clear();
      this.items.addAll(newItems);
    } 
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount() {
    return this.items.size();
  }
  
  @Override
  public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new StatViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sport_info, parent, false));
  }
  
  public SportInfoAdapter(Context context) {
    this.context = context;
  }
}
