/*
 * Single-method callback that carries only an integer index, with no data object.
 */
package cn.zalvelio.www.ezonrunning.view

/**
 * 监听单个图表点击事件的回调
 */
interface OnSingleChartTouchCallback {
    fun onSingleChartTouch(index: Int)
}
