// Stand-in for the Anko library's org.jetbrains.anko helpers (not served by any registry): the
// view property helpers, clipboardManager and bundleOf that the app uses, written from their callers.
@file:JvmName("Anko")

package org.jetbrains.anko

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.io.Serializable

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(v) = setBackgroundColor(context.getColor(v))

@JvmName("backgroundColorResourceTo")
fun View.setBackgroundColorResource(colorId: Int) = setBackgroundColor(context.getColor(colorId))

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) {
        background = v
    }

var View.leftPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(v) = setPadding(paddingLeft, paddingTop, v, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var TextView.textColorResource: Int
    get() = noGetter()
    set(v) = setTextColor(context.getColor(v))

@JvmName("textColorResourceTo")
fun TextView.setTextColorResource(colorId: Int) = setTextColor(context.getColor(colorId))

var TextView.textSizeDimen: Int
    get() = noGetter()
    set(v) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(v))

@JvmName("textSizeDimenTo")
fun TextView.setTextSizeDimen(sizeId: Int) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(sizeId))

var TextView.textResource: Int
    get() = noGetter()
    set(v) = setText(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

var ImageView.imageBitmap: Bitmap?
    get() = noGetter()
    set(v) = setImageBitmap(v)

val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/**
 * Unlike Anko's bundleOf, which also takes Byte, Char, Short and arrays, this stub throws
 * IllegalArgumentException for any value of a type not listed below.
 */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val b = Bundle()
    for ((k, v) in params) {
        when (v) {
            null -> b.putSerializable(k, null)
            is Boolean -> b.putBoolean(k, v)
            is Int -> b.putInt(k, v)
            is Long -> b.putLong(k, v)
            is Float -> b.putFloat(k, v)
            is Double -> b.putDouble(k, v)
            is String -> b.putString(k, v)
            is CharSequence -> b.putCharSequence(k, v)
            is Parcelable -> b.putParcelable(k, v)
            is Serializable -> b.putSerializable(k, v)
            else -> throw IllegalArgumentException("Unsupported bundle component (${v.javaClass})")
        }
    }
    return b
}
