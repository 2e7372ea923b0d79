package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.DispersionView;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.List;

public class AlitPieViewHolder extends BaseChartViewHolder {

    @BindView(R.id.parent_chart)
    View parentChart;

    @BindView(R.id.altiView)
    DispersionView altiView;

    public AlitPieViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(int position) {
        ivIntroduce.setVisibility(View.VISIBLE);
        // Needs at least two pie entries: index 0 is the ascent and index 1 is the descent.
        List<Movement.MovementPie> alitList = movementData.getAltitudePieList();

        float upAlit = alitList.get(0).getValue();
        float downAlit = alitList.get(1).getValue();
        // Both bars are scaled against the larger value, so the larger one gets ratio 1.0, or both
        // get 0 when the larger value is zero. For
        // example, ascent 120 and descent 80 give a difference of 40 and ratios 1.0 and 0.667.
        float max = Math.max(upAlit, downAlit);

        altiView.setTextValue((int) upAlit, (int) downAlit, (int) Math.abs(upAlit - downAlit),
                max == 0 ? 0f : upAlit / max, max == 0 ? 0f : downAlit / max);

    }

    @Override
    protected View getClickTargetView() {
        return parentChart;
    }

}
