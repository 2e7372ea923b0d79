package cn.zalvelio.www.ble.entity

import java.io.Serializable

/** One sport mode's data-page settings, as the watch's setting cell carries them in JSON. */
class SportConfig(
    var movement_type_id: String = "",
    var items: MutableList<SportConfigItem> = mutableListOf()
) : Serializable
