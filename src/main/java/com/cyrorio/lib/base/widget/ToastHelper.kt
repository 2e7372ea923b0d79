package com.cyrorio.lib.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.cyrorio.lib.base.app.LibAppHelper

/** Toasts that replace one another: a new one cancels the one still showing. */
object ToastHelper {
    private var current: Toast? = null

    @SuppressLint("ShowToast")
    @JvmStatic
    fun makeText(context: Context?, text: CharSequence?, duration: Int): Toast {
        current?.cancel()
        val ctx = context?.applicationContext ?: LibAppHelper.getApplicationNonNull()
        return Toast.makeText(ctx, text ?: "", duration).also { current = it }
    }

    @JvmStatic
    fun cancel() {
        current?.cancel()
        current = null
    }
}
