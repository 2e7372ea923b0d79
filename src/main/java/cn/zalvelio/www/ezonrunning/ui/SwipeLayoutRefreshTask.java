/*
 * Calls completeRefresh on SearchDeviceActivity's swipeLayout when run; because it touches a view,
 * it has to run on the UI thread.
 */
package cn.zalvelio.www.ezonrunning.ui;

class SwipeLayoutRefreshTask implements Runnable {

    final SearchDeviceActivity activity;
    SwipeLayoutRefreshTask(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.swipeLayout.completeRefresh();
    }
}
