package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * A custom watch face as saved to the server in JSON: the all-preview image, the background,
 * the digit or pointer time style and the widgets placed around the face.
 */
data class CustomDialConfig(
    var all_pre_data: String = "",
    var bg_name: String = "",
    var num_name: String = "",
    var point_name: String = "",
    var widget: MutableList<WidgetInfo> = mutableListOf()
)
