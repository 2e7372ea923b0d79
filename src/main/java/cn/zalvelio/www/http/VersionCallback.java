/*
 * Records the server version on the manager: volumeRequested is set whatever the outcome, and
 * currentVersion changes only on status 0.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Version;

class VersionCallback implements ResultCallback<Version.VersionResponse> {

    final MovementManager owner;

    VersionCallback(MovementManager outerClass) {
        owner = outerClass;
    }

    @Override
    public void onResult(int status, String message, Version.VersionResponse data) {
        owner.volumeRequested = true;
        if (status == 0) {
            owner.currentVersion = data.getVer();
        }
    }
}
