/*
 * Binds an OxygenBPCount onto the ten placeholders of an INSERT OR REPLACE. Placeholder numbers
 * follow the column order in createQuery, so the two must change together. Nullable fields bind
 * NULL when null, while deviceTypeId, deviceId, timeZone and syncTime always go through bindLong.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.OxygenBPCount;

class OxygenBPCountInsertAdapter extends EntityInsertionAdapter<OxygenBPCount> {
    final OxygenBPCountDaoImpl dao;

    OxygenBPCountInsertAdapter(OxygenBPCountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, OxygenBPCount entity) {
        // A null id binds NULL; a stored row with the same id is replaced by the REPLACE clause.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId());
        }
        // deviceTypeId and deviceId are bound as numbers with no null check, at placeholders 2 and
        // 3.
        statement.bindLong(2, entity.getDeviceTypeId());
        statement.bindLong(3, entity.getDeviceId());
        if (entity.getDeviceUUID() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getDeviceUUID());
        }
        if (entity.getUserId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getUserId());
        }
        if (entity.getDay() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getDay());
        }
        statement.bindLong(7, entity.getTimeZone());
        if (entity.getOxygenDetail() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getOxygenDetail());
        }
        if (entity.getBloodPressureDetail() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getBloodPressureDetail());
        }
        // syncTime lands at placeholder 10; a 0 here is what makes findUnsynced pick the row up.
        statement.bindLong(10, entity.getSyncTime());
    }

    @Override
    public String createQuery() {
        // Placeholders map in this column order: id 1, deviceTypeId 2, deviceId 3, deviceUUID 4,
        // userId 5, day 6, timeZone 7, oxygenDetail 8, bloodPressureDetail 9, syncTime 10.
        return "INSERT OR REPLACE INTO `OxygenBPCount`(`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`oxygenDetail`,`bloodPressureDetail`,`syncTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
