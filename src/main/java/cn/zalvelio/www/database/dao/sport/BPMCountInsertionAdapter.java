/*
 * Writes BPMCount rows with INSERT OR REPLACE, so a conflicting row is overwritten. bind maps each
 * entity field to its positional placeholder. Nullable fields become SQL NULL; syncTime, interval
 * and the two device ids are bound directly.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.BPMCount;

class BPMCountInsertionAdapter extends EntityInsertionAdapter<BPMCount> {
    final BPMCountDaoImpl bpmCountDao;

    BPMCountInsertionAdapter(BPMCountDaoImpl bPMCountDaoImpl, RoomDatabase database) {
        super(database);
        this.bpmCountDao = bPMCountDaoImpl;
    }

    @Override
    public String createQuery() {
        // The ten placeholders are filled by bind in this column order; adding a column means
        // changing both lists together.
        return "INSERT OR REPLACE INTO `BPMCount`(`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`bpmDetail`,`syncTime`,`interval`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BPMCount value) {
        // A null id binds SQL NULL rather than failing on unboxing; a non-null id is narrowed with
        // intValue() before binding.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().intValue());
        }
        stmt.bindLong(2, value.getDeviceTypeId());
        stmt.bindLong(3, value.getDeviceId());
        // The four string fields each bind NULL when absent, so a missing value is stored as NULL
        // rather than as text.
        if (value.getDeviceUUID() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getDeviceUUID());
        }
        if (value.getUserId() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getUserId());
        }
        if (value.getDay() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getDay());
        }
        if (value.getTimeZone() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getTimeZone());
        }
        if (value.getBpmDetail() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getBpmDetail());
        }
        // Bound without a null check, so these getters must return a value for every entity.
        stmt.bindLong(9, value.getSyncTime());
        stmt.bindLong(10, value.getInterval());
    }
}
