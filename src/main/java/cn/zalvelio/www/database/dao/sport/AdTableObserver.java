/*
 * Forwards any change to the watched tables to its AdLiveData by calling invalidate, which
 * schedules a recompute of that query.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class AdTableObserver extends InvalidationTracker.Observer {
  final AdLiveData liveData;

  AdTableObserver(AdLiveData liveData, String table, String... others) {
    super(table, others);
    this.liveData = liveData;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    liveData.invalidate();
  }
}
