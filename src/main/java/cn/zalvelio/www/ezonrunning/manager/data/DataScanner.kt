/*
 * Runs two maintenance jobs against the local sport database on background coroutines, through one
 * shared instance. syncDevices matches the current user's recent movements to the given devices by
 * a "typeId_uuid" key, then flags or clears each unmatched movement. cleanInvalidRecords runs at
 * most once per stored preference flag, deleting each matched movement's child rows by flowId and
 * then the movement itself.
 */
package cn.zalvelio.www.ezonrunning.manager.data

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DataScanner(){
    companion object{
        /**
         * The synchronized lazy creates the instance on first access, so all callers share it.
         */
        val Instance:DataScanner by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            DataScanner()
        }
    }


    /**
     * Movements of the current user whose device is not among [devices] are flagged for re-upload
     * when they still hold required data, otherwise removed.
     */
    fun syncDevices(devices: List<DeviceEntity>?) {
        launchInGlobal {
            // A null list gives an empty key list, so every recent movement counts as unmatched; a
            // device with type_id 3 and uuid "ab" gives the key "3_ab".
            val deviceTypeId = arrayListOf<DeviceEntity>().apply {
                if (devices != null) {
                    addAll(devices)
                }

            }.map {
                "${it.type_id}_${it.uuid}"
            }

            val userId = UserCacheManager.getInstance().token
            DaoManager.getSportMovementEntityDao().listRecentMovements(userId).filter {
                !deviceTypeId.contains("${it.deviceTypeId}_${it.deviceUUID}")
            }.forEach { notupdate: SportMovementEntity ->
                if (notupdate.isHaveRequireData()) {
                    notupdate.updateDataFlag(
                        62,
                    )
                    // Saving is what persists the flag change made just above.
                    DaoManager.getSportMovementEntityDao().saveMovement(notupdate)
                } else {
                    DaoManager.getSportMovementEntityDao().clearUserData(notupdate.flowId)
                }

            }
        }
    }

    /**
     * One-time cleanup of the "935" device records from the listed watch versions.
     */
    fun cleanInvalidRecords(){
        GlobalScope.launch {
            if (!SPUtils.readSP("hasProcess",false)){
                // The flag is saved before any deletion, so a run that fails partway is not
                // repeated.
                SPUtils.saveSP("hasProcess",true)

                val typeId = UserCacheManager.getInstance().getDeviceTypeId("935")
                // The versions are passed as one comma-joined string.
                val data = DaoManager.getSportMovementEntityDao().listLatestMovementsWatchVer(
                    typeId,
                    "V00.49,V00.32,V12.81"
                )
                EZLog.d("invalid935V81Data  need remove  typeId :$typeId , data: $data")

                data.onEach {
                    EZLog.d("invalid935V81Data  need remove  : $it")
                    // A null or empty flowId skips both the child deletes and the bpm delete
                    // below.
                    if (!TextUtils.isEmpty(it.flowId)){
                        it.flowId?.run {
                            DaoManager.getLocationEntityDao().deleteLocations(this)
                            DaoManager.getHeartRateEntityDao().deleteHeartRates(this)
                            DaoManager.getSportPauseTimeEntityDao().deletePauseTimes(this)
                            DaoManager.getSportStepEntityDao().deleteSteps(this)
                            DaoManager.getSportErrorDao().deleteByFlowId(this)
                            DaoManager.getGpsLapInfoDao().deleteGpsLapInfos(this)
                            DaoManager.getSportDataEntityDao().deleteByFlowId(this)
                            DaoManager.getSportMovementEntityDao().clearUserData(this)
                        }


                        // deviceUUID and startTime must be non-null, and startTime must be at
                        // least 8 characters long; substring(2,8) passes the six characters at
                        // indexes 2 to 7.
                        DaoManager.getBpmCountDao().deleteBpmCounts(typeId.toString(), it.deviceUUID!!,it.startTime!!.substring(2,8))
                    }
                }
            }
        }
    }

}
