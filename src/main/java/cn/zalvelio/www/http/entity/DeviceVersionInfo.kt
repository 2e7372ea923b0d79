package cn.zalvelio.www.http.entity

import android.os.Parcel
import android.os.Parcelable
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * A bound device and its firmware version, handed between the dial screens. deviceVersionResDir is
 * the folder that holds the dial resources of this device type and version.
 */
class DeviceVersionInfo(val deviceTypeId: Int, val deviceId: Long, val deviceVersion: String) : Parcelable {

    val deviceVersionResDir: String
        get() = LibAppHelper.getApplicationNonNull().filesDir.absolutePath + "/dial/" + deviceTypeId + "_" + deviceVersion + "/"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceTypeId)
        parcel.writeLong(deviceId)
        parcel.writeString(deviceVersion)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceVersionInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceVersionInfo =
            DeviceVersionInfo(parcel.readInt(), parcel.readLong(), parcel.readString() ?: "")

        override fun newArray(size: Int): Array<DeviceVersionInfo?> = arrayOfNulls(size)
    }
}
