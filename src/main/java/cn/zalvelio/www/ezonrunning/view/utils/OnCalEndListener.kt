package cn.zalvelio.www.ezonrunning.view.utils

/**
 * 计算模块调用结束后的回调
 */
interface OnCalEndListener {
    /**
     * 计算结束回调
     */
    fun onCalEnd()

    /**
     * 计算失败后的回调
     */
    fun onCalFail()
}
