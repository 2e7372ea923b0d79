/*
 * Collects the user's stored oxygen and blood-pressure day records and keeps those that have both
 * detail strings and a device id. It uploads them as one protobuf list request. The task then
 * waits in awaitResume for OxygenBpUploadCallback, which is given the full unfiltered array.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.OxygenBPCount
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * 上传血氧血压队列
 */
class OxygenBpUploadTask(userId: String) : SyncTask(userId) {

    override fun doTaskWork() {
        val oxygenBpCountArray = DaoManager.getOxygenBPCountDao().getOxygenBPCounts(userId)
        if (oxygenBpCountArray.isNotEmpty()) {
            val builder = TrackStepHr.UploadOxygenBloodPressureDataListRequest.newBuilder()
            // 过滤掉没有数据的血氧血压数据
            val oxygenBpCountList = ArrayList<OxygenBPCount>().apply {
                for (count in oxygenBpCountArray) {
                    // A record is kept only if oxygenDetail and bloodPressureDetail are both
                    // non-empty and deviceId is not 0.
                    if (!TextUtils.isEmpty(count.oxygenDetail) && !TextUtils.isEmpty(count.bloodPressureDetail) && count.deviceId != 0L) {
                        add(count)
                    }
                }
            }
            for (count in oxygenBpCountList) {
                val oxygenBloodPressureInfoBuilder = TrackStepHr.OxygenBloodPressureInfo.newBuilder()
                oxygenBloodPressureInfoBuilder.oxygenList = count.oxygenDetail
                oxygenBloodPressureInfoBuilder.bloodPressureList = count.bloodPressureDetail
                // The day string gets "20" prepended by string concatenation, so a day value "D"
                // is sent as "20D".
                oxygenBloodPressureInfoBuilder.day = "20" + count.day
                oxygenBloodPressureInfoBuilder.deviceId = count.deviceId
                builder.addList(oxygenBloodPressureInfoBuilder)
            }
            // If filtering removed every record, nothing is sent and the task ends without
            // waiting.
            if (builder.listCount > 0) {
                EzonHttpApi.uploadOxygenBPList(LibAppHelper.getApplicationNonNull(), builder.build(), OxygenBpUploadCallback<Any>(this, oxygenBpCountArray))
                awaitResume()
            }
        }
    }
}
