/*
 * Uploads a user's stored heart-rate rows as one protobuf request. Rows without detail text or
 * with device id 0 are skipped. Each remaining row's comma-separated readings are padded with
 * zeros to a full day at that row's interval. They are then averaged in groups so each output
 * value spans about 20 seconds, and the result is tagged with the row's day, time zone and device.
 * The request is sent only when it holds at least one entry, and then `awaitResume` is called; the
 * callback receives this task and the full, unfiltered row list.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

class UploadTrackBpmTask(userId: String): SyncTask(userId) {
    override fun doTaskWork() {
        val bpmCountDao = DaoManager.getBpmCountDao()
        val logList = bpmCountDao.getBpmCountsForUser(userId)
        if (logList.isNotEmpty()) {
            val builder = TrackStepHr.TrackHrRequest.newBuilder()
            // Skipped rows are left out of the request, but `logList` with every row is still
            // handed to the upload callback.
            val validList = logList.filter {
                !TextUtils.isEmpty(it.bpmDetail) && it.deviceId != 0L
            }

            validList.forEach {
                val dataBuilder = TrackStepHr.TrackHrData.newBuilder()
                // `dropLastWhile` removes only trailing empty parts, such as the one left by a
                // closing comma; empty parts in the middle stay and go through
                // `NumberUtils.getInt` like any other value.
                var bpms = it.bpmDetail!!.split(",".toRegex())
                        .dropLastWhile { part -> part.isEmpty() }
                        .toTypedArray()
                //每天有4320次算法计算 每20秒算一次
                val maxLen = (86400 / it.interval).toInt()
                EZLog.d("UploadTrackBPMDataTask  maxLen :$maxLen  ,bmpCount.interval :${it.interval} , bpms.size :${bpms.size}")
                // Only a shorter list gets padded. With more readings than `maxLen` the array size
                // is negative, the exception is caught and printed, and `bpms` keeps its extra
                // values.
                if (bpms.size != maxLen){
                    try {
                        // 不足一天的数据用 0 补齐
                        val trailing = Array(maxLen - bpms.size)  { "0" }
                        bpms = bpms + trailing
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
                // Readings merged into one output value: an interval of 5 gives 4, so 17280
                // readings become 4320 averages. An interval of 20 or more gives 0 or 1, coerced
                // to 1, so every reading passes through unchanged.
                val limit = (20/it.interval).toInt().coerceAtLeast(1)
                var sum = 0
                var count = 0
                bpms.forEachIndexed { index, s ->
                    sum += NumberUtils.getInt(s)
                    count ++
                    if ((index + 1) % limit == 0) {
                        val value = sum / count
                        dataBuilder.addList(TrackStepHr.Hrs.newBuilder()
                            .setValue(value))
                        sum = 0
                        count = 0
                    }
                }
                EZLog.d("UploadTrackBPMDataTask  hrDataBuilder.listCount :${dataBuilder.listCount}")

                dataBuilder.timeZone = NumberUtils.getInt(it.timeZone)
                dataBuilder.day = NumberUtils.getInt(it.day)
                dataBuilder.deviceId = it.deviceId
                builder.addList(dataBuilder)
            }
            // An empty request is neither sent nor awaited.
            if (builder.listCount > 0) {
                EzonHttpApi.uploadHrList(LibAppHelper.getApplicationNonNull(), builder.build(), TrackHrsUploadCallback<Any>(this, logList))
                awaitResume()
            }
        }
    }
}
