/*
 * Delivers downloaded movement data to a caller and caches it. On success only the first item of
 * the response list is used. The caller gets it with status 0 and an empty message, and then it is
 * kept in the manager's movementCache and saved to a file, both under cacheKey.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.FileUtil;

class MovementDataResponseCallback implements ResultCallback<Movement.MovementDataResponse> {

    final MovementManager owner;

    final MovementManager.MovementDataCallback callback;

    final String cacheKey;

    MovementDataResponseCallback(MovementManager outerClass, MovementManager.MovementDataCallback callback, String cacheKey) {
        owner = outerClass;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResult(int status, String message, Movement.MovementDataResponse data) {
        if (status == 0) {
            // getList(0) needs the response to hold at least one item.
            Movement.MovementData movementData = data.getList(0);
            if (callback != null) {
                callback.onResult(0, "", movementData);
            }
            owner.movementCache.put(cacheKey, movementData);
            FileUtil.saveMovementData(LibAppHelper.getApplicationNonNull(), cacheKey, movementData);
        } else {
            if (callback != null) {
                callback.onResult(-1, message, null);
            }
        }
    }
}
