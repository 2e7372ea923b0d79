package cn.zalvelio.www.ezonrunning.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * The bundled sport-type icons shown in a record row when the record has no photo of its own:
 * one for type 9 (free), one for type 11 (trail), one for every other type. Each is decoded once.
 */
object DisplayOptions {
    private val icons = HashMap<Int, Bitmap>()

    private fun icon(resId: Int): Bitmap = synchronized(icons) {
        icons.getOrPut(resId) { BitmapFactory.decodeResource(LibAppHelper.getApplicationNonNull().resources, resId) }
    }

    fun getType9SportIcon(): Bitmap = icon(R.mipmap.ic_sport_type_free)

    fun getType11SportIcon(): Bitmap = icon(R.mipmap.ic_sport_type_trail)

    fun getDefaultSportIcon(): Bitmap = icon(R.mipmap.ic_sport_type_default)
}
