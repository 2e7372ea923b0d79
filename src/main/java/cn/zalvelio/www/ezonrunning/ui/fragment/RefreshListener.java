/*
 * A swipe-to-refresh pull asks the dial picker fragment's view model to load the dial info again.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final DialPickerFragment host;

  RefreshListener(DialPickerFragment host) {
    this.host = host;
  }

  @Override
  public final void onRefresh() {
    host.getViewModel().loadDialInfo();
  }
}
