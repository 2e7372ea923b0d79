/*
 * Shared delete statement that removes every GPS lap row whose flowId equals its single bound
 * argument; GpsLapDaoImpl binds and executes it.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class GpsLapDeleteByFlowIdQuery extends SharedSQLiteStatement {
  final GpsLapDaoImpl dao;

   GpsLapDeleteByFlowIdQuery(GpsLapDaoImpl gpsLapDaoImpl, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.dao = gpsLapDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM GPSLapInfoEntity WHERE flowId =?";
  }
}
