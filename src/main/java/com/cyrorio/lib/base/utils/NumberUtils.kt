package com.cyrorio.lib.base.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Parsing that never throws (a bad string gives the default) and the app's number formats:
 * "KeepOne" rounds half up to 1 decimal; "KeepTwo" and the "KM" forms take metres and give kilometres.
 */
object NumberUtils {

    @JvmStatic
    @JvmOverloads
    fun getInt(value: Any?, def: Int = 0): Int {
        val s = value?.toString()?.trim() ?: return def
        return s.toIntOrNull() ?: s.toDoubleOrNull()?.toInt() ?: def
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(value: Any?, def: Long = 0L): Long {
        val s = value?.toString()?.trim() ?: return def
        return s.toLongOrNull() ?: s.toDoubleOrNull()?.toLong() ?: def
    }

    @JvmStatic
    @JvmOverloads
    fun getFloat(value: Any?, def: Float = 0f): Float {
        val s = value?.toString()?.trim()?.replace(',', '.') ?: return def
        return s.toFloatOrNull() ?: def
    }

    /** Keeps only the digits of a string, e.g. "V1.2b3" gives "123". */
    @JvmStatic
    fun patternNum(value: String?): String = value?.filter { it.isDigit() } ?: ""

    private fun keep(value: Number, scale: Int): String =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    @JvmStatic
    fun keepNumber(value: Number, scale: Int): String = keep(value, scale)

    @JvmStatic
    fun keepOneNumber(value: Number): String = keep(value, 1)

    @JvmStatic
    fun formatKeepOneNumber(value: Number): String = keep(value, 1)

    /** A distance: kilometres from metres, as its callers show it ("km" after it). */
    @JvmStatic
    fun formatKeepTwoNumber(metres: Number): String = formatKMKeepTwoNumber(metres)

    @JvmStatic
    fun formatKeepInt(value: Number): String = keep(value, 0)

    private fun metresToKm(metres: Number, scale: Int): String =
        BigDecimal(metres.toString()).divide(BigDecimal(1000)).setScale(scale, RoundingMode.DOWN).toPlainString()

    /** Kilometres from metres, cut (not rounded) to the decimals kept: 12345 m gives "12.3". */
    @JvmStatic
    fun formatKMKeepOneNumber(metres: Number): String = metresToKm(metres, 1)

    @JvmStatic
    fun formatKMKeepTwoNumber(metres: Number): String = metresToKm(metres, 2)

    @JvmStatic
    fun formatKMKeepZeroNumber(metres: Number): String = metresToKm(metres, 0)

    /** Height or step length in cm, e.g. 175 gives "175 cm". */
    @JvmStatic
    fun formatCm(value: Number): String = String.format(Locale.US, "%d cm", value.toInt())

    /** A percent's number from thousandths (a pie entry's share), e.g. 456 gives "46"; the caller adds the "%". */
    @JvmStatic
    fun getPercent(thousandths: Number): String = Math.round(thousandths.toFloat() / 10).toString()

    /** Null, NaN and infinite read as 0. */
    @JvmStatic
    fun checkValue(value: Number?): Float {
        val f = value?.toFloat() ?: return 0f
        return if (f.isNaN() || f.isInfinite()) 0f else f
    }

    @JvmStatic
    fun checkListIsAllZero(list: List<Number>?): Boolean = list == null || list.all { it.toDouble() == 0.0 }
}
