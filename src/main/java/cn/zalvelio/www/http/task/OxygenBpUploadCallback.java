/*
 * Handles the reply to an oxygen and blood pressure upload. On result code 0 the uploaded list is
 * saved through the OxygenBP count DAO for the task's user, and on any code resumeTask lets the
 * task proceed.
 */
package cn.zalvelio.www.http.task;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.TrackStepHr;

import java.util.List;

final class OxygenBpUploadCallback<T> implements ResultCallback<TrackStepHr.UploadOxygenBloodPressureDataListResponse> {
    final OxygenBpUploadTask task;
    final List dataList;

    OxygenBpUploadCallback(OxygenBpUploadTask oxygenBpUploadTask, List dataList) {
        this.task = oxygenBpUploadTask;
        this.dataList = dataList;
    }

    @Override
    public final void onResult(int code, String message, TrackStepHr.UploadOxygenBloodPressureDataListResponse data) {
        if (code == 0) {
            DaoManager.getOxygenBPCountDao().saveOxygenBPCounts(this.task.getUserId(), this.dataList);
        }
        this.task.resumeTask();
    }
}
