/*
 * Reports a converted movement page to the list callback held by the response callback that
 * started the conversion, reached through the convert task.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.List;

class MovementListNotifyTask implements Runnable {

    final MovementListConvertTask owner;

    final List<SportMovementEntity> entities;

    final List<Movement.MovementInfo> sourceList;

    MovementListNotifyTask(MovementListConvertTask task, List<SportMovementEntity> entities, List<Movement.MovementInfo> sourceList) {
        owner = task;
        this.entities = entities;
        this.sourceList = sourceList;
    }

    @Override
    public void run() {
        MovementManager.MovementListCallback callback = owner.owner.callback;
        if (callback != null) {
            // A page of 20 or more raw infos is taken to mean more may follow, so 20 gives true
            // and 19 gives false.
            callback.onListLoaded(entities, sourceList.size() >= 20);
        }
    }
}
