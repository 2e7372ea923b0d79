/*
 * Takes the queried list of unuploaded movements for a uid and starts uploading one of them. Only
 * the first entity is considered. It is built into a MetaAppRun, its flowId is added to the
 * manager's pending set, and UploadRunCallback receives the server result. When nothing gets
 * built, the manager's syncing state is reset and the listener gets -1 with a reason and a count
 * of 0.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.QueryCallback;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.task.MetaDataBuilder;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;

import java.util.List;

class UnuploadedMovementQueryCallback implements QueryCallback<List<SportMovementEntity>> {

    final MovementManager owner;

    final String uid;

    final MovementManager.SaveResultListener callback;

    UnuploadedMovementQueryCallback(MovementManager outerClass, String uid, MovementManager.SaveResultListener callback) {
        owner = outerClass;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public void onQuery(List<SportMovementEntity> data) {
        if (data.size() > 0) {
            Movement.UploadMetaAppRunRequest.Builder builder = Movement.UploadMetaAppRunRequest.newBuilder();
            SportMovementEntity entity = data.get(0);
            try {
                String uploadId = entity.getFlowId();
                // A flowId already in the pending set is not sent again; the request then stays
                // empty and the no-data branch below runs.
                if (!owner.pendingIds.contains(uploadId)) {
                    Movement.MetaAppRun.Builder build = new MetaDataBuilder().getMetaAppRunBuilder(entity);
                    if (build != null) {
                        builder.addList(build);
                        owner.addPendingId(uploadId);
                    }
                }
            } catch (Exception e) {
                // A failure while building is only logged, which leaves the request empty and
                // leads to the same no-data reply.
                e.printStackTrace();
            }

            if (builder.getListCount() > 0) {
                EzonHttpApi.uploadMovementMeta(LibAppHelper.getApplicationNonNull(), builder.build(), new UploadRunCallback(this));
            } else {
                owner.resetSyncing();
                if (callback != null) {
                    callback.onSaveResult(-1,
                            LibAppHelper.getString(R.string.hp_not_data_upload),
                            uid,
                            0);
                }
            }
        } else {
            owner.resetSyncing();
            if (callback != null) {
                callback.onSaveResult(-1,
                        LibAppHelper.getString(R.string.hp_data_not_exist),
                        uid,
                        0);
            }
        }
    }
}
