/*
 * Requests running distance with a callback bound to this task, then blocks until resumeTask is
 * called.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.http.EzonHttpApi

class AppDataSyncTask(userId: String) : SyncTask(userId) {

    override fun doTaskWork() {
        EzonHttpApi.getRunningDistance(AppContextHolder.getContext(),FitDistanceUploadCallback(this))
        awaitResume()
    }




}
