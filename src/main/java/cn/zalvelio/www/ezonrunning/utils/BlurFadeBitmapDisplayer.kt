/*
 * Shows images loaded by Universal Image Loader in blurred form: inside launchInGlobal the loaded
 * bitmap is blurred with fastblur at radius 2, then runOnMain hands the blurred copy to a 1500 ms
 * FadeInBitmapDisplayer.
 */
package cn.zalvelio.www.ezonrunning.utils

import android.graphics.Bitmap
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import com.nostra13.universalimageloader.core.assist.LoadedFrom
import com.nostra13.universalimageloader.core.display.BitmapDisplayer
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.imageaware.ImageAware
import com.cyrorio.lib.base.utils.BitmapUtils

class BlurFadeBitmapDisplayer : BitmapDisplayer {
    override fun display(bitmap: Bitmap, imageAware: ImageAware, loadedFrom: LoadedFrom) {
        launchInGlobal {
            try {
                val blurBmp = BitmapUtils.fastblur(bitmap, 2)
                runOnMain { FadeInBitmapDisplayer(1500).display(blurBmp, imageAware, loadedFrom) }
            } catch (e: Exception) {
                // A blur failure is only printed, and the target is left without this image,
                // because display is reached only after fastblur returns.
                e.printStackTrace()
            }
        }

    }
}
