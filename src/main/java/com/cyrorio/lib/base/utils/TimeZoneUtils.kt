package com.cyrorio.lib.base.utils

import java.text.DateFormat
import java.util.TimeZone

object TimeZoneUtils {
    /** Sets the format's zone to a fixed offset from UTC in hours, e.g. 8 gives GMT+08:00. */
    @JvmStatic
    fun setTimeZone(format: DateFormat, offsetHours: Int) {
        val sign = if (offsetHours < 0) "-" else "+"
        format.timeZone = TimeZone.getTimeZone(String.format("GMT%s%02d:00", sign, Math.abs(offsetHours)))
    }
}
