/*
 * Stores one sport session as a Room table row and lets that row be passed between Android
 * components as a Parcel. Room maps each constructor property to a column. The Parcel constructor
 * and writeToParcel must handle the fields in the same order: nullable fields through
 * writeValue/readValue, non-null ones through writeInt/readInt. Parcel rebuilds instances through
 * the CREATOR companion.
 */
package cn.zalvelio.www.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every property has a default, so the no-argument this() used by the Parcel constructor exists. A
 * null id lets Room generate the key on insert.
 */
@Entity
data class SportDataEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var flowId: String? = null,
    @ColumnInfo
    var sportTimeSec: Int? = null,//运动总时长
    @ColumnInfo
    var timeZone:Int? = null,
    @ColumnInfo
    var startSportStartupTime: Long? = null,//开机运动时间
    @ColumnInfo
    var endSportStartupTime: Long? = null,
    @ColumnInfo
    var startSportTime: Long? = null,//开始时间
    @ColumnInfo
    var endSportTime: Long? = null,//结束时间
    @ColumnInfo
    var sportLineDistance: Float? = null,//运动距离
    @ColumnInfo
    var sportType: Int? = null,//运动类型
    @ColumnInfo
    var aerobicTraining: Float? = null,//有氧训练效果
    @ColumnInfo
    var anaerobicTraining: Float? = null,//无氧训练效果
    @ColumnInfo
    var maxSpeed: Int = 0,//最大速度
    @ColumnInfo
    var maxPace: Int = 0,//最大配速
    @ColumnInfo
    var trainingModel: Int = 0,//训练模式
    @ColumnInfo
    var minPace: Int = 0,
    @ColumnInfo
    var minSpeed: Int = 0,//最小速度
    @ColumnInfo
    var sportGroup: String? = "",
    @ColumnInfo
    var extData1: Int = 0,
    @ColumnInfo
    var extData2: Int = 0,
    @ColumnInfo
    var extData3: Int = 0,
    @ColumnInfo
    var extData4: Int = 0,
    @ColumnInfo
    var extData5: Int = 0
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them, so reordering or adding a
     * field on one side only shifts every later value. The as? casts yield null when a null was
     * written.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        // A null flowId comes back as "", so a round trip does not keep null here, and sportGroup
        // behaves the same way below.
        flowId = parcel.readString() ?: ""
        sportTimeSec = parcel.readValue(Int::class.java.classLoader) as? Int
        timeZone = parcel.readValue(Int::class.java.classLoader) as? Int
        startSportStartupTime = parcel.readValue(Long::class.java.classLoader) as? Long
        endSportStartupTime = parcel.readValue(Long::class.java.classLoader) as? Long
        startSportTime = parcel.readValue(Long::class.java.classLoader) as? Long
        endSportTime = parcel.readValue(Long::class.java.classLoader) as? Long
        sportLineDistance = parcel.readValue(Float::class.java.classLoader) as? Float
        sportType = parcel.readValue(Int::class.java.classLoader) as? Int
        aerobicTraining = parcel.readValue(Float::class.java.classLoader) as? Float
        anaerobicTraining = parcel.readValue(Float::class.java.classLoader) as? Float
        // The non-null columns are written as raw ints with no type tag, so each must stay a
        // matched readInt/writeInt pair.
        maxSpeed = parcel.readInt()
        maxPace = parcel.readInt()
        trainingModel = parcel.readInt()
        minPace = parcel.readInt()
        minSpeed = parcel.readInt()
        sportGroup = parcel.readString() ?: ""
        extData1 = parcel.readInt()
        extData2 = parcel.readInt()
        extData3 = parcel.readInt()
        extData4 = parcel.readInt()
        extData5 = parcel.readInt()
    }

    /**
     * writeValue writes a type tag before each value, which is what lets nulls in the nullable
     * fields survive the round trip. The flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(flowId)
        parcel.writeValue(sportTimeSec)
        parcel.writeValue(timeZone)
        parcel.writeValue(startSportStartupTime)
        parcel.writeValue(endSportStartupTime)
        parcel.writeValue(startSportTime)
        parcel.writeValue(endSportTime)
        parcel.writeValue(sportLineDistance)
        parcel.writeValue(sportType)
        parcel.writeValue(aerobicTraining)
        parcel.writeValue(anaerobicTraining)
        parcel.writeInt(maxSpeed)
        parcel.writeInt(maxPace)
        parcel.writeInt(trainingModel)
        parcel.writeInt(minPace)
        parcel.writeInt(minSpeed)
        parcel.writeString(sportGroup)
        parcel.writeInt(extData1)
        parcel.writeInt(extData2)
        parcel.writeInt(extData3)
        parcel.writeInt(extData4)
        parcel.writeInt(extData5)
    }

    /**
     * Returning 0 declares that the marshalled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Parcel finds it as the static field a Parcelable class must have.
     */
    companion object CREATOR : Parcelable.Creator<SportDataEntity> {
        override fun createFromParcel(parcel: Parcel): SportDataEntity {
            return SportDataEntity(parcel)
        }

        /**
         * Every slot starts as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<SportDataEntity?> {
            return arrayOfNulls(size)
        }
    }
}
