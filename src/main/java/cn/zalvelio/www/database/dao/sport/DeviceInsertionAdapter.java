/*
 * Binds one DeviceEntity to the eight placeholders of an INSERT OR REPLACE into DeviceEntity;
 * Room's EntityInsertionAdapter compiles createQuery's SQL and calls bind for each entity it
 * inserts.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.DeviceEntity;

class DeviceInsertionAdapter extends EntityInsertionAdapter<DeviceEntity> {
    final DeviceDaoImpl dao;

    DeviceInsertionAdapter(final DeviceDaoImpl dao, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    /**
     * Positions 1 to 8 match the column order in createQuery. Fields with a null branch become SQL
     * NULL when absent.
     */
    @Override
    public void bind(final SupportSQLiteStatement statement, final DeviceEntity deviceEntity) {
        if (deviceEntity.getId() == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindLong(1, deviceEntity.getId().intValue());
        }
        if (deviceEntity.getType() == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, deviceEntity.getType());
        }
        // type_id is bound directly with no null branch, unlike the fields around it, so the
        // column receives the getter's numeric value and is never bound as NULL here.
        statement.bindLong(3, deviceEntity.getType_id());
        if (deviceEntity.getUuid() == null) {
            statement.bindNull(4);
        }
        else {
            statement.bindString(4, deviceEntity.getUuid());
        }
        if (deviceEntity.getName() == null) {
            statement.bindNull(5);
        }
        else {
            statement.bindString(5, deviceEntity.getName());
        }
        if (deviceEntity.getLast_sync_time() == null) {
            statement.bindNull(6);
        }
        else {
            statement.bindString(6, deviceEntity.getLast_sync_time());
        }
        if (deviceEntity.getUserId() == null) {
            statement.bindNull(7);
        }
        else {
            statement.bindString(7, deviceEntity.getUserId());
        }
        // deviceId is likewise bound directly, with no null branch.
        statement.bindLong(8, deviceEntity.getDeviceId());
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceEntity`(`id`,`type`,`type_id`,`uuid`,`name`,`last_sync_time`,`userId`,`deviceId`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
