/*
 * Shows a run's vdot score and rate index in a Vo2MaxLayout, and shows a cover view when the
 * movement data holds no score.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.Vo2MaxLayout;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.NumberUtils;

public class VO2MaxViewHolder extends BaseChartViewHolder {

    @BindView(R.id.view_cover)
    View view_cover;

    @BindView(R.id.vo2maxLayout)
    Vo2MaxLayout vo2maxLayout;

    /**
     * The whole item view is the click target.
     */
    @Override
    protected View getClickTargetView() {
        return itemView;
    }

    public VO2MaxViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void startAnim() {
        vo2maxLayout.anim();
    }

    @Override
    public void bindContent(int position) {
        Movement.RunPower runPower = null;
        // Full analysis data is checked first; unVip analysis data is used only when it is absent,
        // and with neither, runPower stays null.
        if(movementData.hasAnalyzeData()) {
            Movement.EzonAnalyzeData analyzeData = movementData.getAnalyzeData();
            runPower = analyzeData.getVdot();
        } else if(movementData.hasUnVipAnalyzeData()) {
            Movement.EzonAnalyzeData analyzeData = movementData.getUnVipAnalyzeData();
            runPower = analyzeData.getVdot();
        }
        if (runPower != null) {
            float dotValue = runPower.getValue();
            int rateIdx = runPower.getRateIdx();
            // Before animStarted is set, the value goes through setTvValue; after that,
            // setTvValueNoAnim is used instead.
            if(!animStarted) {
                vo2maxLayout.setTvValue(NumberUtils.keepOneNumber(dotValue), rateIdx);
            } else {
                vo2maxLayout.setTvValueNoAnim(NumberUtils.keepOneNumber(dotValue), rateIdx);
            }
        }
        // Visibility is set on every bind, so a holder reused for a run that has data hides a
        // cover left by an earlier bind.
        view_cover.setVisibility(runPower==null ? View.VISIBLE : View.GONE);
    }
}
