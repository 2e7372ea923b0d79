/*
 * Copies a user's records from the legacy database (DaoProvider) into the new one (DaoManager),
 * and a flag keeps it to one run at a time. checkUserLoginAndMigrate logs the old sleep history
 * and builds a device list from the stored login record. It uploads that list through EzonHttpApi
 * when MigrateSyncPrefs has no device-migration mark; otherwise it goes straight to
 * resetAndReload, which asks UserCacheManager to load device types. startMigration converts sleep
 * history and GPS records in two global coroutines, then waits for the sleep job and any
 * device-upload job before clearing the flag and starting MovementManager's background task. Each
 * converted legacy row gets updateSyncTime(id, 1), and the per-email sync times in
 * MigrateSyncPrefs only ever move forward.
 */
package cn.zalvelio.www.ezonrunning.migrate

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.BPMCount
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.HeartRateEntity
import cn.zalvelio.www.database.entity.LocationEntity
import cn.zalvelio.www.database.entity.SleepEntity
import cn.zalvelio.www.database.entity.SportDataEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportPauseTimeEntity
import cn.zalvelio.www.database.entity.SportStepEntity
import cn.zalvelio.www.database.entity.StepCount
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.migrate.db.dao.DaoProvider
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsLocus
import cn.zalvelio.www.ezonrunning.migrate.entity.SleepHistoryItem
import cn.zalvelio.www.ezonrunning.migrate.prefs.MigrateSyncPrefs
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlin.LazyThreadSafetyMode

/**
 * 旧的数据库迁移到新的数据库类
 */
class MigrateManager private constructor() {

    /**
     * Set to true by checkUserLoginAndMigrate and cleared only at the end of migrateJob in
     * startMigration, so while a migration is pending or running, further calls to
     * checkUserLoginAndMigrate return at once.
     */
    private var migrating = false

    /**
     * Set back to zero by resetAndReload before each device-type load; nothing in this class reads
     * it.
     */
    var retryCount = 0

    /**
     * migrateJob joins sleepJob and deviceUploadJob before it finishes; deviceUploadJob is
     * assigned only by launchDeviceUpload, and if it is still null at that point the null-safe
     * join skips it.
     */
    private var migrateJob : Job? = null
    private var sleepJob : Job? = null
    private var deviceUploadJob : Job? = null

