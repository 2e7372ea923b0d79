/*
 * Binds a PhoneDayStepEntity to an INSERT OR REPLACE statement, so a row that conflicts with an
 * existing one replaces it instead of failing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.app.BooleanConverter;
import cn.zalvelio.www.database.entity.PhoneDayStepEntity;

class PhoneDayStepInsertAdapter extends EntityInsertionAdapter<PhoneDayStepEntity> {
    final PhoneDayStepDaoImpl owner;

    PhoneDayStepInsertAdapter(PhoneDayStepDaoImpl phoneDayStepDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.owner = phoneDayStepDaoImpl;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `PhoneDayStepEntity`(`day`,`step`,`isUploaded`) VALUES (?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, PhoneDayStepEntity phoneDayStepEntity) {
        // A null day binds SQL NULL rather than passing null to bindString, which rejects it.
        if (phoneDayStepEntity.getDay() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, phoneDayStepEntity.getDay());
        }
        statement.bindLong(2, (long) phoneDayStepEntity.getStep());
        // The flag is stored as 1 or 0 at placeholder 3, which matches how findByUploaded binds
        // its filter.
        int uploaded = phoneDayStepEntity.isUploaded() ? 1 : 0;
        BooleanConverter.toInt(uploaded != 0);
        statement.bindLong(3, (long) uploaded);
    }
}
