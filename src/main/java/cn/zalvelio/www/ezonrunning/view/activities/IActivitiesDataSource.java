/*
 * Contract for fetching activity data and reporting it to the viewer given beforehand.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

public interface IActivitiesDataSource {

    /**
     * 设置界面视图组件
     */
    void setViewer(IActivitiesViewer viewer);

    /**
     * 开始从数据源拉去数据
     * 完了告诉界面组件显示数据
     */
    void startPullSource();
}
