/*
 * Writes LocationEntity rows with INSERT OR REPLACE, so a conflicting row is overwritten. bind
 * fills the fourteen placeholders in column order. Every field is null-checked, and a missing
 * value becomes SQL NULL rather than failing on unboxing. Numeric fields are stored in one of two
 * ways: bindLong via intValue() or longValue(), or bindDouble.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.LocationEntity;

class LocationInsertionAdapter extends EntityInsertionAdapter<LocationEntity> {
    final LocationDaoImpl locationDao;

    LocationInsertionAdapter(LocationDaoImpl locationDaoImpl, RoomDatabase database) {
        super(database);
        this.locationDao = locationDaoImpl;
    }

    @Override
    public String createQuery() {
        // Column list and bind positions must stay aligned: id is 1, location_type is 12, distance
        // is 14.
        return "INSERT OR REPLACE INTO `LocationEntity`(`id`,`flowId`,`time`,`speed`,`hasSpeed`,`accuracy`,`bearing`,`lat`,`lng`,`altitude`,`currentPace`,`location_type`,`isPauseLocation`,`distance`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().intValue());
        }
        if (value.getFlowId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getFlowId());
        }
        if (value.getTime() == null) {
            stmt.bindNull(3);
        } else {
            // time goes through longValue(), so values beyond int range are kept whole.
            stmt.bindLong(3, value.getTime().longValue());
        }
        if (value.getSpeed() == null) {
            stmt.bindNull(4);
        } else {
            // Converted through floatValue() before widening to double, so at most float precision
            // is stored; the same applies to altitude, currentPace and distance.
            stmt.bindDouble(4, value.getSpeed().floatValue());
        }
        if (value.getHasSpeed() == null) {
            stmt.bindNull(5);
        } else {
            // hasSpeed and isPauseLocation are stored as integers via intValue(), for example 0 or
            // 1, not as SQL booleans.
            stmt.bindLong(5, value.getHasSpeed().intValue());
        }
        if (value.getAccuracy() == null) {
            stmt.bindNull(6);
        } else {
            // accuracy and bearing are bound with bindLong after intValue(), so any fractional
            // part is dropped.
            stmt.bindLong(6, value.getAccuracy().intValue());
        }
        if (value.getBearing() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, value.getBearing().intValue());
        }
        if (value.getLat() == null) {
            stmt.bindNull(8);
        } else {
            // lat and lng use doubleValue(), the only floating fields bound at full double
            // precision.
            stmt.bindDouble(8, value.getLat().doubleValue());
        }
        if (value.getLng() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindDouble(9, value.getLng().doubleValue());
        }
        if (value.getAltitude() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindDouble(10, value.getAltitude().floatValue());
        }
        if (value.getCurrentPace() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindDouble(11, value.getCurrentPace().floatValue());
        }
        if (value.getLocation_type() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindLong(12, value.getLocation_type().intValue());
        }
        if (value.isPauseLocation() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindLong(13, value.isPauseLocation().intValue());
        }
        if (value.getDistance() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindDouble(14, value.getDistance().floatValue());
        }
    }
}
