/*
 * Holds one sport session record as a Room table row that can also be passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, so the two lists must stay aligned. dataFlag is a bitmask:
 * updateDataFlag and removeDataFlag set and clear its bits, and isHaveRequireData and needSyncData
 * read it together with isSynced. The explicit getters for serverIdd and avgPace report a stored
 * null as 0.
 */
package cn.zalvelio.www.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class SportMovementEntity(
        @PrimaryKey(autoGenerate = true) var id: Int? = null,
        @ColumnInfo var metaId: Long? = null,
        @ColumnInfo private var serverIdd: Long? = null, // 服务端返回的id
        @ColumnInfo var startTimestamp: Long? = null,
        @ColumnInfo var startTime: String? = null,
        @ColumnInfo var endTime: String? = null,
        @ColumnInfo var year: Int? = null,
        @ColumnInfo var month: Int? = null,
        @ColumnInfo var day: Int? = null,
        @ColumnInfo var duration: Int? = null,
        @ColumnInfo var actualDuration: Int? = null,
        @ColumnInfo var totalMetres: Int? = null,
        @ColumnInfo var totalSteps: Int? = 0,
        @ColumnInfo var totalKcals: Int? = null,
        @ColumnInfo var avgHeartRate: Int? = 0,
        @ColumnInfo var maxHeartRate: Int? = 0,
        @ColumnInfo var avgSpeed: Float? = null,
        @ColumnInfo private var avgPace: Int? = null,	//配置	否	int	配速 秒/km
        @ColumnInfo var avgSteps: Int? = 0,	//配置	否	int	平均步频 步/分
        @ColumnInfo var stepSize: Int? = null,	//配置	否	int	步长 cm
        @ColumnInfo var photoPath: String? = null,
        @ColumnInfo var upateTime: Long? = null,
        @ColumnInfo var userId: String? = null,
        @ColumnInfo var isSynced: Int? = null,  //0=未同步，1=已同步
        @ColumnInfo var isDeleted: Int? = null,  //是否删除--服务器发送--0=未删除，1=已删除
        @ColumnInfo var isLocalDeleted: Int? = null,  //1标识删除
        @ColumnInfo var flowId: String? = null,
        @ColumnInfo var deviceTypeId: Long? = null,  // 设备id
        @ColumnInfo var deviceUUID: String? = null,  // 设备唯一标识
        @ColumnInfo var sportType: Int? = null,  // 运动类型 0-未知  1-跑步     2-步行   3-登山   4-徒步   21骑行
        @ColumnInfo var watchVer: String? = null, // 固件版本号
        @ColumnInfo var dataFlag: Int? = null,  //否	Int	是否有数据需要上传到服务端.0-无数据需要上传,1	GPS		2	每公里		4	批次		8	分段		16	详情
        @ColumnInfo var trainingData: Int? = null,  //是否训练数 据：0：原始文件，1：训练数据
        @ColumnInfo var isValid: Int? = 1,  //考核是否有效 1有效 0 无效
        @ColumnInfo var compoundFlowId: String = "",
        @Ignore var nickName: String = "",
        @Ignore var userIconPath: String = ""
) : Parcelable {
    // Each readValue result is cast with as?, so a value written as null comes back as null. Each
    // readString falls back to an empty string, so a string field written as null is rebuilt as ""
    // rather than null. Any read added, removed or moved here must match the same position in
    // writeToParcel, or every later field shifts into the wrong slot or fails its cast.
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Long::class.java.getClassLoader()) as? Long,
        parcel.readValue(Long::class.java.getClassLoader()) as? Long,
        parcel.readValue(Long::class.java.getClassLoader()) as? Long,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Float::class.java.getClassLoader()) as? Float,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readString() ?: "",
        parcel.readValue(Long::class.java.getClassLoader()) as? Long,
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readString() ?: "",
        parcel.readValue(Long::class.java.getClassLoader()) as? Long,
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readValue(Int::class.java.getClassLoader()) as? Int,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    // writeValue stores a type tag with each boxed number, so null Int, Long and Float fields
    // survive the trip. The call order is the wire format the Parcel constructor reads back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(metaId)
        parcel.writeValue(serverIdd)
        parcel.writeValue(startTimestamp)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeValue(year)
        parcel.writeValue(month)
        parcel.writeValue(day)
        parcel.writeValue(duration)
        parcel.writeValue(actualDuration)
        parcel.writeValue(totalMetres)
        parcel.writeValue(totalSteps)
        parcel.writeValue(totalKcals)
        parcel.writeValue(avgHeartRate)
        parcel.writeValue(maxHeartRate)
        parcel.writeValue(avgSpeed)
        parcel.writeValue(avgPace)
        parcel.writeValue(avgSteps)
        parcel.writeValue(stepSize)
        parcel.writeString(photoPath)
        parcel.writeValue(upateTime)
        parcel.writeString(userId)
        parcel.writeValue(isSynced)
        parcel.writeValue(isDeleted)
        parcel.writeValue(isLocalDeleted)
        parcel.writeString(flowId)
        parcel.writeValue(deviceTypeId)
        parcel.writeString(deviceUUID)
        parcel.writeValue(sportType)
        parcel.writeString(watchVer)
        parcel.writeValue(dataFlag)
        parcel.writeValue(trainingData)
        parcel.writeValue(isValid)
        parcel.writeString(compoundFlowId)
        parcel.writeString(nickName)
        parcel.writeString(userIconPath)
    }

    // Returns 0 because none of the written values carries a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The companion object must be named CREATOR because Android looks up that static field to
    // rebuild Parcelable objects.
    companion object CREATOR : Parcelable.Creator<SportMovementEntity> {
        override fun createFromParcel(parcel: Parcel): SportMovementEntity {
            return SportMovementEntity(parcel)
        }

        /**
         * Returns an array filled with nulls of the requested size, which the framework fills
         * itself.
         */
        override fun newArray(size: Int): Array<SportMovementEntity?> {
            return arrayOfNulls(size)
        }
    }

    // Compares all 37 fields one by one, including the private ones and the two @Ignore fields.
    // Two rows with the same id can therefore be unequal if any other value differs.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportMovementEntity) return false
        return id == other.id
                && metaId == other.metaId
                && serverIdd == other.serverIdd
                && startTimestamp == other.startTimestamp
                && startTime == other.startTime
                && endTime == other.endTime
                && year == other.year
                && month == other.month
                && day == other.day
                && duration == other.duration
                && actualDuration == other.actualDuration
                && totalMetres == other.totalMetres
                && totalSteps == other.totalSteps
                && totalKcals == other.totalKcals
                && avgHeartRate == other.avgHeartRate
                && maxHeartRate == other.maxHeartRate
                && avgSpeed == other.avgSpeed
                && avgPace == other.avgPace
                && avgSteps == other.avgSteps
                && stepSize == other.stepSize
                && photoPath == other.photoPath
                && upateTime == other.upateTime
                && userId == other.userId
                && isSynced == other.isSynced
                && isDeleted == other.isDeleted
                && isLocalDeleted == other.isLocalDeleted
                && flowId == other.flowId
                && deviceTypeId == other.deviceTypeId
                && deviceUUID == other.deviceUUID
                && sportType == other.sportType
                && watchVer == other.watchVer
                && dataFlag == other.dataFlag
                && trainingData == other.trainingData
                && isValid == other.isValid
                && compoundFlowId == other.compoundFlowId
                && nickName == other.nickName
                && userIconPath == other.userIconPath
    }

    // Combines the same fields that equals compares, in the same order, so equal objects get equal
    // hashes. A null field adds 0, and each step multiplies the running result by 31 before adding
    // the next field's hash.
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (metaId?.hashCode() ?: 0)
        result = 31 * result + (serverIdd?.hashCode() ?: 0)
        result = 31 * result + (startTimestamp?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (month?.hashCode() ?: 0)
        result = 31 * result + (day?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (actualDuration?.hashCode() ?: 0)
        result = 31 * result + (totalMetres?.hashCode() ?: 0)
        result = 31 * result + (totalSteps?.hashCode() ?: 0)
        result = 31 * result + (totalKcals?.hashCode() ?: 0)
        result = 31 * result + (avgHeartRate?.hashCode() ?: 0)
        result = 31 * result + (maxHeartRate?.hashCode() ?: 0)
        result = 31 * result + (avgSpeed?.hashCode() ?: 0)
        result = 31 * result + (avgPace?.hashCode() ?: 0)
        result = 31 * result + (avgSteps?.hashCode() ?: 0)
        result = 31 * result + (stepSize?.hashCode() ?: 0)
        result = 31 * result + (photoPath?.hashCode() ?: 0)
        result = 31 * result + (upateTime?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (isSynced?.hashCode() ?: 0)
        result = 31 * result + (isDeleted?.hashCode() ?: 0)
        result = 31 * result + (isLocalDeleted?.hashCode() ?: 0)
        result = 31 * result + (flowId?.hashCode() ?: 0)
        result = 31 * result + (deviceTypeId?.hashCode() ?: 0)
        result = 31 * result + (deviceUUID?.hashCode() ?: 0)
        result = 31 * result + (sportType?.hashCode() ?: 0)
        result = 31 * result + (watchVer?.hashCode() ?: 0)
        result = 31 * result + (dataFlag?.hashCode() ?: 0)
        result = 31 * result + (trainingData?.hashCode() ?: 0)
        result = 31 * result + (isValid?.hashCode() ?: 0)
        result = 31 * result + compoundFlowId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + userIconPath.hashCode()
        return result
    }

    // The text stops at isValid, so compoundFlowId, nickName and userIconPath never appear in it
    // even though equals compares them.
    override fun toString(): String {
        return "SportMovementEntity(id=$id, metaId=$metaId, serverIdd=$serverIdd, startTimestamp=$startTimestamp, startTime=$startTime, endTime=$endTime, year=$year, month=$month, day=$day, duration=$duration, actualDuration=$actualDuration, totalMetres=$totalMetres, totalSteps=$totalSteps, totalKcals=$totalKcals, avgHeartRate=$avgHeartRate, maxHeartRate=$maxHeartRate, avgSpeed=$avgSpeed, avgPace=$avgPace, avgSteps=$avgSteps, stepSize=$stepSize, photoPath=$photoPath, upateTime=$upateTime, userId=$userId, isSynced=$isSynced, isDeleted=$isDeleted, isLocalDeleted=$isLocalDeleted, flowId=$flowId, deviceTypeId=$deviceTypeId, deviceUUID=$deviceUUID, sportType=$sportType, watchVer=$watchVer, dataFlag=$dataFlag, trainingData=$trainingData, isValid=$isValid)"
    }

    // True only when isSynced is exactly 0 and at least one of bits 2, 4 or 8 (mask 0xE) is set in
    // dataFlag. By the field comment, those bits are per-kilometre, batch and segment data, so
    // bits 1 (GPS) and 16 (detail) do not count. For example, dataFlag 16 gives 16 and 14 = 0,
    // which is false, while dataFlag 6 gives 6 and 14 = 6, which is true. A null dataFlag is read
    // as 0 and gives false.
    fun isHaveRequireData(): Boolean {
        var flag = this.dataFlag ?: 0
        return this.isSynced != null && this.isSynced == 0 && ((flag and 0xE) > 0)
    }


    // True only when trainingData is exactly 1. Null, 0 or any other value gives false.
    fun isTrainingData(): Boolean{
        if(this.trainingData == null){
            return false
        }
        return this.trainingData != null && this.trainingData!! == 1
    }

    // The check is an exact comparison, not a mask test. With isSynced 0, dataFlag 30 gives true
    // and dataFlag 62 gives false. Because the comparison must match 62 exactly, dataFlag 63 (62
    // plus bit 1) still gives true. A null dataFlag counts as 0, so an unsynced row with no flags
    // needs sync. A null isSynced always gives false.
    fun needSyncData(): Boolean {
        var flag = this.dataFlag ?: 0
        // 62: every upload flag bit is set
        return this.isSynced != null && this.isSynced == 0 && flag != 62
    }

    // Clears the given bits and leaves the others as they were. For example, a flag of 14 with
    // newFlag 4 gives 14 and ~4 = 10. A null dataFlag is treated as 0, so after this call dataFlag
    // is never null.
    fun removeDataFlag(newFlag:Int){
        var flag = this.dataFlag ?: 0
        this.dataFlag = flag and newFlag.inv()
    }

    // Sets the given bits on top of the existing ones. For example, a flag of 10 with newFlag 4
    // gives 14. A null dataFlag is treated as 0, so it simply becomes newFlag.
    fun updateDataFlag(newFlag:Int){
        var flag = this.dataFlag ?: 0
        this.dataFlag = flag or newFlag
    }

    // A missing server id reads as 0
    fun getServerIdd(): Long? {
        return serverIdd ?: 0L
    }

    // Stores null exactly as given, so the column can still hold NULL even though getServerIdd
    // reports it as 0.
    fun setServerIdd(serverIdd: Long?) {
        this.serverIdd = serverIdd
    }

    // A missing pace reads as 0
    fun getAvgPace(): Int? {
        return avgPace ?: 0
    }

    // Stores null exactly as given, so the column can still hold NULL even though getAvgPace
    // reports it as 0.
    fun setAvgPace(avgPace: Int?) {
        this.avgPace = avgPace
    }

    // Kotlin names the generated setter of a property that starts with "is" as setDeleted. This
    // method adds a setIsDeleted spelling for callers, and both write the same field.
    fun setIsDeleted(isDeleted: Int?) {
        this.isDeleted = isDeleted;
    }

    // This is the setIsLocalDeleted spelling next to the generated setLocalDeleted. It assigns the
    // value unchanged, null included.
    fun setIsLocalDeleted(isLocalDeleted: Int?) {
        this.isLocalDeleted = isLocalDeleted;
    }

    // This is the setIsSynced spelling next to the generated setSynced. Writing 0 here makes
    // isHaveRequireData and needSyncData able to return true, and any other value, including null,
    // makes both return false.
    fun setIsSynced(isSynced: Int?) {
        this.isSynced = isSynced;
    }

    // This is the setIsValid spelling next to the generated setValid. It can overwrite the
    // constructor default of 1 with null.
    fun setIsValid(isValid: Int?) {
        this.isValid = isValid;
    }
}

/*
metaId  从服务器下载到App才有
 */
