/*
 * Wraps a Toast so that showing it cancels the last toast shown through this class; the
 * companion's current field holds that last toast.
 */
package com.cyrorio.lib.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.cyrorio.lib.base.app.LibAppHelper

/** A toast that replaces the one still showing when it is shown. */
class ToastHelper private constructor(private val toast: Toast) {

    fun show() {
        current?.cancel()
        current = toast
        toast.show()
    }

    companion object {
        private var current: Toast? = null

        @SuppressLint("ShowToast")
        @JvmStatic
        fun makeText(context: Context?, text: CharSequence?, duration: Int): ToastHelper {
            // The toast is built on the application context, and null text becomes an empty
            // string.
            val ctx = context?.applicationContext ?: LibAppHelper.getApplicationNonNull()
            return ToastHelper(Toast.makeText(ctx, text ?: "", duration))
        }

        @JvmStatic
        fun cancel() {
            current?.cancel()
            current = null
        }
    }
}
