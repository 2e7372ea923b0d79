/*
 * Immutable value holder for two integers, a text and a flag to hide it, with every field
 * defaulted.
 */
package cn.zalvelio.www.ezonrunning.view

data class BPInfo(val dbpValue: Int = 0, val sbpValue: Int = 0, val text: String = "", val hideText: Boolean = false)
