/*
 * Handles the reply to uploading one sport movement. On result code 0 the task deletes the local
 * data for that movement's flow id, and whatever the code, resumeTask lets the sync task continue.
 */
package cn.zalvelio.www.http.task;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Movement;

final class MetaAppRunUploadCallback<T> implements ResultCallback<Movement.UploadMetaAppRunResponse> {
    final SportMovementMetaSyncTask task;
    final SportMovementEntity movement;

    MetaAppRunUploadCallback(SportMovementMetaSyncTask sportMovementMetaSyncTask, SportMovementEntity sportMovementEntity) {
        this.task = sportMovementMetaSyncTask;
        this.movement = sportMovementEntity;
    }

    @Override
    public final void onResult(int code, String message, Movement.UploadMetaAppRunResponse data) {
        if (code == 0) {
            this.task.deleteLocalData(this.movement.getFlowId());
        }
        this.task.resumeTask();
    }
}
