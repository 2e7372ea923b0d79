package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Table observer that calls invalidate() on its StepDayDataListLiveData whenever a watched table changes.
 * The changed-table set is ignored.
 */
class HeartRateObserver extends InvalidationTracker.Observer {
  final StepDayDataListLiveData liveData;

  HeartRateObserver(StepDayDataListLiveData stepDayDataListLiveData, String str, String... strArr) {
    super(str, strArr);
    this.liveData = stepDayDataListLiveData;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> set) {
    this.liveData.invalidate();
  }
}
