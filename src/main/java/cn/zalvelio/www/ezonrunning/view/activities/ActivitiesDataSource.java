/*
 * Fetches the current activity from the HTTP API and reports it to the viewer given through
 * setViewer. Call setViewer before startPullSource, because the viewer supplies the request
 * context. A successful response whose status flag is set becomes an ActivitiesEntity passed to
 * displayActivites; every other outcome calls noActivities.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Activities;
import com.cyrorio.lib.base.utils.EZLog;

public class ActivitiesDataSource implements IActivitiesDataSource {

    private IActivitiesViewer viewer;

    @Override
    public void setViewer(IActivitiesViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void startPullSource() {

        EzonHttpApi.getActivities(viewer.getContext(),new ResultCallback<Activities.ActivitiesResponse>(){
            @Override
            public void onResult(int result, String errmsg, Activities.ActivitiesResponse object) {
                // Zero is the success code; any other result, whatever its message, is handled as
                // having no activity.
                if (result == 0){
                    EZLog.d("userActivities url :" + object.getWebUrl());
                    if (object.getStatus()){
                        ActivitiesEntity entity = new ActivitiesEntity(object.getWebUrl(),object.getIconUrl(),object.getTitle());
                        viewer.displayActivites(entity);
                        return;
                    }
                     viewer.noActivities();
                }else {
                    viewer.noActivities();
                }
            }
        });
    }
}
