package cn.zalvelio.www.ezonrunning.view.utils

import android.graphics.Bitmap

/**
 * 截屏完毕后的回调
 */
interface OnScreenShotEndListener {
    /**
     * 截屏完毕后返回生成的图片
     */
    fun onScrennShotEnd(bitmap: Bitmap)
}
