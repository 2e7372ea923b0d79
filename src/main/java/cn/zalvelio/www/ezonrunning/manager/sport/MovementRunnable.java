/*
 * Runnable that, when run, hands one SportMovementEntity to SportManager's save callback.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import cn.zalvelio.www.database.entity.SportMovementEntity;

class MovementRunnable implements Runnable {
    final SportMovementEntity entity;
    final SportManager controller;

    MovementRunnable(SportManager controller, SportMovementEntity entity) {
        this.controller = controller;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, not when it is built, so a callback cleared in
        // between means nothing is saved.
        if (controller.saveCallback != null) {
            controller.saveCallback.onSaveMovement(entity);
        }
    }
}
