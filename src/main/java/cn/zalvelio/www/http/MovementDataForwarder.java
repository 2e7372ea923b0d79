package cn.zalvelio.www.http;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;

/**
 * Passes downloaded movement data for entity to the manager's pairCallback. The listener is read
 * when the result arrives, and failures are dropped.
 */
class MovementDataForwarder implements MovementManager.MovementDataCallback {

    final MovementManager owner;

    final SportMovementEntity entity;

    MovementDataForwarder(MovementManager outerClass, SportMovementEntity entity) {
        owner = outerClass;
        this.entity = entity;
    }

    @Override
    public void onResult(int status, String message, Movement.MovementData data) {
        if (status == 0) {
            if (owner.pairCallback != null) {
                owner.pairCallback.onMovementPair(entity, data);
            }
        }
    }
}
