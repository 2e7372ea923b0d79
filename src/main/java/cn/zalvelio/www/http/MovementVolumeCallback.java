/*
 * Handles the movement-volume reply. On success it caches the response under the current user's
 * volume key and compares it with the copy cached before. refreshVolume runs only when the totals
 * changed, no earlier copy existed, or the request failed. requestUserData follows in every case
 * except the early return for a missing user id.
 */
package cn.zalvelio.www.http;

import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.FileUtil;

class MovementVolumeCallback implements ResultCallback<Movement.MovementVolumeResponse> {
    final MovementManager manager;

    MovementVolumeCallback(final MovementManager movementManager) {
        this.manager = movementManager;
    }

    @Override
    public void onResult(final int code, final String msg, final Movement.MovementVolumeResponse response) {
        boolean changed = true;
        if (code == 0) {
            final String token = UserCacheManager.getInstance().getToken();
            // With no user id the callback returns early, skipping both refreshVolume and
            // requestUserData.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            final String volumeKey = this.manager.volumeKey(token);
            // The previous copy must be read before saveMovementVolume overwrites it, or the
            // comparison below would always match.
            final Movement.MovementVolumeResponse movementVolume = FileUtil.readMovementVolume(LibAppHelper.getApplicationNonNull(), volumeKey);
            FileUtil.saveMovementVolume(LibAppHelper.getApplicationNonNull(), volumeKey, response);
            // With no earlier copy or a null response, changed stays true and the volume is
            // refreshed.
            if (movementVolume != null && response != null && movementVolume.equals(response)) {
                changed = false;
            }
        } else {
            changed = true;
        }
        if (changed) {
            this.manager.refreshVolume();
        }
        this.manager.requestUserData();
    }
}
