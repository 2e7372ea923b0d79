/*
 * Fans each message out to up to three places: the SyncLoger file log when writeFile is set,
 * AllLoger always, and Android logcat while the debug flag is on. The class is also a LogSink, and
 * setDebug registers one shared instance with Logger so that library's messages take the same
 * path.
 */
package com.cyrorio.lib.base.utils

import android.util.Log
import com.zalvelio.sportwatch.ble.util.LogSink
import com.zalvelio.sportwatch.ble.util.Logger
import com.cyrorio.lib.base.log.AllLoger
import com.cyrorio.lib.base.log.SyncLoger

/**
 * Every sink callback, the error ones included, is passed to dFile, so all of them reach logcat
 * through Log.d under the EZLog tag.
 */
class EZLog : LogSink {
    override fun innerInfo(string: String) {
        dFile(string)
    }

    override fun innerError(string: String) {
        dFile(string)
    }

    override fun info(string: String) {
        dFile(string)
    }

    override fun error(string: String) {
        dFile(string)
    }

    companion object {
        private val logger = EZLog()
        /**
         * Starts true, so logcat output stays on until setDebug(false) is called.
         */
        private var debug = true

        @JvmStatic
        fun d(string: String) {
            d(string, true)
        }

        @JvmStatic
        fun dFile(string: String) {
            d(string, true)
        }


        @JvmStatic
        fun e(string: String) {
            e(string, true)
        }

        @JvmStatic
        fun d(tag: String, string: String) {
            d(tag, string, true)
        }

        @JvmStatic
        fun e(tag: String, string: String) {
            e(tag, string, true)
        }

        @JvmStatic
        fun setDebug(isDebug: Boolean) {
            debug = isDebug
            // Registration runs on every call, passing the same instance each time.
            Logger.setLogger(logger)
        }

        @JvmStatic
        fun d(tag: String, string: String, writeFile: Boolean) {
            if (writeFile) {
                // Only the file log gets the tag prefix; AllLoger gets the bare message, so tag t
                // and message m give "t >> m" in one and "m" in the other.
                SyncLoger.Instance.write("$tag >> $string")
            }
            AllLoger.Instance.write(string)
            if (debug) {
                Log.i(tag, string)
            }
        }

        @JvmStatic
        fun e(tag: String, string: String, writeFile: Boolean) {
            if (writeFile) {
                SyncLoger.Instance.write("$tag >> $string")
            }
            AllLoger.Instance.write(string)
            if (debug) {
                Log.e(tag, string)
            }
        }

        @JvmStatic
        fun d(string: String, writeFile: Boolean) {
            if (writeFile) {
                SyncLoger.Instance.write(string)
            }
            AllLoger.Instance.write(string)
            if (debug) {
                Log.d("EZLog", string)
            }
        }

        @JvmStatic
        fun e(string: String, writeFile: Boolean) {
            if (writeFile) {
                SyncLoger.Instance.write(string)
            }
            AllLoger.Instance.write(string)
            if (debug) {
                Log.e("EZLog", string)
            }
        }
    }
}
