/*
 * Shows the recent training load trend as a status word, a hint and an icon. The load model comes
 * from the full analysis when present, else from the non-VIP analysis; when neither exists the
 * views keep whatever they last showed. bindContent and startAnim both re-run the same update.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;

import com.zalvelio.protocbuf.entity.Movement;

public class SportLoadViewHolder extends BaseChartViewHolder{
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_des)
    TextView tv_status_des;
    public SportLoadViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(int position) {
        updateStatus();
    }

    @Override
    protected View getClickTargetView() {
        return itemView;
    }

    private void updateStatus(){
        Movement.SportsLoadModel sportLoad = null;
        if (movementData.hasAnalyzeData()){
            sportLoad = movementData.getAnalyzeData().getSportLoadData();
        } else if (movementData.hasUnVipAnalyzeData()){
            sportLoad = movementData.getUnVipAnalyzeData().getSportLoadData();
        }

        if (sportLoad != null){
            // Codes 1 to 3 map to smaller, suitable and larger load; 4 and 5 show no value with a
            // hint naming two or one sport; any other code falls back to the same text and icon as
            // code 4.
            if(sportLoad.getRecentlySportLoadChangeValue() == 1){
                tv_status.setText(R.string.smaller);
                tv_status_des.setText(R.string.tip_train);
                iv_status.setImageResource(R.mipmap.ic_sport_load_less);
            }else if(sportLoad.getRecentlySportLoadChangeValue() == 2){
                tv_status.setText(R.string.suitable);
                tv_status_des.setText(R.string.best_train_state);
                iv_status.setImageResource(R.mipmap.ic_sport_load_nice);
            }else if(sportLoad.getRecentlySportLoadChangeValue() == 3){
                tv_status.setText(R.string.larger);
                tv_status_des.setText(R.string.care_injure);
                iv_status.setImageResource(R.mipmap.ic_sport_load_larger);
            }else if(sportLoad.getRecentlySportLoadChangeValue() == 4){
                tv_status.setText(R.string.text_no);
                tv_status_des.setText(R.string.cal_two_sport);
                iv_status.setImageResource(R.mipmap.ic_sport_load_nodata);
            }else if(sportLoad.getRecentlySportLoadChangeValue() == 5){
                tv_status.setText(R.string.text_no);
                tv_status_des.setText(R.string.cal_one_sport);
                iv_status.setImageResource(R.mipmap.ic_sport_load_nodata);
            }else {
                tv_status.setText(R.string.text_no);
                iv_status.setImageResource(R.mipmap.ic_sport_load_nodata);
                tv_status_des.setText(R.string.cal_two_sport);
            }
        }
    }

    /**
     * Re-applying the status is all this does, so the card has no separate animation and simply
     * refreshes its views.
     */
    @Override
    protected void startAnim() {
        updateStatus();
    }
}
