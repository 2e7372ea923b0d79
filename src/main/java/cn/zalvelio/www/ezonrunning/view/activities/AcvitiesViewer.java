/*
 * Concrete viewer that wires a new ActivitiesDataSource into the base class at construction, so
 * startActivities fetches from the HTTP API.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

import android.content.Context;

public class AcvitiesViewer extends BaseActivitiesViewer {

    public AcvitiesViewer(Context context, IViewer viewer){
        super(context, viewer);

        IActivitiesDataSource dataSource = new ActivitiesDataSource();
        setDataSource(dataSource);
    }

}
