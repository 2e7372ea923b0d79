package com.cyrorio.lib.base.utils

import android.util.Log

object ExceptionUtils {
    /** Writes the exception with its stack trace to the app log. */
    @JvmStatic
    fun exceptionToLog(e: Throwable?) {
        e ?: return
        EZLog.e(Log.getStackTraceString(e))
    }
}
