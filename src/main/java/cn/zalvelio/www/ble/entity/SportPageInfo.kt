package cn.zalvelio.www.ble.entity

/** One page the watch shows during a sport: its layout style, its name, whether it is hidden, and the data types on it. */
class SportPageInfo(
    var dialStyle: Int = 0,
    var pageName: String = "",
    var isHidePage: Boolean = false,
    var editable: Boolean = false,
    var typeValueList: MutableList<Int> = mutableListOf()
)
