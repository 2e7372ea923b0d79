/*
 * Orders SportPageInfo items by isHidePage, putting visible pages before hidden ones because false
 * sorts before true; elements of any other type throw ClassCastException.
 */
package cn.zalvelio.www.ble.entity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PageInfoComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Boolean.valueOf(((SportPageInfo) t).isHidePage()), Boolean.valueOf(((SportPageInfo) t2).isHidePage()));
    }
}
