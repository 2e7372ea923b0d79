/*
 * Holds a reusable Room statement that deletes every row of AdEntity; the WHERE 1 = 1 clause
 * matches all rows.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AdDeleteAllQuery extends SharedSQLiteStatement {
  final AdDaoImpl adDao;

  AdDeleteAllQuery(AdDaoImpl adDao, RoomDatabase database) {
    super(database);
    this.adDao = adDao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM AdEntity WHERE 1 = 1";
  }
}
