/*
 * Fills one interval check-in row from the inherited chartFillInfo, showing the lap group, segment
 * number, lap duration and lap heart rate. The group column is hidden for sport types other than
 * grouped intervals, matching the header.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

public class IntervalLoopCheckinViewHolder extends BaseChartViewHolder {
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_third)
    TextView tv_third;
    @BindView(R.id.tv_four)
    TextView tv_four;

    public IntervalLoopCheckinViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickTargetView() {
        return null;
    }

    @Override
    public void bindContent(int position) {
        tv_first.setVisibility(movementEntity.getSportType().intValue() == SportConstants.SPORT_TYPE_GROUPED_INTERVAL ? View.VISIBLE : View.GONE);

        // The lap group text is set even when the column is hidden, so it is ready if a recycled
        // holder later shows it.
        tv_first.setText(String.valueOf(chartFillInfo.intervalLap.getLapGroup()));
        tv_second.setText(String.valueOf(chartFillInfo.segment));
        // Duration goes through FormatUtils.formatDurationOptional with false as its first
        // argument. Heart rate is printed as a raw number, so 0 shows as "0".
        tv_third.setText(FormatUtils.formatDurationOptional(false, chartFillInfo.intervalLap.getDuration()));
        tv_four.setText(String.valueOf(chartFillInfo.intervalLap.getHr()));
    }




}
