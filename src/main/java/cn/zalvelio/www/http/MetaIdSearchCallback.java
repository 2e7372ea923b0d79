/*
 * Handles one page of a movement list while looking for the record with a given metaId. Every
 * record on the page is saved through the manager, and its flowId is removed from the pending set.
 * A match is reported at once with status 0. Paging goes on until the server marks the end; then
 * the manager refreshes, and a target that was never found is reported as -1.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;

import java.util.List;

class MetaIdSearchCallback implements ResultCallback<Movement.MovementListResponse> {

    final MovementManager owner;

    final long metaId;

    final MovementManager.EntityResultCallback callback;

    MetaIdSearchCallback(MovementManager outerClass, long metaId, MovementManager.EntityResultCallback callback) {
        owner = outerClass;
        this.metaId = metaId;
        this.callback = callback;
    }

    @Override
    public void onResult(int status, String message, Movement.MovementListResponse data) {
        if (status == 0) {
            List<Movement.MovementInfo> list = data.getListList();
            boolean result = false;
            SportMovementEntity re = null;
            for (int i = 0; i < list.size(); i++) {
                Movement.MovementInfo info = list.get(i);
                SportMovementEntity entity = MovementManager.callSaveMovementInfo(owner, info);
                owner.removePendingId(info.getFlowId());
                // A metaId of 0 means there is no target, so nothing matches and the page is only
                // saved while paging continues.
                if (metaId != 0 && info.getMetaId() == metaId) {
                    result = true;
                    re = entity;
                }
            }
            if (result && callback != null) {
                callback.onResult(0, message, re);
            }
            if (data.getIsEnd()) {
                owner.refresh();
                if (!result && callback != null) {
                    callback.onResult(-1, LibAppHelper.getString(R.string.hp_data_not_download), null);
                }
            } else {
                // Once the target is found the caller has already been answered, so later pages
                // are fetched with metaId 0 and no callback, only to finish saving.
                if (!result) {
                    owner.pullMovementList(metaId, callback);
                } else {
                    owner.pullMovementList(0, (MovementManager.EntityResultCallback) null);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(-1, message, null);
            }
        }
    }
}
