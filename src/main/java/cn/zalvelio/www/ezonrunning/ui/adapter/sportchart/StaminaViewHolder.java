/*
 * Shows the stamina value left after the session, as one-decimal text and in a TotalStaminaLayout,
 * taking it from the full analysis if present, else from the non-VIP analysis. When no value is
 * found, the text and layout are left unchanged and view_cover is made visible over them;
 * otherwise the cover is hidden.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.TotalStaminaLayout;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.NumberUtils;

public class StaminaViewHolder extends BaseChartViewHolder{
    @BindView(R.id.tv_stamina_total)
    TextView tv_stamina_total;
    @BindView(R.id.layout_stamina)
    TotalStaminaLayout layout_stamina;
    @BindView(R.id.view_cover)
    View view_cover;
    public StaminaViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(int position) {
        Movement.WillPower willPower = null;
        if (movementData.hasAnalyzeData()){
            willPower = movementData.getAnalyzeData().getStamina();
        } else if (movementData.hasUnVipAnalyzeData()){
            willPower = movementData.getUnVipAnalyzeData().getStamina();
        }
        if (willPower != null){
            tv_stamina_total.setText(NumberUtils.formatKeepOneNumber(willPower.getAfter()));
            layout_stamina.setStamina(willPower.getAfter());
        }
        view_cover.setVisibility(willPower != null ? View.GONE : View.VISIBLE);

    }

    @Override
    protected View getClickTargetView() {
        return itemView;
    }

    /**
     * Left empty, so this card has no animation.
     */
    @Override
    protected void startAnim() {

    }

}
