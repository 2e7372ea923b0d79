/*
 * Starts the logger upload with false and returns without waiting on resumeTask.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.http.track.LoggerUploadManager

class TrackSyncTask(userId: String) : SyncTask(userId) {

    override fun doTaskWork() {
        LoggerUploadManager.Instance.startUpload(false)
    }
}
