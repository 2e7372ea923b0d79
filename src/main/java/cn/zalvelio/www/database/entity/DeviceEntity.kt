/*
 * Stores one device row in a Room table and lets the same record travel between Android components
 * as a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR hooks that constructor into the framework's unparceling. Equality,
 * hashing and text output cover all eight fields, id included.
 */
package cn.zalvelio.www.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DeviceEntity(
        @PrimaryKey(autoGenerate = true) var id: Int? = null,
        @ColumnInfo var type: String? = null,
        @ColumnInfo var type_id: Int = 0,
        @ColumnInfo var uuid: String? = null,
        @ColumnInfo var name: String? = null,
        @ColumnInfo var last_sync_time: String? = null,
        @ColumnInfo var userId: String? = null,
        @ColumnInfo var deviceId: Long = 0



) : Parcelable {
    /**
     * Copies every field of another entity, id included, so the copy equals the source and would
     * target the same row if saved.
     */
    constructor(deviceEntity: DeviceEntity) : this(deviceEntity.id,
            deviceEntity.type, deviceEntity.type_id,
            deviceEntity.uuid, deviceEntity.name, deviceEntity.last_sync_time,
            deviceEntity.userId, deviceEntity.deviceId)


    /**
     * Reads in the same order writeToParcel writes. readValue restores a null id, which readInt
     * could not, and reordering either side would shift every later field.
     */
    constructor(source: Parcel) : this(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong()
    ) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(id)
        writeString(type)
        writeInt(type_id)
        writeString(uuid)
        writeString(name)
        writeString(last_sync_time)
        writeString(userId)
        writeLong(deviceId)
    }



    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceEntity> = object : Parcelable.Creator<DeviceEntity> {
            override fun createFromParcel(source: Parcel): DeviceEntity = DeviceEntity(source)
            // Every slot starts as null for the caller to fill.
            override fun newArray(size: Int): Array<DeviceEntity?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceEntity) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (type_id != other.type_id) return false
        if (uuid != other.uuid) return false
        if (name != other.name) return false
        if (last_sync_time != other.last_sync_time) return false
        if (userId != other.userId) return false
        if (deviceId != other.deviceId) return false


        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, so unsaved entities whose other fields match share a hash.
        var result = id.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + type_id
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (last_sync_time?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceEntity{" +
                "id=" + id +
                ", type='" + type + '\''.toString() +
                ", type_id=" + type_id +
                ", uuid='" + uuid + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", last_sync_time='" + last_sync_time + '\''.toString() +
                ", userId='" + userId + '\''.toString() +
                ", deviceId=" + deviceId +
                '}'.toString()
    }
}
