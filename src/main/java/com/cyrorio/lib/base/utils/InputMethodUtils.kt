/*
 * Shows and hides the soft keyboard for a view, and clears the input manager's view fields that
 * point at a given context. All three get the manager from imm, which casts the system service.
 */
package com.cyrorio.lib.base.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {
    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun showEditTextInput(context: Context, view: View) {
        view.requestFocus()
        // Focus is requested first because showSoftInput acts on the focused view.
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideEditTextInput(context: Context, view: View) {
        imm(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Clears the input manager's held views that still point into this (dying) context. */
    @JvmStatic
    fun fixInputMethodManagerLeak(context: Context?) {
        context ?: return
        val imm = imm(context)
        // A field that is missing, can't be read or holds no View is skipped by the catch or the
        // continue. Only views of this exact context are nulled, so other screens keep theirs.
        for (name in arrayOf("mCurRootView", "mServedView", "mNextServedView")) {
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name)
                field.isAccessible = true
                val held = field.get(imm) as? View ?: continue
                if (held.context === context) field.set(imm, null)
            } catch (e: Exception) {
            }
        }
    }
}
