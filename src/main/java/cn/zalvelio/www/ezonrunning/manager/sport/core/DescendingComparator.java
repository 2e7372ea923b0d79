package cn.zalvelio.www.ezonrunning.manager.sport.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DescendingComparator<T> implements Comparator<T> {

   @Override
   public final int compare(T a, T b) {
      // Passing b before a sorts by getValue in descending order; non-ValueHolder elements throw
      // ClassCastException.
      return ComparisonsKt.compareValues(((SportSessionManager.ValueHolder) b).getValue(),
            ((SportSessionManager.ValueHolder) a).getValue());
   }

}
