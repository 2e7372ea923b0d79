/*
 * Binds one WeightEntity onto an UPDATE for WeightEntity, so Room can overwrite an existing row
 * with the entity's current values. Room takes the SQL from createQuery and calls bind for each
 * entity. The row to change is chosen by weightTime, which is also written back unchanged in the
 * SET list. Most fields are Strings, bound as text or as SQL NULL, and the few numeric ones are
 * bound directly.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.WeightEntity;

class WeightUpdateAdapter extends EntityDeletionOrUpdateAdapter<WeightEntity> {
    final WeightDaoImpl daoImpl;
    WeightUpdateAdapter(WeightDaoImpl daoImpl, RoomDatabase db) {
        super(db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // With OR ABORT, an update that breaks a constraint has its changes from this statement
        // undone and raises an error. If no row has the given weightTime, nothing changes and no
        // error occurs. The 39 SET placeholders plus one for WHERE make 40.
        return "UPDATE OR ABORT `WeightEntity` SET `weightTime` = ?,`userId` = ?,`deviceId` = ?,`uuid` = ?,`age` = ?,`weight` = ?,`resis` = ?,`serial` = ?,`biaAlgVer` = ?,`biaErrFlag` = ?,`bceErrFlag` = ?,`bmi` = ?,`bfr` = ?,`bfc` = ?,`bwr` = ?,`bwc` = ?,`bmc` = ?,`slm` = ?,`smc` = ?,`bpr` = ?,`bpc` = ?,`vfr` = ?,`sbw` = ?,`bmr` = ?,`phyAge` = ?,`score` = ?,`weightLevel` = ?,`bfrLevel` = ?,`slmLevel` = ?,`bmcLevel` = ?,`bwrLevel` = ?,`bprLevel` = ?,`vfrLevel` = ?,`smcLevel` = ?,`bmiLevel` = ?,`bmrLevel` = ?,`bodyLevel` = ?,`deleteInt` = ?,`updateTime` = ? WHERE `weightTime` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, WeightEntity value) {
        // Index 1 sets weightTime to the same value that index 40 uses as the key. For example, an
        // entity with weightTime 1500 changes only the row whose weightTime is 1500, and that row
        // keeps 1500, so this update never moves a row to a new weightTime.
        stmt.bindLong(1, value.getWeightTime());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getDeviceId());
        // Nullable String fields follow one pattern: null binds SQL NULL and otherwise the text is
        // stored, so clearing a field in the entity clears the column.
        if (value.getUuid() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getUuid());
        }
        if (value.getAge() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getAge());
        }
        if (value.getWeight() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getWeight());
        }
        if (value.getResis() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getResis());
        }
        // serial is bound with no null check, like the other numeric fields at placeholder indices
        // 1 to 3, 38 and 39.
        stmt.bindLong(8, value.getSerial());
        if (value.getBiaAlgVer() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getBiaAlgVer());
        }
        if (value.getBiaErrFlag() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getBiaErrFlag());
        }
        if (value.getBceErrFlag() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getBceErrFlag());
        }
        // Placeholder n binds the n-th SET column, so reordering columns in createQuery without
        // moving the matching bind would write values into the wrong columns, for example bmi into
        // bfr.
        if (value.getBmi() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getBmi());
        }
        if (value.getBfr() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getBfr());
        }
        if (value.getBfc() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getBfc());
        }
        if (value.getBwr() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.getBwr());
        }
        if (value.getBwc() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.getBwc());
        }
        if (value.getBmc() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.getBmc());
        }
        if (value.getSlm() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.getSlm());
        }
        if (value.getSmc() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, value.getSmc());
        }
        if (value.getBpr() == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, value.getBpr());
        }
        if (value.getBpc() == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, value.getBpc());
        }
        if (value.getVfr() == null) {
            stmt.bindNull(22);
        } else {
            stmt.bindString(22, value.getVfr());
        }
        if (value.getSbw() == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindString(23, value.getSbw());
        }
        if (value.getBmr() == null) {
            stmt.bindNull(24);
        } else {
            stmt.bindString(24, value.getBmr());
        }
        if (value.getPhyAge() == null) {
            stmt.bindNull(25);
        } else {
            stmt.bindString(25, value.getPhyAge());
        }
        if (value.getScore() == null) {
            stmt.bindNull(26);
        } else {
            stmt.bindString(26, value.getScore());
        }
        // The Level fields at indices 27 to 37 are also text and are bound the same way.
        if (value.getWeightLevel() == null) {
            stmt.bindNull(27);
        } else {
            stmt.bindString(27, value.getWeightLevel());
        }
        if (value.getBfrLevel() == null) {
            stmt.bindNull(28);
        } else {
            stmt.bindString(28, value.getBfrLevel());
        }
        if (value.getSlmLevel() == null) {
            stmt.bindNull(29);
        } else {
            stmt.bindString(29, value.getSlmLevel());
        }
        if (value.getBmcLevel() == null) {
            stmt.bindNull(30);
        } else {
            stmt.bindString(30, value.getBmcLevel());
        }
        if (value.getBwrLevel() == null) {
            stmt.bindNull(31);
        } else {
            stmt.bindString(31, value.getBwrLevel());
        }
        if (value.getBprLevel() == null) {
            stmt.bindNull(32);
        } else {
            stmt.bindString(32, value.getBprLevel());
        }
        if (value.getVfrLevel() == null) {
            stmt.bindNull(33);
        } else {
            stmt.bindString(33, value.getVfrLevel());
        }
        if (value.getSmcLevel() == null) {
            stmt.bindNull(34);
        } else {
            stmt.bindString(34, value.getSmcLevel());
        }
        if (value.getBmiLevel() == null) {
            stmt.bindNull(35);
        } else {
            stmt.bindString(35, value.getBmiLevel());
        }
        if (value.getBmrLevel() == null) {
            stmt.bindNull(36);
        } else {
            stmt.bindString(36, value.getBmrLevel());
        }
        if (value.getBodyLevel() == null) {
            stmt.bindNull(37);
        } else {
            stmt.bindString(37, value.getBodyLevel());
        }
        // deleteInt and updateTime are plain numbers written exactly as the entity holds them;
        // this adapter does not fill in a time on its own.
        stmt.bindLong(38, value.getDeleteInt());
        stmt.bindLong(39, value.getUpdateTime());
        // Parameter for the WHERE clause
        stmt.bindLong(40, value.getWeightTime());
    }
}
