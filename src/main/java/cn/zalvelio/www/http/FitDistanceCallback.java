/*
 * Receives the fit-distance response for one user and, only when the status is 0, stores it
 * through ProtoFileStore under that user's uid with the application context; failures are dropped.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.http.files.ProtoFileStore;

import com.zalvelio.protocbuf.entity.Movement;

class FitDistanceCallback implements ResultCallback<Movement.FitDistanceResponse> {

    final MovementManager owner;

    final String uid;

    FitDistanceCallback(MovementManager outerClass, String uid) {
        owner = outerClass;
        this.uid = uid;
    }

    @Override
    public void onResult(int status, String message, Movement.FitDistanceResponse data) {
        if (status == 0) {
            ProtoFileStore.saveFitDistance(AppContextHolder.getContext(), uid, data);
        }
    }
}
