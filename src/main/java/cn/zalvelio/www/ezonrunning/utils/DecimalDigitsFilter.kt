package cn.zalvelio.www.ezonrunning.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter for a decimal number field: refuses an edit that would leave more than
 * [digits] digits after the decimal point.
 */
class DecimalDigitsFilter(private val digits: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val point = result.indexOf(".")
        if (point >= 0 && result.length - point - 1 > digits) {
            return ""
        }
        return null
    }
}
