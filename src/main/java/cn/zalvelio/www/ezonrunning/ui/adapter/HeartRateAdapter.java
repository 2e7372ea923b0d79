/*
 * Shows one vertical bar per heart-rate value in a RecyclerView, coloured by the zone
 * HeartRateZoneCalculator picks from the given zone bounds and sized in proportion to the value.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartRateAdapter extends RecyclerView.Adapter<HeartRateViewHolder> {
  private float maxHeartRate = 0.0F;
  
  private int itemWidth = 0;
  
  private Context context;
  
  private List<Integer> values = Collections.synchronizedList(new ArrayList<>());
  
  private HeartRateZoneCalculator zoneHelper;
  
  public HeartRateAdapter(Context context, int zoneMin, int zoneMax, List<Integer> values, float maxHeartRate) {
    this.context = context;
    this.values = values;
    this.maxHeartRate = maxHeartRate;
    this.zoneHelper = new HeartRateZoneCalculator(zoneMin, zoneMax);
  }
  
  @Override
  public void onBindViewHolder(HeartRateViewHolder holder, int position) {
    float value = this.values.get(position).intValue();
    int color = this.zoneHelper.getZoneColor(value);
    // values are clamped to 0..230 and scaled to the bar height
    float clamped = Math.min(230.0F, Math.max(0.0F, value));
    // Height is maxHeartRate times clamped / 230: with maxHeartRate 200 and a value of 115 the bar
    // is round(200 * 115 / 230) = 100; values above 230 give full height and negatives give 0.
    holder.bindBar(Math.round(this.maxHeartRate * clamped / 230.0F), color);
  }
  
  @Override
  public int getItemCount() {
    return this.values.size();
  }
  
  @Override
  public HeartRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.item_heartrate, parent, false);
    // When itemWidth is non-zero each bar gets that width and the parent's full height (-1 is
    // MATCH_PARENT); at 0 the inflated layout's own params stay.
    if (this.itemWidth != 0)
      view.setLayoutParams(new RecyclerView.LayoutParams(this.itemWidth, -1)); 
    return new HeartRateViewHolder(view);
  }
}
