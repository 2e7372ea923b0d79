package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * An image file and the color it is drawn in.
 */
data class FileColorValue(val file: String, val color: Int)
