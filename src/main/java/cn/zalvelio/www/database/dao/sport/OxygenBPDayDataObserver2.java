package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Table observer that calls invalidate() on its live data whenever the watched table changes. The set of
 * changed tables is ignored.
 */
class OxygenBPDayDataObserver2 extends InvalidationTracker.Observer {
  final OxygenBPDayLatestBpLiveData liveData;

  OxygenBPDayDataObserver2(OxygenBPDayLatestBpLiveData oxygenBPDayLatestBpLiveData, String str, String... strArr) {
    super(str, strArr);
    this.liveData = oxygenBPDayLatestBpLiveData;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> set) {
    this.liveData.invalidate();
  }
}
