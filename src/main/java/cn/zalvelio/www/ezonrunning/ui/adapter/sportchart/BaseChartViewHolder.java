/*
 * Shared base for the chart rows of a RecyclerView list. The constructor binds the views, and
 * bind() stores the position, fill info, movement record and data before the subclass draws
 * through bindContent(). The introduce icon and text may be absent from a layout, so each use of
 * them is null-checked, and updateIntroduce() hides the icon before each subclass decides whether
 * to show it. Click wiring goes through getClickTargetView(). runAnimOnce() and resetAnim() share
 * the animStarted flag, so a chart animates only once until it is reset.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.ui.entity.SportChartFillInfo;

import com.zalvelio.health.android.R;
import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.ResourceUtil;

import org.jetbrains.annotations.Nullable;

public abstract class BaseChartViewHolder extends RecyclerView.ViewHolder {


    @BindView(cn.zalvelio.www.ezonrunning.R.id.parent_introduce)
    @Nullable
    LinearLayout parentIntroduce;


    @BindView(R.id.iv_introduce)
    @Nullable
    ImageView ivIntroduce;

    @BindView(cn.zalvelio.www.ezonrunning.R.id.tv_introduce)
    @Nullable
    TextView tvIntroduce;

    protected int position;

    /**
     * Set by runAnimOnce() and cleared only by resetAnim(); without it the animation would replay
     * every time the holder is shown.
     */
    protected boolean animStarted = false;

    protected Movement.MovementData movementData;
    protected SportChartFillInfo chartFillInfo;
    protected SportMovementEntity movementEntity;

    public BaseChartViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private void updateIntroduce() {
        if (tvIntroduce != null) {
            tvIntroduce.setText(chartFillInfo.text);
            tvIntroduce.setTextColor(ResourceUtil.getColorFromAttr(getContext(), cn.zalvelio.www.ezonrunning.R.attr.ezon_title_text_color));
        }
        if (ivIntroduce != null) {
            ivIntroduce.setImageResource(cn.zalvelio.www.ezonrunning.R.mipmap.ic_introduce);
            ivIntroduce.setVisibility(View.GONE);
        }
    }

    public abstract void bindContent(int position);

    public void bind(int position, SportChartFillInfo chartFillInfo, SportMovementEntity movementEntity, Movement.MovementData movementData) {
        this.position = position;
        this.chartFillInfo = chartFillInfo;
        this.movementData = movementData;
        this.movementEntity = movementEntity;
        // The fields must be assigned before these two calls, since updateIntroduce() reads
        // chartFillInfo and bindContent() reads movementData and movementEntity.
        updateIntroduce();
        bindContent(position);
    }

    /**
     * Does nothing when the subclass returns null as its click target.
     */
    public void setRootClickListener(View.OnClickListener listener) {
        View clickTargetView = getClickTargetView();
        if (clickTargetView != null) {
            clickTargetView.setOnClickListener(listener);
        }
    }

    @Nullable
    protected abstract View getClickTargetView();

    public void setIntroduceClickListener(View.OnClickListener listener) {
        if (tvIntroduce != null) { //有帮助按钮
            ivIntroduce.setOnClickListener(listener);
        }
    }

    public void runAnimOnce() {
        if (!animStarted) {
            startAnim();
            animStarted = true;
        }
    }

    protected void startAnim() {

    }


    public void resetAnim() {
        animStarted = false;
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
