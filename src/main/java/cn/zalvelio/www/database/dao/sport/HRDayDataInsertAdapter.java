/*
 * Binds one HRDayDataEntity onto Room's insert statement, turning each nullable property into SQL
 * NULL or a value of the matching type. Room takes the SQL from createQuery and calls bind for
 * each entity before executing it, so the two methods must agree on column order.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.HRDayDataEntity;

class HRDayDataInsertAdapter extends EntityInsertionAdapter<HRDayDataEntity> {

    final HRDayDataDaoImpl daoImpl;
    HRDayDataInsertAdapter(HRDayDataDaoImpl daoImpl, RoomDatabase db) {
        super(db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means a row that clashes on a primary key or unique column is deleted and the
        // new row is inserted in its place, so inserting the same entity again overwrites it
        // rather than failing.
        return "INSERT OR REPLACE INTO `HRDayDataEntity`(`id`,`value`,`minDatas`,`uid`,`date`,`update_time`,`serverId`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, HRDayDataEntity value) {
        // Placeholder numbers follow the column list in createQuery: 1 is id and 8 is isDeleted.
        // Adding a column needs both a new placeholder and a new bind at the matching index.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().intValue());
        }
        if (value.getValue() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getValue().intValue());
        }
        if (value.getMinDatas() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getMinDatas());
        }
        if (value.getUid() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getUid());
        }
        if (value.getDate() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getDate());
        }
        if (value.getUpdate_time() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, value.getUpdate_time().longValue());
        }
        if (value.getServerId() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getServerId());
        }
        if (value.isDeleted() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, value.isDeleted().intValue());
        }
    }
}
