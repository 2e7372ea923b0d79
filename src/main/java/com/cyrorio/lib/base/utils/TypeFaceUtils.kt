/*
 * Loads asset fonts through a shared map and puts them on text views. It also measures the height
 * of a Paint's font and fits text to a view's width. Both loadTypeface forms go through
 * getTypeface, so a font that loaded is reused.
 */
package com.cyrorio.lib.base.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView
import kotlin.math.ceil

/** Typefaces from assets, loaded once per path. */
object TypeFaceUtils {
    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(context: Context, path: String): Typeface? = synchronized(cache) {
        cache[path] ?: try {
            Typeface.createFromAsset(context.applicationContext.assets, path).also { cache[path] = it }
        } catch (e: RuntimeException) {
            null
        }
    }

    @JvmStatic
    fun loadTypeface(textView: TextView?, path: String) {
        textView ?: return
        getTypeface(textView.context, path)?.let { textView.typeface = it }
    }

    @JvmStatic
    fun loadTypeface(textViews: Array<out TextView?>, path: String) {
        textViews.forEach { loadTypeface(it, path) }
    }

    @JvmStatic
    fun getFontHeight(paint: Paint): Int {
        val fm = paint.fontMetrics
        // ascent is negative, so descent - ascent is the full height; for example, -11.2 and 2.9
        // give 14.1, which ceil rounds up to 15.
        return ceil((fm.descent - fm.ascent).toDouble()).toInt()
    }

    /** Shrinks the text size until text fits the view's width. */
    @JvmStatic
    fun setPaintAutoSize(textView: TextView, text: String) {
        val width = textView.width - textView.paddingLeft - textView.paddingRight
        if (width <= 0) return
        val paint = Paint(textView.paint)
        var size = textView.textSize
        paint.textSize = size
        // Stops at 1 px even if the text still overflows. The size is then set in px, because
        // textSize is already in px.
        while (size > 1f && paint.measureText(text) > width) {
            size -= 1f
            paint.textSize = size
        }
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size)
    }
}
