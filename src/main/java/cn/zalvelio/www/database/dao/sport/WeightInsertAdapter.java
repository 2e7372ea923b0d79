/*
 * Binds a WeightEntity into an INSERT OR IGNORE over all 39 WeightEntity columns, so an insert
 * that collides on a key or unique constraint is skipped and the stored row kept. Room's
 * EntityInsertionAdapter compiles the SQL from createQuery and calls bind once per entity, so the
 * column list and the bind positions must stay in step. Its conflict clause matches the IGNORE
 * strategy declared on WeightDao.insertWeightIgnore; WeightInsertOrReplaceAdapter binds the same
 * positions under REPLACE.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.WeightEntity;

class WeightInsertAdapter extends EntityInsertionAdapter<WeightEntity> {
    final WeightDaoImpl weightDao;

    /**
     * super(roomDatabase) ties the adapter to that database, which compiles and runs its
     * statement.
     */
    WeightInsertAdapter(WeightDaoImpl weightDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.weightDao = weightDao_Impl;
    }

    /**
     * Because of OR IGNORE, inserting two entities that share a key keeps the first one's values
     * and the second insert changes nothing.
     */
    @Override
    public String createQuery() {
        // The n-th ? takes the n-th column named here, from weightTime at 1 to updateTime at 39;
        // adding a column means extending this list, the placeholders and bind together, or values
        // land in the wrong column.
        return "INSERT OR IGNORE INTO `WeightEntity`(`weightTime`,`userId`,`deviceId`,`uuid`,`age`,`weight`,`resis`,`serial`,`biaAlgVer`,`biaErrFlag`,`bceErrFlag`,`bmi`,`bfr`,`bfc`,`bwr`,`bwc`,`bmc`,`slm`,`smc`,`bpr`,`bpc`,`vfr`,`sbw`,`bmr`,`phyAge`,`score`,`weightLevel`,`bfrLevel`,`slmLevel`,`bmcLevel`,`bwrLevel`,`bprLevel`,`vfrLevel`,`smcLevel`,`bmiLevel`,`bmrLevel`,`bodyLevel`,`deleteInt`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Every String field follows the same rule: null binds SQL NULL, otherwise bindString; numeric
     * fields are bound with bindLong and no null check.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, WeightEntity weightEntity) {
        // weightTime, userId and deviceId fill positions 1 to 3; weightTime is also the value
        // WeightDao.getWeightByTime matches on.
        statement.bindLong(1, weightEntity.getWeightTime());
        statement.bindLong(2, weightEntity.getUserId());
        statement.bindLong(3, weightEntity.getDeviceId());
        if (weightEntity.getUuid() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, weightEntity.getUuid());
        }
        if (weightEntity.getAge() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, weightEntity.getAge());
        }
        if (weightEntity.getWeight() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, weightEntity.getWeight());
        }
        if (weightEntity.getResis() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, weightEntity.getResis());
        }
        // serial is the only number among the string fields, at position 8, so the strings around
        // it split: uuid to resis at 4 to 7, biaAlgVer at 9.
        statement.bindLong(8, weightEntity.getSerial());
        if (weightEntity.getBiaAlgVer() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, weightEntity.getBiaAlgVer());
        }
        // The two error flags are stored as strings at 10 and 11; WeightDao's valid-weight queries
        // keep only rows where both compare equal to 0.
        if (weightEntity.getBiaErrFlag() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, weightEntity.getBiaErrFlag());
        }
        if (weightEntity.getBceErrFlag() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, weightEntity.getBceErrFlag());
        }
        // Positions 12 to 26 hold the measured and derived values, each as a nullable string in
        // the same order as the column list.
        if (weightEntity.getBmi() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, weightEntity.getBmi());
        }
        if (weightEntity.getBfr() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, weightEntity.getBfr());
        }
        if (weightEntity.getBfc() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, weightEntity.getBfc());
        }
        if (weightEntity.getBwr() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, weightEntity.getBwr());
        }
        if (weightEntity.getBwc() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, weightEntity.getBwc());
        }
        if (weightEntity.getBmc() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, weightEntity.getBmc());
        }
        if (weightEntity.getSlm() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, weightEntity.getSlm());
        }
        if (weightEntity.getSmc() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, weightEntity.getSmc());
        }
        if (weightEntity.getBpr() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, weightEntity.getBpr());
        }
        if (weightEntity.getBpc() == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, weightEntity.getBpc());
        }
        if (weightEntity.getVfr() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, weightEntity.getVfr());
        }
        if (weightEntity.getSbw() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, weightEntity.getSbw());
        }
        if (weightEntity.getBmr() == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, weightEntity.getBmr());
        }
        if (weightEntity.getPhyAge() == null) {
            statement.bindNull(25);
        } else {
            statement.bindString(25, weightEntity.getPhyAge());
        }
        if (weightEntity.getScore() == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, weightEntity.getScore());
        }
        // Positions 27 to 37 hold the level fields, again as nullable strings.
        if (weightEntity.getWeightLevel() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, weightEntity.getWeightLevel());
        }
        if (weightEntity.getBfrLevel() == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, weightEntity.getBfrLevel());
        }
        if (weightEntity.getSlmLevel() == null) {
            statement.bindNull(29);
        } else {
            statement.bindString(29, weightEntity.getSlmLevel());
        }
        if (weightEntity.getBmcLevel() == null) {
            statement.bindNull(30);
        } else {
            statement.bindString(30, weightEntity.getBmcLevel());
        }
        if (weightEntity.getBwrLevel() == null) {
            statement.bindNull(31);
        } else {
            statement.bindString(31, weightEntity.getBwrLevel());
        }
        if (weightEntity.getBprLevel() == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, weightEntity.getBprLevel());
        }
        if (weightEntity.getVfrLevel() == null) {
            statement.bindNull(33);
        } else {
            statement.bindString(33, weightEntity.getVfrLevel());
        }
        if (weightEntity.getSmcLevel() == null) {
            statement.bindNull(34);
        } else {
            statement.bindString(34, weightEntity.getSmcLevel());
        }
        if (weightEntity.getBmiLevel() == null) {
            statement.bindNull(35);
        } else {
            statement.bindString(35, weightEntity.getBmiLevel());
        }
        if (weightEntity.getBmrLevel() == null) {
            statement.bindNull(36);
        } else {
            statement.bindString(36, weightEntity.getBmrLevel());
        }
        if (weightEntity.getBodyLevel() == null) {
            statement.bindNull(37);
        } else {
            statement.bindString(37, weightEntity.getBodyLevel());
        }
        // deleteInt at 38 and updateTime at 39 are numeric; WeightDao hides rows whose deleteInt
        // is not 0, and an entity inserted here with updateTime 0 is returned by
        // getUnsyncedWeights.
        statement.bindLong(38, weightEntity.getDeleteInt());
        statement.bindLong(39, weightEntity.getUpdateTime());
    }
}
