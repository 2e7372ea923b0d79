/*
 * Shows the lactate-threshold heart-rate range of a workout on a LactateView, or covers the chart
 * when no range exists. Analysis data is taken from the inherited movementData. The first block is
 * preferred, and the second is used only when the first is absent. The whole item view is returned
 * as the click target.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LactateView;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.ArrayList;
import java.util.List;

public class LactateViewHolder extends BaseChartViewHolder {

    @BindView(R.id.lactateView)
    LactateView lactateView;

    @BindView(R.id.view_cover)
    View view_cover;

    public LactateViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickTargetView() {
        return itemView;
    }

    @Override
    public void bindContent(int position) {
        // This stays null when neither analysis block is present.
        Movement.LactateThresholdHeartRate lactateThresholdHeartRate = null;
        if(movementData.hasAnalyzeData()){
            Movement.EzonAnalyzeData analyzeData = movementData.getAnalyzeData();
             lactateThresholdHeartRate = analyzeData.getLtHeartRate();
        }else if(movementData.hasUnVipAnalyzeData()){
            Movement.EzonAnalyzeData unVipAnalyzeData = movementData.getUnVipAnalyzeData();
            lactateThresholdHeartRate = unVipAnalyzeData.getLtHeartRate();
        }

        if(lactateThresholdHeartRate!=null) {
            // The list is ordered lower bound first, then upper bound, each converted to Float.
            List<Float> values = new ArrayList<>();
            values.add(Float.valueOf(lactateThresholdHeartRate.getLactateThresholdHeartRateDown()));
            values.add(Float.valueOf(lactateThresholdHeartRate.getLactateThresholdHeartRateUp()));
            lactateView.setList(values);
        }
        // The cover is hidden when a range was found and shown otherwise, in which case setList is
        // not called on this bind.
        view_cover.setVisibility(lactateThresholdHeartRate!=null? View.GONE:View.VISIBLE);
    }




}
