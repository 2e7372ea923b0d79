package cn.zalvelio.www.ezonrunning.dialog.entity

import cn.zalvelio.www.ezonrunning.archmvvm.entity.FileColorValue

/**
 * What the custom-face preview dialog draws: the background and time images, the time style
 * (0 pointer, 1 digits) and the widget image and colour at each side, if any.
 */
class CustomDialData(val dialBackground: String, val timePreview: String, val showType: Int) {
    var widgetLeft: FileColorValue? = null
        private set
    var widgetTop: FileColorValue? = null
        private set
    var widgetRight: FileColorValue? = null
        private set
    var widgetBottom: FileColorValue? = null
        private set

    fun setLeft(value: FileColorValue) {
        widgetLeft = value
    }

    fun setTop(value: FileColorValue) {
        widgetTop = value
    }

    fun setRight(value: FileColorValue) {
        widgetRight = value
    }

    fun setBottom(value: FileColorValue) {
        widgetBottom = value
    }
}
