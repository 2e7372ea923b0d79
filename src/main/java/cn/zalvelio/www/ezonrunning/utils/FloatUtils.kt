/*
 * Adds a check that is true for a Float that is zero or NaN.
 */
package cn.zalvelio.www.ezonrunning.utils

fun Float.isZeroOrNaN() = this == 0f || this.isNaN()
