/*
 * Single-method callback that passes a chart index together with its BPInfo value.
 */
package cn.zalvelio.www.ezonrunning.view

/**
 * 监听图表拖动事件的回调
 */
interface OnSingleChartMoveCallback {
    fun onSingleChartMove(index: Int, data: BPInfo)
}
