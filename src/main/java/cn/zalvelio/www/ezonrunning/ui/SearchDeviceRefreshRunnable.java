/*
 * Completes the refresh on SearchDeviceActivity's swipeLayout when run, so that stopping the
 * refresh can be scheduled as a Runnable.
 */
package cn.zalvelio.www.ezonrunning.ui;

class SearchDeviceRefreshRunnable implements Runnable {
  final SearchDeviceActivity activity;

  SearchDeviceRefreshRunnable(SearchDeviceActivity paramSearchDeviceActivity) {
    this.activity = paramSearchDeviceActivity;
  }

  @Override
  public void run() {
    this.activity.swipeLayout.completeRefresh();
  }
}
