/*
 * Calls invalidate on its IndicatorDayLiveData whenever Room reports a change to a watched table,
 * so that live data reruns its query. The set of changed table names is ignored.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class IndicatorDayTableObserver extends InvalidationTracker.Observer {
  final IndicatorDayLiveData liveData;

  IndicatorDayTableObserver(IndicatorDayLiveData liveData, String table,
      String... others) {
    super(table, others);
    this.liveData = liveData;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    liveData.invalidate();
  }
}
