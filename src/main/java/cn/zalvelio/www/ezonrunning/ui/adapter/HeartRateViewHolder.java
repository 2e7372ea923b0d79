/*
 * Holds the single bar view of a heart-rate row and sets its colour and pixel height on bind.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;

public class HeartRateViewHolder extends RecyclerView.ViewHolder {
  private View bar;
  
  public HeartRateViewHolder(View view) {
    super(view);
    this.bar = view.findViewById(R.id.item);
  }
  
  public void bindBar(int height, int color) {
    this.bar.setBackgroundColor(color);
    // The cast needs the bar's parent to be a LinearLayout; setting the params back makes the view
    // lay out again.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.bar.getLayoutParams();
    layoutParams.height = height;
    this.bar.setLayoutParams(layoutParams);
  }
}
