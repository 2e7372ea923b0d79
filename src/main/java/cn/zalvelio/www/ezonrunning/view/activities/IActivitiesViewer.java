/*
 * Viewer that also owns a data source, starts fetches, supplies a context and can be released.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

import android.content.Context;

public interface IActivitiesViewer extends IViewer{

    void setDataSource(IActivitiesDataSource dataSource);

    void startActivities();

    Context getContext();

    void destory();

}
