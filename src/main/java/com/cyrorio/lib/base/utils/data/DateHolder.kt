package com.cyrorio.lib.base.utils.data

/** One day (or, in year lists, the first day of a month): date is yyyyMMdd, the parts are its fields. */
data class DateHolder(
    @JvmField val date: String,
    @JvmField val year: String,
    @JvmField val month: String,
    @JvmField val day: String
) {
    /** Whether the other holder stands for the same day. */
    fun compareTo(other: DateHolder): Boolean = date == other.date
}
