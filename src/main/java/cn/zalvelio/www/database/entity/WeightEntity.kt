package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table WeightEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class WeightEntity(
        @PrimaryKey @ColumnInfo var weightTime: Long = 0L,
        @ColumnInfo var userId: Long = 0L,
        @ColumnInfo var deviceId: Long = 0L,
        @ColumnInfo var uuid: String = "",
        @ColumnInfo var age: String = "",
        @ColumnInfo var weight: String = "",
        @ColumnInfo var resis: String = "",
        @ColumnInfo var serial: Int = 0,
        @ColumnInfo var biaAlgVer: String = "",
        @ColumnInfo var biaErrFlag: String = "",
        @ColumnInfo var bceErrFlag: String = "",
        @ColumnInfo var bmi: String = "",
        @ColumnInfo var bfr: String = "",
        @ColumnInfo var bfc: String = "",
        @ColumnInfo var bwr: String = "",
        @ColumnInfo var bwc: String = "",
        @ColumnInfo var bmc: String = "",
        @ColumnInfo var slm: String = "",
        @ColumnInfo var smc: String = "",
        @ColumnInfo var bpr: String = "",
        @ColumnInfo var bpc: String = "",
        @ColumnInfo var vfr: String = "",
        @ColumnInfo var sbw: String = "",
        @ColumnInfo var bmr: String = "",
        @ColumnInfo var phyAge: String = "",
        @ColumnInfo var score: String = "",
        @ColumnInfo var weightLevel: String = "",
        @ColumnInfo var bfrLevel: String = "",
        @ColumnInfo var slmLevel: String = "",
        @ColumnInfo var bmcLevel: String = "",
        @ColumnInfo var bwrLevel: String = "",
        @ColumnInfo var bprLevel: String = "",
        @ColumnInfo var vfrLevel: String = "",
        @ColumnInfo var smcLevel: String = "",
        @ColumnInfo var bmiLevel: String = "",
        @ColumnInfo var bmrLevel: String = "",
        @ColumnInfo var bodyLevel: String = "",
        @ColumnInfo var deleteInt: Int = 0,
        @ColumnInfo var updateTime: Long = 0L
) : java.io.Serializable
