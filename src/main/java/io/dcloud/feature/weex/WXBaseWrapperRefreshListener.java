/*
 * Connects a pull-to-refresh layout to its wrapper, so that each refresh gesture calls the
 * wrapper's doRefresh.
 */
package io.dcloud.feature.weex;

import io.dcloud.feature.weex.adapter.widget.refresh.DCWeexBaseRefreshLayout;

class WXBaseWrapperRefreshListener implements DCWeexBaseRefreshLayout.OnRefreshListener {
    final WXBaseWrapper wrapper;

    WXBaseWrapperRefreshListener(WXBaseWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onRefresh() {
        this.wrapper.doRefresh();
    }
}
