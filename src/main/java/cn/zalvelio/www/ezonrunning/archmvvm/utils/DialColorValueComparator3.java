/*
 * Comparator over elements that must each be DialColorResData; any other element type makes
 * compare throw ClassCastException.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.DialColorResData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/* Sorts by color value, descending. */
public final class DialColorValueComparator3<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Passing t2's value first reverses natural order, so a value of 5 sorts before 3.
        return ComparisonsKt.compareValues(((DialColorResData) t2).getColorValue(), ((DialColorResData) t).getColorValue());
    }
}
