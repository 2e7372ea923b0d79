package cn.zalvelio.www.ezonrunning.utils

import com.cyrorio.lib.base.utils.ResourceUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions

/**
 * Image-loader options for the team and training camp pictures: logos and pictures show the
 * default photo while loading, backgrounds keep what the view shows until the picture fades in.
 */
object DisplayOptions {
    @JvmStatic
    val instance: DisplayOptions
        get() = this

    @JvmStatic
    fun get(): DisplayImageOptions = ResourceUtil.getDefaultDisplayImageOptions()

    fun imageOptions(): DisplayImageOptions = ResourceUtil.getDefaultDisplayImageOptions()

    @JvmStatic
    fun logoOptions(): DisplayImageOptions = ResourceUtil.getDefaultDisplayImageOptions()

    @JvmStatic
    fun backgroundOptions(): DisplayImageOptions = ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions()
}
