package cn.zalvelio.www.ezonrunning.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ResourceUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions

/**
 * The bundled sport-type icons shown in a record row when the record has no photo of its own:
 * one for type 9 (free), one for type 11 (trail), one for every other type. Each is decoded once.
 * Also the image-loader options for the team and training camp pictures: logos and pictures show
 * the default photo while loading, backgrounds keep what the view shows until the picture fades in.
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

    private val icons = HashMap<Int, Bitmap>()

    private fun icon(resId: Int): Bitmap = synchronized(icons) {
        icons.getOrPut(resId) { BitmapFactory.decodeResource(LibAppHelper.getApplicationNonNull().resources, resId) }
    }

    fun getType9SportIcon(): Bitmap = icon(R.mipmap.ic_sport_type_free)

    fun getType11SportIcon(): Bitmap = icon(R.mipmap.ic_sport_type_trail)

    fun getDefaultSportIcon(): Bitmap = icon(R.mipmap.ic_sport_type_default)
}
