package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table LocationEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class LocationEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var flowId: String? = null,
        @ColumnInfo var time: Long? = null,
        @ColumnInfo var speed: Float? = null,
        @ColumnInfo var hasSpeed: Int? = null,
        @ColumnInfo var accuracy: Int? = null,
        @ColumnInfo var bearing: Int? = null,
        @ColumnInfo var lat: Double? = null,
        @ColumnInfo var lng: Double? = null,
        @ColumnInfo var altitude: Float? = null,
        @ColumnInfo var currentPace: Float? = null,
        @ColumnInfo var location_type: Int? = null,
        @ColumnInfo @set:JvmName("setIsPauseLocation") var isPauseLocation: Int? = null,
        @ColumnInfo var distance: Float? = null
)
