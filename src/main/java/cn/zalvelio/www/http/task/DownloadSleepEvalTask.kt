/*
 * Downloads sleep analysis records page by page and inserts them into the local sleep evaluation
 * table. Each pass requests up to 20 records starting from the stored update time and waits for
 * SleepListCallback to fill items and the end flag. It then converts every record, splitting its
 * start time into calendar year, month and day, before inserting the whole page.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * desc  下载睡眠分析数据任务
 */
class DownloadSleepEvalTask(userId: String) : SyncTask(userId) {

    override fun doTaskWork() {
        EZLog.d("LowLevelDataSyncManager DownloadSleepEvalDataTask doTaskWork 下载睡眠分析数据")
        val isEnd = Ref.BooleanRef().apply { element = false }
        val items = ArrayList<SleepOuterClass.Sleep>()
        val dateFormat = DateUtils.getFormater("yyyyMMddHHmmss")
        val calendar: Calendar = Calendar.getInstance()
        // Stops once the callback sees a short page or an error code. An error adds no items, so
        // that final pass inserts nothing.
        while (!isEnd.element) {
            items.clear()
            // Read on every pass, so each request follows the rows inserted on the previous pass.
            val lastUpdateTime = DaoManager.getSleepEntityEvalDao().getUpdateTime(userId)
            // This 20 must match the threshold in SleepListCallback, which treats fewer than 20
            // results as the last page.
            EzonHttpApi.getSleepList(LibAppHelper.getApplicationNonNull(), lastUpdateTime, 20, SleepListCallback(this, isEnd, items))
            awaitResume()
            val dbItems = ArrayList<SleepEvalEntity>(items.size)
            items.map {
                // startTime is parsed with the yyyyMMddHHmmss pattern. A string that does not
                // match makes parse throw, which ends doTaskWork with that exception.
                val date = dateFormat.parse(it.startTime)
                calendar.time = date
                val y = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, so a March start reads as 2 and is stored as 3.
                val m = calendar.get(Calendar.MONTH) + 1
                val d = calendar.get(Calendar.DAY_OF_MONTH)
                EZLog.d("LowLevelDataSyncManager DownloadSleepEvalDataTask SleepEvalEntity  year :$y ,   month:$m , day :$d")
                dbItems.add(
                    SleepEvalEntity(
                        it.id,
                        it.userId,
                        it.deviceId,
                        it.startTime,
                        it.endTime,
                        it.timezone,
                        y,
                        m,
                        d,
                        it.qualityList,
                        it.hrList,
                        it.updateTime,
                        it.lightSleepTime,
                        it.deepSleepTime,
                        it.wakeupTime,
                        it.evalResult,
                        it.deviceTypeId
                    )
                )
            }
            // Inserts start only after the whole page has converted, so a parse failure leaves
            // that entire page unsaved.
            dbItems.map {
                EZLog.d("LowLevelDataSyncManager DownloadSleepEvalDataTask doTaskWork addOrUpdate :$it")
                DaoManager.getSleepEntityEvalDao().insert(it)
            }
        }
    }
}
