/*
 * Handles the reply to a movement delete upload by resuming the task, whatever the result code or
 * data; no local state changes here.
 */
package cn.zalvelio.www.http.task;

import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Movement;

final class MovementDeleteCallback<T> implements ResultCallback<Movement.MovementDeleteResponse> {
    final SportDeleteUploadTask task;

    MovementDeleteCallback(SportDeleteUploadTask sportDeleteUploadTask) {
        this.task = sportDeleteUploadTask;
    }

    @Override
    public final void onResult(int code, String message, Movement.MovementDeleteResponse data) {
        this.task.resumeTask();
    }
}
