/*
 * Binds every field of an AdEntity into one INSERT OR REPLACE statement on the AdEntity table, so
 * a row that clashes on a key is replaced rather than rejected. EntityInsertionAdapter reuses the
 * statement from createQuery() and calls bind() once for each entity it inserts.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.AdEntity;

class AdInsertAdapter extends EntityInsertionAdapter<AdEntity> {
    final AdDaoImpl dao;

    AdInsertAdapter(AdDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The fifteen column names and the fifteen placeholders are matched by position, so the
        // index a field gets in bind() must equal its column's position here. Adding a column
        // means adding a placeholder and a bind call with the next index.
        return "INSERT OR REPLACE INTO `AdEntity`(`id`,`locationId`,`type`,`webUrl`,`title`,`content`,`picPath`,`picMd5`,`startTime`,`endTime`,`showSecond`,`showRepeatDay`,`showRepeatCount`,`isShare`,`shareContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLocationId());
        stmt.bindLong(3, value.getType());
        // Nullable text fields are bound as SQL NULL when absent, because bindString rejects a
        // null value. The same pattern repeats for title, content, picPath, picMd5, the two times
        // and shareContent.
        if (value.getWebUrl() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getWebUrl());
        }
        if (value.getTitle() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getTitle());
        }
        if (value.getContent() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getContent());
        }
        if (value.getPicPath() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getPicPath());
        }
        if (value.getPicMd5() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getPicMd5());
        }
        if (value.getStartTime() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getStartTime());
        }
        if (value.getEndTime() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getEndTime());
        }
        stmt.bindLong(11, value.getShowSecond());
        stmt.bindLong(12, value.getShowRepeatDay());
        stmt.bindLong(13, value.getShowRepeatCount());
        // isShare is bound as an integer when present and as NULL otherwise.
        if (value.isShare() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindLong(14, value.isShare());
        }
        if (value.getShareContent() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.getShareContent());
        }
    }
}