    companion object {

        @JvmStatic
        val Instance: MigrateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){MigrateManager()}
    }


    /**
     * Both formats use the same pattern: the old one parses the legacy start and end strings into
     * millis, and the new one turns those millis back into the movement entity's start and end
     * strings.
     */
    private val oldTimeFormat: SimpleDateFormat = DateUtils.getFormater("yyMMddHHmmss")  //旧数据库SportData表时间
    private val newTimeFormat: SimpleDateFormat =DateUtils.getFormater("yyMMddHHmmss") //新数据库SportMovementEntity时间

   fun checkUserLoginAndMigrate(){
       // The flag is set before any work starts, so a second call made during the HTTP upload or
       // the device-type load is ignored.
       if (migrating){
           return
       }
       migrating = true
      // 打印睡眠
      logSleepHistory()

       val dao = DaoProvider.getLoginEntityDao()
       val loginEntity = dao.findLoginEntity()
       EZLog.d("MigrateManager checkUserLoginEntity : $loginEntity" )
       val uploadOldDeviceList = mutableListOf<Device.EzRunDeviceInfo>()
       // Each legacy watch becomes a protobuf record whose watch id is type and uuid joined by
       // "_". launchDeviceUpload rebuilds this same key to match legacy step and heart-rate rows
       // to a device.
       loginEntity?.allWatch?.forEach { ezonDeviceInfo ->
           val ezRunDeviceInfo = Device.EzRunDeviceInfo.newBuilder()
               .setIsDelete(ezonDeviceInfo.isDelete)
               .setWatchId("${ezonDeviceInfo.type}_${ezonDeviceInfo.uuid}")
               .setWatchName(ezonDeviceInfo.name)
               .build()
           uploadOldDeviceList.add(ezRunDeviceInfo)
       }
       EZLog.d("MigrateManager uploadOldDeviceList : $uploadOldDeviceList"+" , MigrateSPUtils.hasMigrateDevice() :${MigrateSyncPrefs.isDeviceMigrated()}" )

       // The device list is uploaded only when the login record yields at least one watch and
       // device migration is not yet marked; in every other case the reload starts immediately.
       if (uploadOldDeviceList.isNotEmpty()&& !MigrateSyncPrefs.isDeviceMigrated()){
           EzonHttpApi.setDeviceList(
               LibAppHelper.getApplicationNonNull(),
               uploadOldDeviceList,
               DbResetCallback<Any>(this)
           )
       }else{
           this.resetAndReload()
       }
    }



    fun resetAndReload(){
        retryCount = 0
        loadUserInfo()
    }
    fun loadUserInfo(){

        // Passes two callback objects that hold this manager; the load call receives them as its
        // retry and completion handlers.
        UserCacheManager.getInstance().loadDeviceTypes(DeviceTypeRetryCallback<Any>(this),
            DeviceListLoadedCallback(this)
        )
    }

    /**
     * Only reads and logs every legacy sleep row; nothing is written.
     */
    private fun logSleepHistory(){
        val historyDetailList : List<SleepHistoryItem> = DaoProvider.getUserDataDao().allSleepHistory
        for (item in historyDetailList){
            EZLog.d("MigrateManager it :$item"+"  \n detail :$item" )
        }
    }

    /**
     * 迁移gps数据到新的数据库
     */
    private fun migrateGpsLocus(){
        // Each unsynced legacy GPS record produces one SportDataEntity and one
        // SportMovementEntity, plus child rows (locations, laps, pauses, steps, heart rates) that
        // all share the same flowId.
        DaoProvider.getSportDataDao().unsyncedLocus.forEach{
            //SportData表数据转存到SportMovementEntity表
            val sportMovementEntity = SportMovementEntity()
            sportMovementEntity.watchVer = "runnerKit"
            val sportDataEntity  = SportDataEntity()

            // Turns legacy sport-type codes into the codes the new tables use; any code not listed
            // becomes 0.
            val sportTypeValue : Int = when (it.sportType) {
                0 -> 0
                1 -> 7
                2 -> 5
                3 -> 2
                4 -> 4
                5 -> 1
                else -> 0
            }
            sportDataEntity.sportType = sportTypeValue
            sportMovementEntity.sportType = sportTypeValue
            // A string that does not parse throws here. startMigration catches that around the
            // whole loop, so the records after it are not converted in this run, while the earlier
            // ones are already marked.
            val startDate: Date = oldTimeFormat.parse(it.gpsLocusStartTime)

            val startTime = startDate.time
            val endDate: Date = oldTimeFormat.parse(it.gpsLocusEndTime)
            val endTime = endDate.time
            // The flowId is the watch id, the start millis and the end millis joined by "_", e.g.
            // "3_ab12_1000_5000"; it is the shared key for the parent and child rows.
            val flowId = it.watchId+"_"+startTime+"_"+endTime
            sportMovementEntity.flowId = flowId
            sportMovementEntity.startTimestamp = startTime

            sportMovementEntity.startTime =  newTimeFormat.format(Date(startTime))
            sportDataEntity.flowId = flowId
            sportDataEntity.startSportTime = startTime
            sportDataEntity.startSportStartupTime   = startTime

            // Uses the default time zone; 1 is added to MONTH because Calendar months start at
            // zero.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startTime

            sportMovementEntity.year = calendar[Calendar.YEAR]
            sportMovementEntity.month = calendar[Calendar.MONTH] + 1
            sportMovementEntity.day = calendar[Calendar.DATE]


            sportMovementEntity.endTime = newTimeFormat.format(Date(endTime))

            sportDataEntity.endSportStartupTime = endTime
            sportDataEntity.endSportTime = endTime

            sportMovementEntity.duration = NumberUtils.getInt(it.second)
            sportMovementEntity.actualDuration =   NumberUtils.getInt(it.totalSecond)
            sportMovementEntity.totalMetres =  it.totalMetreInt
            sportMovementEntity.totalKcals = it.totalKcalInt
            sportMovementEntity.setAvgPace(it.avgPace)
            sportMovementEntity.avgSpeed = it.avgSpeed.toFloat()
            sportMovementEntity.metaId = 0
            sportMovementEntity.upateTime = 0
            sportMovementEntity.userId = UserCacheManager.getInstance().token
            sportMovementEntity.isDeleted = 0
            sportMovementEntity.isLocalDeleted = 0
            sportMovementEntity.isSynced = 0
            // The part of the watch id before the first "_" is looked up as the device type; the
            // part after it becomes the device UUID. An unknown type yields -1 and is only logged.
            val split: List<String> = it.watchId.split("_")
            if (split.size>1){
                sportMovementEntity.deviceUUID = split[1]
            }
            if (split.isNotEmpty()){
                sportMovementEntity.deviceTypeId = UserCacheManager.getInstance().getDeviceTypeId(split[0]).toLong()
            }
            if (sportMovementEntity.deviceTypeId == -1L){
                EZLog.d("performMigrateGpsLocus  sportMovementEntity.deviceTypeId == -1L it.watchId :${it.watchId}")
            }
            sportMovementEntity.dataFlag = 62
            sportDataEntity.sportTimeSec = NumberUtils.getInt(it.totalSecond)
            sportDataEntity.timeZone = 480
            sportDataEntity.sportLineDistance = it.totalMetreInt.toFloat()
            EZLog.d("MigrateManager it: $it  , \n sportMetaEntity :$sportDataEntity \n sportMovementEntity :$sportMovementEntity  ,")

            // Child rows are written before the two parent rows, all keyed by flowId, and the
            // legacy row is marked only after every write has returned.
            saveLocations(it,startTime,flowId)
            saveCheckinLaps(it,flowId)
            savePauseTimes(it,startTime,flowId)
            saveSteps(it,startTime,flowId)
            saveHeartRates(it,startTime,flowId)
            DaoManager.getSportDataEntityDao().insert(sportDataEntity)
            DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity)
            // The stored GPS sync time for this email is only raised; an older or equal syncTime
            // leaves it unchanged.
            if (!TextUtils.isEmpty(it.email)){
                val timeOld = MigrateSyncPrefs.getGpsLocusSyncTime(it.email)
                if (it.syncTime> timeOld){
                    MigrateSyncPrefs.setGpsLocusSyncTime(it.email,it.syncTime)
                }
            }
            DaoProvider.getSportDataDao().updateSyncTime(it.id,1)
            EZLog.d("MigrateManager ******************************************")

        }


    }

    /**
     * The altitudes are a comma list read by the same index as the points. Each point is a "lat
     * lng" pair, and points are separated by commas.
     */
    private fun saveLocations(data: GpsLocus, startTime: Long, flowId:String){
        val altitudes = mutableListOf<Int>()
        data.altitudeDetail?.split(",")?.map { NumberUtils.getInt(it) }?.let { altitudes.addAll(it) }

        val locationList = mutableListOf<LocationEntity>()
        data.locusDetail?.split(",")?.forEachIndexed { index, latlng->
          if (!TextUtils.isEmpty(latlng)&& "*" != latlng){
              val split = latlng.split(" ")
              val locationEntity = LocationEntity().apply {
                  time  = startTime + 10 *index * 1000L
                  this.flowId = flowId
                  speed = 0.0f
                  hasSpeed = 0
                  accuracy = 0
                  bearing = 0
                  lat = NumberUtils.getFloat(split[0]).toDouble()
                  lng  = NumberUtils.getFloat(split[1]).toDouble()
                  // A point without a matching altitude entry gets altitude 0.
                  altitude  = if (index < altitudes.size)   altitudes[index].toFloat() else 0.0f
                  location_type = 1
                  isPauseLocation = 0
              }
              locationList.add(locationEntity)
          }
        }
        DaoManager.getLocationEntityDao().replaceLocations(locationList)
        EZLog.d("MigrateManager locationList : $locationList" )

    }
    /**
     * Only the first pause record's string is parsed. Its space-separated tokens have the form
     * "start_end", in seconds from startTime; "30_90" becomes startTime+30000 to startTime+90000.
     */
    private fun savePauseTimes(data: GpsLocus, startTime: Long, flowId:String){
        val sportPauseTimeList = data.sportPauseTimeList

        EZLog.d("MigrateManager sportPauseTimeList :$sportPauseTimeList ")
        val sportPauseTimeEntityList = mutableListOf<SportPauseTimeEntity>()
        sportPauseTimeList.firstOrNull()?.pauseTimeString?.split(" ")?.forEach { timestamps ->
            val times = timestamps.split("_")
            // Tokens without both parts, or with a part that does not parse (it returns -1), are
            // dropped without any error.
            if (times.size < 2){
                return@forEach
            }
            val stime = NumberUtils.getInt(times[0],-1)
            val etime = NumberUtils.getInt(times[1],-1)
            if (stime==-1 || etime==-1){
                return@forEach
            }

            val sportPauseTimeEntity = SportPauseTimeEntity()
            sportPauseTimeEntity.flowId = flowId
            sportPauseTimeEntity.pauseStartTime = startTime + stime * 1000L
            sportPauseTimeEntity.pauseEndTime = startTime + etime * 1000L
            sportPauseTimeEntityList.add(sportPauseTimeEntity)

        }
        DaoManager.getSportPauseTimeEntityDao().savePauseTimes(sportPauseTimeEntityList)
        // Sync times are advanced for every pause record in the list, including those after the
        // first, whose strings were not parsed.
        sportPauseTimeList.forEach {
            if (!TextUtils.isEmpty(it.email)){
                val timeOld = MigrateSyncPrefs.getSportPauseSyncTime(it.email)
                if (it.syncTime>timeOld){
                    MigrateSyncPrefs.setSportPauseSyncTime(it.email,it.syncTime)
                }
            }
        }

        EZLog.d("MigrateManager sportPauseTimeEntityList :$sportPauseTimeEntityList ")


    }
    /**
     * The step detail holds one comma-separated value per minute. Index n is stamped startTime +
     * n*60000, and only counts above zero are stored.
     */
    private fun saveSteps(data: GpsLocus, startTime: Long, flowId:String){
        val stepCount = data.stepCountList
        EZLog.d("MigrateManager stepCountList :$stepCount  ")
        stepCount?.let {
            val split = it.stepDetail.split(",")

            val stepList = mutableListOf<SportStepEntity>()
            split.forEachIndexed { index, perMinStep ->
                val step = NumberUtils.getInt(perMinStep)
                if (step>0){
                    val entity = SportStepEntity()
                    entity.isPauseLocation = 0
                    entity.steps = step.coerceAtLeast(0)
                    entity.flowId = flowId
                    entity.time = startTime + (index * 60L) * 1000L
                    stepList.add(entity)
                }

            }
            DaoManager.getSportStepEntityDao().saveSteps(stepList)
            EZLog.d( "MigrateManager  size:${stepList.size}"+"  stepEntityList:$stepList  "  )
        }

    }

    /**
     * The heart-rate detail holds one value per 20 seconds. Index 4 is stamped startTime + 80000,
     * and zero or unparsable values are skipped.
     */
    private fun saveHeartRates(data:GpsLocus, startTime: Long, flowId:String){
        val bpmCount = data.bpmCountList
        EZLog.d("MigrateManager bpmCountList :$bpmCount  ")
        bpmCount?.let {
            val heartRateList = mutableListOf<HeartRateEntity>()
            it.bpmDetail.split(",").forEachIndexed { index, perValue ->
                val bpm = NumberUtils.getInt(perValue)
                if (bpm>0){
                    val entity = HeartRateEntity()
                    entity.isPauseLocation = 0
                    entity.value = bpm
                    entity.flowId = flowId
                    entity.time = startTime + (index * 20L) * 1000L
                    heartRateList.add(entity)
                }
            }
            DaoManager.getHeartRateEntityDao().saveHeartRates(heartRateList)
            EZLog.d("MigrateManager  size:${heartRateList.size} heartRateEntityList :$heartRateList  ")
        }

    }
    /**
     * The check-in fields are parallel comma lists read by the same index, and a missing entry
     * defaults to 0. Each lap is saved on its own as soon as it is built.
     */
    private fun saveCheckinLaps(data: GpsLocus, flowId:String){
        val checkin = data.checkinList
        EZLog.d("MigrateManager gpsCheckinList :$checkin ")
        checkin?.let {
            val partTimes = mutableListOf<String>()
            val checkins = mutableListOf<String>()
            val partSeconds = mutableListOf<Int>()
            val partAltitudes = mutableListOf<Int>()
            val partMetres = mutableListOf<Int>()

            it.getpTimes()?.let {str-> partTimes.addAll(str.split(","))}
            it.getpCheckins()?.let {str-> checkins.addAll(str.split(","))}
            it.getpSeconds()?.let {str-> partSeconds.addAll(str.split(",").map { t -> NumberUtils.getInt(t) })}
            it.getpAltitudes()?.let {str-> partAltitudes.addAll(str.split(",").map { t -> NumberUtils.getInt(t) })}
            it.getpMetres()?.let {str-> partMetres.addAll(str.split(",").map { t -> NumberUtils.getInt(t) })}
            var totalMap = 0

            val lapList = mutableListOf<GPSLapInfoEntity>()
            for (index in checkins.indices){
                val locusValue = checkins[index]
                // The metre count builds up before the coordinate check, so a skipped check-in
                // still adds its distance. With partMetres "1000,1000", the laps carry 1000 and
                // then 2000.
                totalMap += partMetres.getOrElse(index,{0})
                val latlng = locusValue.split(" ")
                if (latlng.size < 2){
                    continue
                }
                val lapEntity = GPSLapInfoEntity().apply {
                    this.flowId = flowId
                    this.auto = 1
                    latitude = NumberUtils.getFloat(latlng[0]).toDouble()
                    longtitude = NumberUtils.getFloat(latlng[1]).toDouble()
                    altitude =  partAltitudes.getOrElse(index,{0})
                    metres =  totalMap
                    kcal = 0f
                    steps = 0
                    duration =  partSeconds.getOrElse(index,{0})
                    actual_duration =  partSeconds.getOrElse(index,{0}).toLong()
                    avg_pace = 0L
                    avg_hr = 0
                    avg_step_freq = 0
                }

                lapList.add(lapEntity)
                DaoManager.getGpsLapInfoDao().saveGpsLapInfo(lapEntity)
            }

            if (!TextUtils.isEmpty(it.email)){
                val timeOld = MigrateSyncPrefs.getCheckinSyncTime(it.email)
                if (it.syncTime> timeOld){
                    MigrateSyncPrefs.setCheckinSyncTime(it.email,it.syncTime)
                }
            }
            EZLog.d("MigrateManager lapList : $lapList")

        }


    }
    /**
     * Step and heart-rate rows are matched to a device by the "type_uuid" key. Rows with no
     * matching device are neither saved nor marked and stay in the legacy tables.
     */
    fun launchDeviceUpload(deviceList: List<DeviceEntity>){
        deviceUploadJob = launchInGlobal {
            val deviceStepCountList = DaoProvider.getDeviceDao().unsyncedStepCount
            // Heart-rate rows come from findAll, so rows already marked are read again on each
            // call, unlike the step rows, which come from the unsynced list.
            val deviceBPMCountList = DaoProvider.getBpmCountDao().findAll()
            for (deviceStepCount in deviceStepCountList){
                val device = deviceList.firstOrNull { "${it.type}_${it.uuid}" == deviceStepCount.watchId }
                device?.let {
                    val base = StepCount()
                    base.deviceId = it.deviceId
                    base.deviceTypeId = it.type_id.toLong()
                    base.deviceUUID = it.uuid
                    base.userId = UserCacheManager.getInstance().token
                    base.timeZone = deviceStepCount.timeZone
                    base.day = deviceStepCount.day
                    base.kcal = NumberUtils.getInt(deviceStepCount.totalKCal)
                    base.stepDetail = deviceStepCount.stepDetail
                    if (!TextUtils.isEmpty(deviceStepCount.email)){
                        val timeOld = MigrateSyncPrefs.getStepCountSyncTime(deviceStepCount.email)
                        if (deviceStepCount.syncTime> timeOld){
                            MigrateSyncPrefs.setStepCountSyncTime(deviceStepCount.email,deviceStepCount.syncTime)
                        }
                    }
                    DaoManager.getStepCountDao().saveStepCount(base)
                    DaoProvider.getDeviceDao().updateSyncTime(deviceStepCount.id,1)
                }

            }
            for (deviceBPMCount in deviceBPMCountList){
                val device = deviceList.firstOrNull { "${it.type}_${it.uuid}" == deviceBPMCount.watchId }

                device?.let {
                    val base = BPMCount()
                    base.deviceId = it.deviceId
                    base.deviceTypeId = it.type_id.toLong()
                    base.deviceUUID = it.uuid
                    base.day = deviceBPMCount.day
                    base.userId = UserCacheManager.getInstance().token
                    base.timeZone = deviceBPMCount.timeZone
                    base.bpmDetail = deviceBPMCount.bpmDetail
                    if (!TextUtils.isEmpty(deviceBPMCount.email)){
                        val timeOld = MigrateSyncPrefs.getBpmCountSyncTime(deviceBPMCount.email)
                        if (deviceBPMCount.syncTime> timeOld){
                            MigrateSyncPrefs.setBpmCountSyncTime(deviceBPMCount.email,deviceBPMCount.syncTime)
                        }
                    }
                    DaoManager.getBpmCountDao().saveBpmCount(base)
                    DaoProvider.getBpmCountDao().updateSyncTime(deviceBPMCount.id,1)
                }

            }
        }


    }

    /**
     * The sleep conversion and the GPS conversion run in parallel. Only migrateJob waits on the
     * other jobs, which is why the flag is cleared there.
     */
    fun startMigration(deviceList: List<DeviceEntity>){
        sleepJob = launchInGlobal {
            uploadSleepData(deviceList)
        }
        migrateJob = launchInGlobal {
            try {
                migrateGpsLocus()
            } catch (e: Exception) {
                EZLog.d("MigrateManager migrateGpsLocus error :$e")
            }

            // These joins run even after migrateGpsLocus has thrown, so the flag is always cleared
            // and the background task always started once the other jobs end.
            sleepJob?.join()
            deviceUploadJob?.join()
            migrating = false
            MovementManager.getInstance().startBackgroundTask()
        }
    }

    /**
     * Each unsynced legacy sleep row becomes one SleepEntity. Its heart-rate list is sampled from
     * the day's detail and the wake day's detail, joined together.
     */
    private fun uploadSleepData(deviceList: List<DeviceEntity>){
        //新旧数据库合并

        val needMigrate = DaoProvider.getUserDataDao().unsyncedSleepHistory
        EZLog.d("MigrateManager uploadSleepData needMigrate :$needMigrate" )

        val sb = StringBuilder()

        for (item in needMigrate) {
            EZLog.d("MigrateManager original data :$needMigrate" )
            // The watch id is split into type and uuid to find the new device; deviceId falls back
            // to 0 when none is found.
            val type = item.watchId.split("_")[0]
            val uuid = item.watchId.split("_")[1]
            val deviceInfo: DeviceEntity? =
                UserCacheManager.getInstance().findDeviceByUuidAndType(uuid, type)

            val sdf = DateUtils.getFormater("yyMMdd")
            val day: Date = sdf.parse(item.sportdateString)
            // Sleep counts are in 2-minute units from midnight of sportdateString. A start of 600
            // gives day + 1200 minutes; above 720, 720 is subtracted first, so 750 gives day + 60
            // minutes.
            var sleeptime = day.time + item.userStartSleepTime * 2 * 60 * 1000L
            var sleepcount = item.userStartSleepTime

            if (item.userStartSleepTime > 720) {//12:00 AM - 12:00 PM转化为12:00 PM - 12:00 AM
                sleeptime =
                    day.time + (item.userStartSleepTime - 720) * 2 * 60 * 1000L
                sleepcount = item.userStartSleepTime - 720
            }

            val sleepdtf = DateUtils.getFormater("yyyyMMddHHmmss")
            val sleeptimeString = sleepdtf.format(Date(sleeptime))

            var wakeupTime =
                day.time + (item.userWakeUpTime * 2 * 60 * 1000L) //12:00 PM - 12:00 AM
            // The wake count is start plus deep, light and awake durations; 600+100+150+10 = 860
            // units, or 1720 minutes, which falls on the next day. When start is above 720, both
            // the wake time and the count come from the shifted sum.
            var wakecount =
                item.userStartSleepTime + item.deepSleepTime + item.lightSleepTime + item.wakeUpTime

            if (item.userStartSleepTime > 720) {
                //12:00 AM - 12:00 PM转化为12:00 PM - 12:00 AM
                val upTime =
                    item.userStartSleepTime - 720 + item.deepSleepTime + item.lightSleepTime + item.wakeUpTime

                wakeupTime = day.time + upTime * 2 * 60 * 1000L
                wakecount = upTime
            }

            // The wake time's day string picks the second day of heart-rate detail; when sleep and
            // wake fall on the same day, both lookups return that day.
            val wakeupDtf = DateUtils.getFormater("yyMMdd")
            val wakeupString = wakeupDtf.format(Date(wakeupTime))

            val wakeupdtf = DateUtils.getFormater("yyyyMMddHHmmss")
            val wakeupTimeString = wakeupdtf.format(Date(wakeupTime))

            val bpmCountList = DaoProvider.getBpmCountDao().findByWatchAndDayRange(
                item.watchId,
                item.sportdateString,
                item.sportdateString
            )
            val bpmWakeCountList =
                DaoProvider.getBpmCountDao().findByWatchAndDayRange(
                    item.watchId,
                    wakeupString,
                    wakeupString
                )

            // Only the first row of each lookup is used. A day with no row is replaced by 4320
            // zeros, so the joined string always has some content for both days.
            sb.setLength(0)
            if (bpmCountList.isNotEmpty()) {
                sb.append(bpmCountList[0].bpmDetail).append(",")
            } else {
                for (i in 0..4319) {
                    sb.append(0).append(",")
                }
            }
            if (bpmWakeCountList.isNotEmpty()) {
                sb.append(bpmWakeCountList[0].bpmDetail).append(",")
            } else {
                for (i in 0..4319) {
                    sb.append(0).append(",")
                }
            }

            // The trailing comma is removed before splitting, so the list gets no empty last
            // element.
            val totalBpm = sb.substring(0, sb.length - 1).split(",")
            sb.setLength(0)
            // 从两天的心率明细中每3个点取一个
            for ((index, k) in (sleepcount * 2..wakecount * 2).withIndex()) {
                if (k * 3 < totalBpm.size)
                    sb.append(totalBpm[k * 3]).append(",")
                else
                    sb.append(0.toString()).append(",")
            }

            // The builder is empty only when the range is empty (wake count below start). In that
            // case no entity is written and the legacy row stays unmarked.
            if (sb.isNotEmpty()) {
                EZLog.d("MigrateManager uploadSleepData it.watchId :${item.watchId}" +
                        "  findDeviceEntityByDevice deviceInfo :$deviceInfo")

                // A null token gives user id 0, and the end of the heart-rate string is trimmed of
                // its trailing comma.
                val entity = SleepEntity(
                    userId = UserCacheManager.getInstance().token?.toLong() ?: 0L,
                    deviceId = deviceInfo?.deviceId ?: 0,
                    startTime = sleeptimeString,
                    endTime = wakeupTimeString,
                    timeZone = item.timezone,
                    hrList = sb.toString().substring(0, sb.length - 1),
                    qualityList = item.valueIndex
                )

                EZLog.d("MigrateManager new data :$entity" )
                DaoManager.getSleepEntityDao().insert(entity)
                // The legacy sleep row is marked only after its new entity has been inserted.
                DaoProvider.getUserDataDao().updateSyncTime(item.id, 1)
            }
        }
    }

}
