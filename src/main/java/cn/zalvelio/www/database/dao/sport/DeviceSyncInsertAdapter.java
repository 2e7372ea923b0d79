/*
 * Binds a DeviceSyncEntity onto the ten placeholders of an INSERT OR REPLACE for
 * DeviceSyncDaoImpl. Placeholder numbers follow the order of the columns in createQuery, so adding
 * or moving a column means changing both together. Nullable fields bind NULL when null;
 * syncDuration and createTime are bound without a null check.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;

class DeviceSyncInsertAdapter extends EntityInsertionAdapter<DeviceSyncEntity> {
    final DeviceSyncDaoImpl dao;

    DeviceSyncInsertAdapter(DeviceSyncDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DeviceSyncEntity entity) {
        // A null id binds NULL, and any other id is bound as a long; the REPLACE clause overwrites
        // a stored row whose key matches.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            // The Integer id is unboxed to an int and widened to long for bindLong, so its value
            // is kept unchanged.
            statement.bindLong(1, entity.getId().intValue());
        }
        if (entity.getSyncType() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getSyncType());
        }
        if (entity.getSyncStatus() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getSyncStatus());
        }
        // Placeholder 4 takes syncDuration and placeholder 10 takes createTime; both go straight
        // to bindLong.
        statement.bindLong(4, entity.getSyncDuration());
        if (entity.getDeviceType() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getDeviceType());
        }
        if (entity.getDeviceFmVersion() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getDeviceFmVersion());
        }
        if (entity.getAppVersion() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getAppVersion());
        }
        if (entity.getPhoneName() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getPhoneName());
        }
        if (entity.getUserId() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getUserId());
        }
        statement.bindLong(10, entity.getCreateTime());
    }

    @Override
    public String createQuery() {
        // Column order here fixes the placeholder numbers used in bind: id is 1, syncType 2 and so
        // on through createTime at 10.
        return "INSERT OR REPLACE INTO `DeviceSyncEntity`(`id`,`syncType`,`syncStatus`,`syncDuration`,`deviceType`,`deviceFmVersion`,`appVersion`,`phoneName`,`userId`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
