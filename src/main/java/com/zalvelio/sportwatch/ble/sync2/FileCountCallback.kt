package com.zalvelio.sportwatch.ble.sync2

import com.zalvelio.sportwatch.ble.callback.ResultCallback

/**
 * 文件数量获取回调
 */
internal class FileCountCallback(private val syncer: FileTransmissionRunnable) : ResultCallback<Int> {

    /**
     * Maps the count result onto the syncer. Code 0 stores the count, and any other code fails the
     * sync.
     */
    override fun onCallback(resultCode: Int, count: Int?) {
        if (resultCode == 0) {
            // The total number of files obtained successfully
            syncer.fileCount = count ?: 0
        } else {
            // Failed to get total count, report an error
            syncer.failWith("文件数量获取失败")
        }
        // Runs on both branches, so the count request always ends after the count is stored or the
        // failure is recorded.
        syncer.signal()
    }
}
