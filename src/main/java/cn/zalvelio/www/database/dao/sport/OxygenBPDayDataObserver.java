/*
 * Invalidation observer that calls invalidate on its OxygenBPDayDataLiveData whenever a watched
 * table changes, so the LiveData runs its query again.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;

import java.util.Set;

class OxygenBPDayDataObserver extends androidx.room.InvalidationTracker.Observer {
  final OxygenBPDayDataLiveData liveData;

  OxygenBPDayDataObserver(OxygenBPDayDataLiveData liveData, String tableName,
      String... tables) {
    super(tableName, tables);
    this.liveData =liveData;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    this.liveData.invalidate();
  }
}
