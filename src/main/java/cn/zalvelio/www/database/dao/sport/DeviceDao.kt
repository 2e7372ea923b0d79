/*
 * Room access for a user's DeviceEntity rows: insert replaces a row on key conflict, and deletion
 * targets one device by type, uuid and userId together.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.DeviceEntity

@Dao
interface DeviceDao {
    companion object Holder

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceEntity: DeviceEntity)

    @Query("SELECT * FROM DeviceEntity WHERE userId=:userId")
    fun getByUserId(userId: String): List<DeviceEntity>

    /**
     * All three must match, so the same device under another user stays.
     */
    @Query("DELETE FROM DeviceEntity WHERE type=:type AND uuid=:uuid AND userId=:userId")
    fun deleteByTypeUuidUser(type: String, uuid: String, userId: String)
}
