/*
 * Orders files by the third underscore-separated part of their names, compared as plain strings.
 */
package cn.zalvelio.www.http.track

import java.io.File

class LogFileDateComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return ((o as File).name.split("_")[2]).compareTo((o1 as File).name.split("_")[2])
    }
}
