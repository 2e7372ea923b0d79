/*
 * Fills the header row of the interval check-in table with column titles (group, check-in,
 * duration, heart rate) in the theme's gray text colour. It also shows the divider and the
 * inherited parentIntroduce view. The group column is shown only for grouped intervals, so the
 * header matches the rows filled by the check-in row holder.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;

import com.cyrorio.lib.base.utils.ResourceUtil;

public class IntervalLoopCheckinHeaderViewHolder extends BaseChartViewHolder {
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_third)
    TextView tv_third;
    @BindView(R.id.tv_four)
    TextView tv_four;


    @BindView(R.id.view_divider)
    View view_divider;

    public IntervalLoopCheckinHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickTargetView() {
        return null;
    }

    @Override
    public void bindContent(int position) {
        view_divider.setVisibility(View.VISIBLE);
        // parentIntroduce is not declared here, so it comes from the base holder; it is shown on
        // every bind.
        parentIntroduce.setVisibility(View.VISIBLE);

        // Grouped intervals keep the group column; any other sport type drops it with GONE so the
        // remaining titles take its space.
        tv_first.setVisibility(movementEntity.getSportType().intValue() == SportConstants.SPORT_TYPE_GROUPED_INTERVAL ? View.VISIBLE : View.GONE);

        tv_first.setText(R.string.com_group);
        tv_second.setText(R.string.text_data_checkin);
        tv_third.setText(R.string.text_duration);
        tv_four.setText(R.string.text_hr);
        // One context serves the four colour lookups, all resolved from the same theme attribute.
        Context context = tv_first.getContext();
        tv_first.setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_text_gray));
        tv_second.setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_text_gray));
        tv_third.setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_text_gray));
        tv_four.setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_text_gray));
    }




}
