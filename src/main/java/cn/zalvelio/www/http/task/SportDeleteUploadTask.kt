/*
 * Sends one delete request listing the server ids of every movement that listAllMovements returns
 * for the user. It then waits in awaitResume for MovementDeleteCallback; with no movements,
 * nothing is sent.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper

class SportDeleteUploadTask(userId: String) : SyncTask(userId) {

    override fun doTaskWork() {
        val movementArray = DaoManager.getSportMovementEntityDao().listAllMovements(userId)
        val deleteMovementIds = ArrayList<Long>()
        for (entity in movementArray) {
            // The !! throws if any entity has no server id, ending doTaskWork before a request is
            // built.
            deleteMovementIds.add(entity.getServerIdd()!!)
        }
        if (deleteMovementIds.isNotEmpty()) {
            val deleteReq = Movement.MovementDeleteRequest
                    .newBuilder()
                    .addAllIdList(deleteMovementIds)
                    .build()

            EzonHttpApi.deleteMovement(LibAppHelper.getApplicationNonNull(), deleteReq, MovementDeleteCallback<Any>(this))
            awaitResume()
        }
    }


}
