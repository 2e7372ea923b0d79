/*
 * Shows aerobic and anaerobic training effect values, each as text plus a progress bar, using the
 * full analysis if present, else the non-VIP analysis. view_cover is shown when no effect data is
 * found and hidden otherwise. bindContent and startAnim both run the same update.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.ProgressTextView;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class TEViewHolder extends BaseChartViewHolder{
    @BindView(R.id.sv_noOxygen)
    ProgressTextView sv_noOxygen;
    @BindView(R.id.sv_together)
    ProgressTextView sv_together;
    @BindView(R.id.sv_hasOxygen)
    ProgressTextView sv_hasOxygen;
    @BindView(R.id.view_cover)
    View view_cover;
    public TEViewHolder(View itemView) {
        super(itemView);
    }

    private void updateEffect(){
        Movement.TrainingEffect effect = null;
        if (movementData.hasAnalyzeData()){
            effect = movementData.getAnalyzeData().getTrainingEffectData();
        } else if (movementData.hasUnVipAnalyzeData()){
            effect = movementData.getUnVipAnalyzeData().getTrainingEffectData();
        }

        if (effect != null){
            float aerobicTe = effect.getAerobicTe();
            float anerobicTe = effect.getAnaerobicTe();
            float avgTe = effect.getAvgTe();
            String hasOxyText = ResourceUtil.getString(itemView.getContext(), R.string.com_have_oxy);
            String noOxyText = ResourceUtil.getString(itemView.getContext(), R.string.com_no_oxy);

            // Values below 0.1 are treated as 0, so a tiny reading shows as 0.0 with an empty bar.
            aerobicTe = aerobicTe < 0.1f ? 0 : effect.getAerobicTe();
            anerobicTe = anerobicTe < 0.1f ? 0 : effect.getAnaerobicTe();
            avgTe = avgTe < 0.1f ? 0 : effect.getAvgTe();
            sv_hasOxygen.setDoubleText(NumberUtils.formatKeepOneNumber(aerobicTe),hasOxyText);
            // Progress is the share of a 6.0 scale, truncated to int: 3.0 gives 50 and 4.5 gives
            // 75.
            sv_hasOxygen.updateProgress((int)((aerobicTe /6f)*100));
            sv_noOxygen.setDoubleText(NumberUtils.formatKeepOneNumber(anerobicTe), noOxyText);
            sv_noOxygen.updateProgress((int)((anerobicTe /6f)*100));
        }

        view_cover.setVisibility(effect != null ? View.GONE : View.VISIBLE);

    }
    @Override
    public void bindContent(int position) {
        updateEffect();
    }

    @Override
    protected View getClickTargetView() {
        return itemView;
    }

    @Override
    protected void startAnim() {
        updateEffect();
    }
}
