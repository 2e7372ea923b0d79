/*
 * Holds a lap setting (an on flag, a distance-lap flag and an integer value) and makes it
 * Parcelable so it can be passed between Android components.
 */
package com.zalvelio.sportwatch.ble.entity

import android.os.Parcel
import android.os.Parcelable

data class LapSettingEntity(val open:Boolean, val distanceLap:Boolean, val value:Int): Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and a nonzero byte counts as
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (open) 1 else 0)
        parcel.writeByte(if (distanceLap) 1 else 0)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LapSettingEntity> {
        override fun createFromParcel(parcel: Parcel): LapSettingEntity {
            return LapSettingEntity(parcel)
        }

        override fun newArray(size: Int): Array<LapSettingEntity?> {
            return arrayOfNulls(size)
        }
    }
}
