/*
 * Runs on the executor and turns one page of movement infos into saved entities. In list order,
 * each info is saved through the manager and its flowId is removed from the pending set. The
 * resulting entities are then handed back, with the raw list, to the manager's task poster for
 * notification.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.ArrayList;
import java.util.List;

class MovementListConvertTask implements Runnable {

    final MovementListResponseCallback owner;

    final Movement.MovementListResponse response;

    MovementListConvertTask(MovementListResponseCallback outerClass, Movement.MovementListResponse data) {
        owner = outerClass;
        response = data;
    }

    @Override
    public void run() {
        List<Movement.MovementInfo> list = response.getListList();
        List<SportMovementEntity> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Movement.MovementInfo info = list.get(i);
            SportMovementEntity entity = MovementManager.callSaveMovementInfo(owner.owner, info);
            list2.add(entity);
            owner.owner.removePendingId(info.getFlowId());
        }
        owner.owner.postTask(new MovementListNotifyTask(this, list2, list));
    }
}
