package cn.zalvelio.www.ble.entity

import java.io.Serializable

/** One value of a sport setting (an upper or lower limit, a lap length...) and whether it is on. */
class SportConfigCell(
    var cell_name: String = "",
    var cell_value: String = "",
    var enable: Boolean = false
) : Serializable
