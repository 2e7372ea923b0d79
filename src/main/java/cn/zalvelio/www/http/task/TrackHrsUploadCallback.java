/*
 * Handles the reply to a heart rate track upload. On code 0 it passes the uploaded list to the BPM
 * count DAO's background save for the task's user, then calls resumeTask on any code so the upload
 * task continues.
 */
package cn.zalvelio.www.http.task;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.TrackStepHr;

import java.util.List;

final class TrackHrsUploadCallback<T> implements ResultCallback<TrackStepHr.TrackHrsResponse> {
    final UploadTrackBpmTask task;
    final List dataList;

    TrackHrsUploadCallback(UploadTrackBpmTask uploadTrackBpmTask, List dataList) {
        this.task = uploadTrackBpmTask;
        this.dataList = dataList;
    }

    @Override
    public final void onResult(int code, String message, TrackStepHr.TrackHrsResponse data) {
        if (code == 0) {
            DaoManager.getBpmCountDao().saveBpmCountsInBackground(this.task.getUserId(), this.dataList);
        }
        this.task.resumeTask();
    }
}
