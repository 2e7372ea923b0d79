/*
 * Chart holder with nothing to bind: bindContent is empty, and the whole item view is returned as
 * the click target.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

public class DefaultChartViewHolder extends BaseChartViewHolder {
    @Override
    protected View getClickTargetView() {
        return itemView;
    }

    public DefaultChartViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(int position) {

    }
}
