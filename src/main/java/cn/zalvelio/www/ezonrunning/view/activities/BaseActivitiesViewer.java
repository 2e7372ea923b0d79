/*
 * Sits between a data source and an IViewer. setDataSource points the source back at this object,
 * startActivities asks the source to pull, and the source's display or no-activities calls are
 * forwarded to the IViewer. After destory both links are null, so late results are dropped and
 * startActivities does nothing.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

import android.content.Context;

public abstract class BaseActivitiesViewer implements IActivitiesViewer {

    private Context context;

    private IViewer viewer;
    private IActivitiesDataSource dataSource;


    public BaseActivitiesViewer(Context context,IViewer viewer) {
        // Stores the application context rather than the one passed in, so this object holds no
        // reference to the caller's context.
        this.context = context.getApplicationContext();
        this.viewer = viewer;
    }

    @Override
    public void setDataSource(IActivitiesDataSource dataSource) {
        this.dataSource = dataSource;
        if (dataSource != null){
            this.dataSource.setViewer(this);
        }
    }

    @Override
    public void startActivities() {
        //在子类中修改数据源
        if (dataSource != null) {
            dataSource.startPullSource();
        }
    }

    @Override
    public void displayActivites(IActivitiesEntity iActivitiesEntity) {
        // 告诉界面显示活动信息
        if (viewer != null) {
            viewer.displayActivites(iActivitiesEntity);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void noActivities() {
        if (viewer != null) {
            viewer.noActivities();
        }
    }

    @Override
    public void destory(){
        viewer = null;
        dataSource = null;
    }
}
