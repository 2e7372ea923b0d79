package cn.zalvelio.www.ble.entity

import java.io.Serializable

/** One setting of a sport mode (a type such as "hr" or "pace"), with its cells and the summary shown for it. */
class SportConfigItem(
    var type: String = "",
    var sub_title: String = "",
    var cells: MutableList<SportConfigCell> = mutableListOf()
) : Serializable
