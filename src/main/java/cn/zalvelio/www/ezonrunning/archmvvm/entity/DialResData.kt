package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * One choice of a watch-face part (background, time style or widget): its name, preview image
 * and the colors it comes in.
 */
data class DialResData(
    val name: String,
    var preImg: String,
    val type: Int,
    val colorResList: MutableList<DialColorResData> = mutableListOf()
)
