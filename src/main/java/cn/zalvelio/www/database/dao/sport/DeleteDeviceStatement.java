/*
 * Holds the reusable DELETE on DeviceEntity that DeviceDaoImpl acquires, binds with type, uuid and
 * userId in that order, runs and then releases.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteDeviceStatement extends SharedSQLiteStatement {
    final DeviceDaoImpl dao;

    DeleteDeviceStatement(DeviceDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM DeviceEntity WHERE type=? AND uuid=? AND userId=?";
    }
}
