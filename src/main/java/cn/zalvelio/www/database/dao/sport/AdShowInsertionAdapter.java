/*
 * Supplies the insert SQL for AdShowEntity and binds an entity's three fields to it; the fields
 * are never null, so each is bound directly.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.AdShowEntity;

class AdShowInsertionAdapter extends EntityInsertionAdapter<AdShowEntity> {
    final AdShowDaoImpl adShowDao;

    AdShowInsertionAdapter(AdShowDaoImpl adShowDaoImpl, RoomDatabase database) {
        super(database);
        this.adShowDao = adShowDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR REPLACE makes a conflicting insert overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `AdShowEntity`(`adId`,`lastShowTime`,`showNum`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AdShowEntity value) {
        // Bind positions 1 to 3 must match the column order adId, lastShowTime, showNum above.
        stmt.bindLong(1, value.getAdId());
        stmt.bindLong(2, value.getLastShowTime());
        stmt.bindLong(3, value.getShowNum());
    }
}
