/*
 * Maps server movement records to SportMovementEntity rows and names per-user cache files. Both
 * converters start from newEntity, which sets the time fields, the duration and the sync flags,
 * and then copy their own fields on top; a compound record fills fewer fields than a single
 * movement. The key builders only format strings.
 */
package cn.zalvelio.www.http.files

import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Turns the server's movement records into local SportMovementEntity rows, and names the files
 * that cache a movement's downloaded data.
 */
object MovementConverter {

    /** The cache key (file name) of one movement's data for one user. */
    @JvmStatic
    fun movementKey(userId: String?, movementId: Long): String = "movement_${userId}_$movementId"

    /**
     * Same pattern as movementKey: user "u1" and id 42 give compound_movement_u1_42, and a null
     * userId is written as the text null.
     */
    @JvmStatic
    fun getCompoundMovementFilePath(userId: String?, compoundMovementId: Long): String =
        "compound_movement_${userId}_$compoundMovementId"

    /**
     * A server record is stored as synced, with nothing left to upload.
     */
    @JvmStatic
    fun toSportMovementEntity(dateFormat: DateFormat, userId: String, info: Movement.MovementInfo): SportMovementEntity {
        val entity = newEntity(dateFormat, userId, info.startTimestamp, info.duration, info.updateTime, info.isDelete)
        entity.metaId = info.metaId
        entity.setServerIdd(info.id)
        entity.flowId = info.flowId
        entity.compoundFlowId = info.compoundFlowId
        entity.totalMetres = info.distance
        entity.totalSteps = info.totalSteps
        entity.totalKcals = info.kcal
        entity.avgHeartRate = info.avgHeartRate
        entity.maxHeartRate = info.maxHeartRate
        entity.avgSpeed = info.avgSpeed.toFloat()
        entity.setAvgPace(info.avgPace.toInt())
        entity.avgSteps = info.avgSteps
        // A device type of 0 is stored as null instead of 0.
        entity.deviceTypeId = if (info.deviceTypeId != 0L) info.deviceTypeId else null
        entity.deviceUUID = info.uuid
        entity.sportType = info.sportType
        entity.watchVer = info.watchVer
        return entity
    }

    @JvmStatic
    fun toCompoundMovementEntity(dateFormat: DateFormat, userId: String, data: Movement.CompoundMovementData): SportMovementEntity {
        val entity = newEntity(dateFormat, userId, data.startTimestamp, data.totalDuration, data.updateTime, data.isDelete)
        entity.setServerIdd(data.compoundMovementId)
        entity.flowId = data.flowId
        // A compound record has one flow id, so it fills both flowId and compoundFlowId.
        entity.compoundFlowId = data.flowId
        // The numeric value of the compound movement type enum is stored as sportType.
        entity.sportType = data.compoundMovementTypeValue
        entity.totalMetres = data.totalMetres.toInt()
        entity.totalKcals = data.totalKcals
        entity.avgHeartRate = data.avgHr
        entity.avgSpeed = data.avgSpeed.toFloat()
        return entity
    }

    private fun newEntity(dateFormat: DateFormat, userId: String, start: Long, duration: Int, updateTime: Long, deleted: Boolean): SportMovementEntity {
        val calendar = Calendar.getInstance().apply { timeInMillis = start }
        return SportMovementEntity().apply {
            startTimestamp = start
            startTime = dateFormat.format(Date(start))
            // duration is in seconds and start in milliseconds; multiplying by 1000L makes the sum
            // Long, so long durations can't overflow Int. A start of 1,000,000 ms with 90 s gives
            // an end of 1,090,000 ms.
            endTime = dateFormat.format(Date(start + duration * 1000L))
            year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so January is stored as 1; year, month and day come
            // from the default time zone.
            month = calendar.get(Calendar.MONTH) + 1
            day = calendar.get(Calendar.DATE)
            this.duration = duration
            actualDuration = duration
            upateTime = updateTime
            this.userId = userId
            setIsSynced(1)
            setIsDeleted(if (deleted) 1 else 0)
            setIsLocalDeleted(0)
            dataFlag = 0
        }
    }
}
