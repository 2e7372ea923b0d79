/*
 * Receives a movement list page. On success it hands the page to a background task from
 * ExecutorManager, which saves it and sends the notification; on failure the caller's onRemoved
 * gets the server message.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.common.ExecutorManager;

class MovementListResponseCallback implements ResultCallback<Movement.MovementListResponse> {

    final MovementManager owner;

    final MovementManager.MovementListCallback callback;

    MovementListResponseCallback(MovementManager outerClass, MovementManager.MovementListCallback callback) {
        owner = outerClass;
        this.callback = callback;
    }

    @Override
    public void onResult(int status, String message, Movement.MovementListResponse data) {
        if (status == 0) {
            ExecutorManager.getInstance().submitTask(new MovementListConvertTask(this, data));
        } else {
            if (callback != null) {
                callback.onRemoved(message);
            }
        }
    }
}
