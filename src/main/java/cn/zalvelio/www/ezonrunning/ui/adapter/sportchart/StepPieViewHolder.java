/*
 * Feeds the step pie list of movementData to a StepView and writes up to three legend pairs, each
 * a title and a formatted duration. bindContent passes the same list to both, while runAnimOnce
 * starts the StepView's show animation separately from binding.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.StepView;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.List;

public class StepPieViewHolder extends BaseChartViewHolder {
    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.text1_value)
    TextView text1Value;
    @BindView(R.id.text1_name)
    TextView text1Name;
    @BindView(R.id.text2_value)
    TextView text2Value;
    @BindView(R.id.text2_name)
    TextView text2Name;
    @BindView(R.id.text3_value)
    TextView text3Value;
    @BindView(R.id.text3_name)
    TextView text3Name;
    @BindView(R.id.parent_chart)
    View parentChart;
    public StepPieViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void runAnimOnce() {
        stepView.startShowAnim();
    }

    /**
     * Slot n is filled only when the list has more than n entries, so entries past the third are
     * not shown and unfilled slots keep their current text; with two entries the third pair is
     * left as it was.
     */
    private void updateLegend(List<Movement.MovementPie> stepPies){
        if (stepPies.size() > 0){
            text1Name.setText(stepPies.get(0).getTitle());
            text1Value.setText(FormatUtils.formatDurationOptional(false,stepPies.get(0).getSeconds()));
        }

        if (stepPies.size() > 1){
            text2Name.setText(stepPies.get(1).getTitle());
            text2Value.setText(FormatUtils.formatDurationOptional(false,stepPies.get(1).getSeconds()));
        }

        if (stepPies.size() > 2){
            text3Name.setText(stepPies.get(2).getTitle());
            text3Value.setText(FormatUtils.formatDurationOptional(false,stepPies.get(2).getSeconds()));
        }
    }

    @Override
    public void bindContent(int position) {
        stepView.setDatas(movementData.getStepPieList());
        updateLegend(movementData.getStepPieList());
    }

    @Override
    protected View getClickTargetView() {
        return parentChart;
    }
}
