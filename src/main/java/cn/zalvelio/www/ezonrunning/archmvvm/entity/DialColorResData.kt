package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * One color of a watch-face part: its preview image, the image sent to the watch and the color
 * value ("0xRRGGBB").
 */
data class DialColorResData(val colorPreImg: String, val colorResImg: String, val colorValue: String)
