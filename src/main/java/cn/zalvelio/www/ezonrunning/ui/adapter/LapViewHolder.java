/*
 * Fills one row of a lap table from a Movement.MovementLap: time, distance, heart rate, altitude
 * gap, an order label and a ProgressPaceView bar scaled against the maximum pace. paceType, set at
 * construction, picks a speed bar or a pace bar. With showAvgPace the holder listens for the bar's
 * first draw and then pads the average label toward the average mark.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.ProgressPaceView;

import com.zalvelio.health.android.R;
import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class LapViewHolder extends RecyclerView.ViewHolder implements ProgressPaceView.onDrawDoneListener {
  private View parentTitle;
  
  private TextView distanceText;
  
  private TextView hrText;
  
  private TextView paceTitleText;
  
  private TextView durationText;
  
  private TextView paceOffsetText;
  
  private TextView avgPaceText;
  
  private TextView orderText;
  
  private ProgressPaceView progress;
  
  private int paceType;
  
  public LapViewHolder(View view, int paceType) {
    super(view);
    this.parentTitle = view.findViewById(R.id.parent_title);
    this.distanceText = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_distance);
    this.hrText = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_hr);
    this.paceTitleText = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_title_pace);
    this.durationText = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_duration);
    this.paceOffsetText = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_pace_offset);
    this.avgPaceText = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_avg_pace);
    this.orderText = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_order);
    this.progress = view.findViewById(cn.zalvelio.www.ezonrunning.R.id.pace_progress);
    this.paceType = paceType;
  }
  
  public void bindLap(int position, Movement.MovementLap lap, float avgPace, float maxPace, boolean highlight, boolean showAvgPace) {
    int metres = lap.getMetres();
    TextView textView = this.durationText;
    int duration = lap.getDuration();
    String placeholder = "---";
    // A zero duration shows the placeholder instead of a formatted time.
    textView.setText(duration == 0 ? "---" : DateUtils.convertTime(lap.getDuration()));
    // only the first lap shows the column titles
    this.parentTitle.setVisibility(position == 0 ? 0 : 8);
    this.distanceText.setText(NumberUtils.formatKMKeepOneNumber(metres));
    String paceText = FormatUtils.formatPaceDefault(lap.getPace());
    // Bars are percentages of maxValue: maxValue 400 and lapValue 300 give 300 * 100 / 400 = 75;
    // the average mark uses the same scale.
    float maxValue = FormatUtils.toSecondsPerKm(maxPace);
    float avgValue = FormatUtils.toSecondsPerKm(avgPace);
    float lapValue = FormatUtils.toSecondsPerKm(lap.getPace());
    int type = this.paceType;
    if (type == SportConstants.TYPE_SPEED) {
      int speed = (int)FormatUtils.toSecondsPerKm(lap.getPace());
      int progressValue;
      String speedText;
      // Only speeds from 1 to 79 after the int cast get a label and a bar; others get an empty
      // label and length 0.
      if (speed > 0 && speed < 80) {
        speedText = NumberUtils.formatKeepOneNumber(FormatUtils.toSecondsPerKm(lap.getPace())) + "km/h";
        progressValue = (int)(lapValue * 100.0F / maxValue);
      } else {
        speedText = "";
        progressValue = 0;
      } 
      this.progress.setProgress(progressValue, (int)(avgValue * 100.0F / maxValue), speedText, Color.parseColor("#" + lap.getColor()), highlight);
    } else {
      // The short pace type accepts lap.getPace() from 60 to 1199, others up to 1799; outside that
      // the bar is 0 but the pace text still shows.
      int paceLimit = type == SportConstants.TYPE_SHORT_PACE ? 1200 : 1800;
      int progressValue = (lap.getPace() < paceLimit && lap.getPace() >= 60) ? (int)(lapValue * 100.0F / maxValue) : 0;
      this.progress.setProgress(progressValue, (int)(avgValue * 100.0F / maxValue), paceText, Color.parseColor("#" + lap.getColor()), highlight);
    } 
    this.hrText.setText(lap.getHr() != 0 ? String.valueOf(lap.getHr()) : placeholder);
    // M for manual laps, A otherwise, plus the 1-based position: position 2 gives A3.
    this.orderText.setText((lap.getSignType() == Movement.LapSignType.Sign_manual ? "M" : "A") + (position + 1));
    this.paceOffsetText.setText(String.valueOf(lap.getAltitudeGap()));
    if (showAvgPace) {
      // onDrawDone removes this listener after it runs, so each bind with showAvgPace handles one
      // draw.
      this.progress.setOnDrawDoneListener(this);
      this.avgPaceText.setVisibility(View.VISIBLE);
      this.avgPaceText.setText(cn.zalvelio.www.ezonrunning.R.string.com_avg_pace);
    } else {
      this.avgPaceText.setVisibility(View.GONE);
    } 
    this.paceTitleText.setText(this.paceType == SportConstants.TYPE_SPEED ? cn.zalvelio.www.ezonrunning.R.string.text_speed : cn.zalvelio.www.ezonrunning.R.string.text_pace);
  }
  
  @Override
  public void onDrawDone(float ratio) {
    if (this.progress != null) {
      // Example: a 600 px bar at ratio 0.5 gives offset 300; a label 80 px wide gets 260 px of
      // right padding, floored at 0.
      float offset = this.progress.getMeasuredWidth() * ratio;
      int halfTextWidth = (int)this.avgPaceText.getPaint().measureText(ResourceUtil.getString(this.itemView.getContext(), cn.zalvelio.www.ezonrunning.R.string.com_avg_pace)) / 2;
      this.avgPaceText.setPadding(0, 0, (int)Math.max(0.0F, offset - halfTextWidth), 0);
    } 
    this.progress.removeOnDrawDoneListener();
  }
}
