/*
 * Handles the reply to a fit-distance upload. On result code 0 it stores the returned
 * FitDistanceResponse for the task's user through ProtoFileStore, and on any code it calls
 * resumeTask so the sync task goes on.
 */
package cn.zalvelio.www.http.task;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.files.ProtoFileStore;

import com.zalvelio.protocbuf.entity.Movement;

final class FitDistanceUploadCallback implements ResultCallback<Movement.FitDistanceResponse> {
    final AppDataSyncTask task;

    FitDistanceUploadCallback(AppDataSyncTask appDataSyncTask) {
        this.task = appDataSyncTask;
    }

    @Override
    public final void onResult(int code, String message, Movement.FitDistanceResponse data) {
        if (code == 0) {
            ProtoFileStore.saveFitDistance(AppContextHolder.getContext(), this.task.getUserId(), data);
        }
        this.task.resumeTask();
    }
}
