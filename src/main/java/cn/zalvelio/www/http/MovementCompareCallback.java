/*
 * Handles the movement-compare response for one uid. The manager's in-flight flag is cleared
 * first. On success the result is cached in memory, sent to listeners and written to a file under
 * compareKey(uid). On failure the last saved file, if there is one, is sent to listeners as a
 * success instead.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.FileUtil;

class MovementCompareCallback implements ResultCallback<Movement.MovementCompareResponse> {

    final MovementManager owner;

    final String uid;

    MovementCompareCallback(MovementManager outerClass, String uid) {
        owner = outerClass;
        this.uid = uid;
    }

    @Override
    public void onResult(int status, String message, Movement.MovementCompareResponse data) {
        owner.compareRequesting = false;
        if (status == 0) {
            owner.compareResults.put(uid, data);
            owner.notifyCompareListeners(0, data);
            FileUtil.saveMovementCompare(LibAppHelper.getApplicationNonNull(), owner.compareKey(uid), data);
        } else {
            if (FileUtil.existFile(LibAppHelper.getApplicationNonNull(), owner.compareKey(uid))) {
                Movement.MovementCompareResponse response = FileUtil.readMovementCompare(LibAppHelper.getApplicationNonNull(), owner.compareKey(uid));
                owner.notifyCompareListeners(0, response);
            } else {
                // With neither a network result nor a saved file, listeners get -1 and null.
                owner.notifyCompareListeners(-1, null);
            }
        }
    }
}
