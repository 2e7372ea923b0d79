package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;

class UploadRunCallback implements ResultCallback<Movement.UploadMetaAppRunResponse> {
    final UnuploadedMovementQueryCallback query;

    UploadRunCallback(final UnuploadedMovementQueryCallback umqc) {
        this.query = umqc;
    }

    @Override
    public void onResult(final int code, final String msg, final Movement.UploadMetaAppRunResponse uploadMetaAppRunResponse) {
        // The server id is the first id in the response, or 0 when the list is empty. The local
        // movement (by its flow id) is deleted only for a non-zero id: the server's copy replaces it,
        // and the background upload does not send it again. A failure reports -1 and id 0.
        if (code == 0) {
            long serverId = 0L;
            if (uploadMetaAppRunResponse.getIdListCount() > 0) {
                serverId = uploadMetaAppRunResponse.getIdList(0);
            }
            if (serverId != 0L) {
                this.query.owner.clearUserData(this.query.uid);
            }
            // The pending id is removed and syncing reset before listeners hear the result.
            this.query.owner.removePendingId(this.query.uid);
            this.query.owner.resetSyncing();
            this.query.owner.refreshLocalData();
            this.query.owner.notifySyncResult(true, "");
            if (this.query.callback != null) {
                this.query.callback.onSaveResult(0, msg, this.query.uid, serverId);
            }
        } else {
            this.query.owner.resetSyncing();
            if (this.query.callback != null) {
                this.query.callback.onSaveResult(-1, msg, this.query.uid, 0L);
            }
        }
    }
}
