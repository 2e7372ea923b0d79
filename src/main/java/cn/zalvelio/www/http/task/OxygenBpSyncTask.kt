/*
 * Downloads daily blood-oxygen and blood-pressure records in repeated requests and stores them
 * with per-day averages. Each pass of doTaskWork passes the count of days already stored for the
 * user and blocks in awaitResume until resumeTask is called. It then saves whatever
 * oxygenBpDayInfos holds. The list is cleared before every request so one batch is not saved
 * twice. Nothing in this class sets keepSyncing to false, so the loop ends only when other code
 * clears it.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.protocbuf.entity.StepHr
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * description : 血氧血压下载
 */
class OxygenBpSyncTask(userId: String) : SyncTask(userId) {

    internal var keepSyncing = true
    internal val oxygenBpDayInfos = mutableListOf<StepHr.OxygenBloodPressureDayInfoData>()

    private fun saveOxygenBpData() {
        if (oxygenBpDayInfos.isEmpty()) return
        val dao = DaoManager.getOxygenBPDayDataEntityDao()
        val entityList = oxygenBpDayInfos.map {
            var avgOxygen = 0
            if (!TextUtils.isEmpty(it.oxygenList)) {
                val oxygenData = it.oxygenList
                // Entries whose parsed value is not above zero are dropped, so the average uses
                // only real readings. For example, "95,0,97" keeps 95 and 97 and gives (95+97)/2 =
                // 96 with integer division.
                val oxygenValueList = oxygenData.split(",").filter {
                    NumberUtils.getInt(it) > 0
                }.map {
                    NumberUtils.getInt(it)
                }
                if (oxygenValueList.isNotEmpty()) avgOxygen =
                    oxygenValueList.sum() / oxygenValueList.size
            }

            var avgHighBloodPressure = 0
            var avgLowBloodPressure = 0
            if (!TextUtils.isEmpty(it.bloodPressureList)) {
                val bloodPressureData = it.bloodPressureList
                var count = 0
                var convert = 0
                var sumHigh = 0
                var sumLow = 0
                val bloodList = bloodPressureData.split(",")
                for (bloodPressure in bloodList) {
                    // Each entry must split on one space into exactly two parts, high then low.
                    // Any other shape is ignored entirely.
                    val bloodArray = bloodPressure.split(" ") //高压，低压
                    if (bloodArray.size == 2) {
                        val highBp = NumberUtils.getInt(bloodArray[0])
                        val lowBp = NumberUtils.getInt(bloodArray[1])

                        // High and low values keep separate counts, so a zero on one side does not
                        // pull down the other average. For example, "120 80,0 75" gives high 120/1
                        // = 120 and low (80+75)/2 = 77.
                        if (highBp > 0) {
                            sumHigh += highBp
                            count++
                        }
                        if (lowBp > 0) {
                            convert++
                            sumLow += lowBp
                        }
                    }
                }

                if (convert > 0) {
                    avgLowBloodPressure = sumLow / convert
                }
                if (count > 0) {
                    avgHighBloodPressure = sumHigh / count
                }
            }

            // The row gets a null local id and stores the server record id as a string. The delete
            // flag becomes 1 or 0, and averages with no valid readings stay 0.
            OxygenBPDayDataEntity(
                null, it.oxygenList, it.bloodPressureList, getUserId(),
                it.day, it.updateTime,
                it.id.toString(), if (it.isDelete) 1 else 0, avgOxygen, avgHighBloodPressure,
                avgLowBloodPressure
            )
        }
        dao.saveDayDataList(entityList)
    }

    override fun doTaskWork() {
        while (keepSyncing) {
            val dao = DaoManager.getOxygenBPDayDataEntityDao()
            val dayDataCount = dao.countDayData(getUserId())
            oxygenBpDayInfos.clear()
            EzonHttpApi.getOxygenBPDayList(LibAppHelper.getApplicationNonNull(),dayDataCount,OxygenBloodPressureCallback(this@OxygenBpSyncTask))
            awaitResume()
            saveOxygenBpData()
        }
    }
}
