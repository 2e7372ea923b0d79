package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Table observer that calls invalidate() on its live data whenever the watched table changes. The set of
 * changed tables is ignored.
 */
class OxygenBPDayLatestBpObserver extends InvalidationTracker.Observer {
  final OxygenBPDayLatestBpLiveData liveData;

  OxygenBPDayLatestBpObserver(OxygenBPDayLatestBpLiveData liveData, String tableName, String... tables) {
    super(tableName, tables);
    this.liveData = liveData;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    this.liveData.invalidate();
  }
}
