package cn.zalvelio.www.database.entity.query

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table GoMoreDataEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class GoMoreDataEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var flowId: String? = null,
        @ColumnInfo var stamina: Double? = null,
        @ColumnInfo var aerobic: Double? = null,
        @ColumnInfo var anaerobic: Double? = null,
        @ColumnInfo var kcal: Double? = null,
        @ColumnInfo var distanceKm: Double? = null,
        @ColumnInfo var staminaRecoverySeconds: Int? = null,
        @ColumnInfo var teStamina: Float? = null,
        @ColumnInfo var teAnaerobic: Float? = null,
        @ColumnInfo var teAerobic: Float? = null,
        @ColumnInfo var version: String? = null
)
