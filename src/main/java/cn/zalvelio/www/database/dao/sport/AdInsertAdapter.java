package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.AdEntity;

/**
 * Binds AdEntity rows into an INSERT OR REPLACE, so an existing ad with the same key is
 * overwritten.
 */
class AdInsertAdapter extends EntityInsertionAdapter<AdEntity> {
    final AdDaoImpl dao;

    AdInsertAdapter(AdDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // There are 15 columns, and their order fixes the bind indices 1 to 15 below. Adding a
        // column means changing both.
        String query = "INSERT OR REPLACE INTO `AdEntity`(`id`,`locationId`,`type`,`webUrl`,`title`,`content`,`picPath`,`picMd5`,`startTime`,`endTime`,`showSecond`,`showRepeatDay`,`showRepeatCount`,`isShare`,`shareContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return query;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        // id, locationId and type are bound directly with no null branch, as are indices 11 to 13
        // below.
        stmt.a(1, value.getId());
        stmt.a(2, value.getLocationId());
        stmt.a(3, value.getType());
        if (value.getWebUrl() == null) {
            stmt.b(4);
        } else {
            stmt.a(4, value.getWebUrl());
        }
        if (value.getTitle() == null) {
            stmt.b(5);
        } else {
            stmt.a(5, value.getTitle());
        }
        if (value.getContent() == null) {
            stmt.b(6);
        } else {
            stmt.a(6, value.getContent());
        }
        if (value.getPicPath() == null) {
            stmt.b(7);
        } else {
            stmt.a(7, value.getPicPath());
        }
        if (value.getPicMd5() == null) {
            stmt.b(8);
        } else {
            stmt.a(8, value.getPicMd5());
        }
        // startTime and endTime may be stored as NULL. A NULL never satisfies the range tests in
        // AdDao, so such an ad is never returned as current.
        if (value.getStartTime() == null) {
            stmt.b(9);
        } else {
            stmt.a(9, value.getStartTime());
        }
        if (value.getEndTime() == null) {
            stmt.b(10);
        } else {
            stmt.a(10, value.getEndTime());
        }
        stmt.a(11, value.getShowSecond());
        stmt.a(12, value.getShowRepeatDay());
        stmt.a(13, value.getShowRepeatCount());
        // isShare is nullable and gets the same null check as the string fields.
        if (value.isShare() == null) {
            stmt.b(14);
        } else {
            stmt.a(14, value.isShare());
        }
        if (value.getShareContent() == null) {
            stmt.b(15);
        } else {
            stmt.a(15, value.getShareContent());
        }
    }
}
