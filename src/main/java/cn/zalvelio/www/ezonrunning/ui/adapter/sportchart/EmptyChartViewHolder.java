/*
 * Placeholder chart holder that binds nothing and returns null from getClickTargetView, so it
 * offers no click target view.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

public class EmptyChartViewHolder extends BaseChartViewHolder {

    @Override
    protected View getClickTargetView() {
        return null;
    }

    public EmptyChartViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(int position) {

    }
}
