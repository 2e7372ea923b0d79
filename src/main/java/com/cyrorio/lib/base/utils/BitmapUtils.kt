/*
 * Loads, saves, scales, rotates, rounds and blurs bitmaps, and draws views into new ones.
 * scaleBitmapFile first reads only the image bounds through getBitmapFileSize, then decodes with a
 * power-of-two sample size, and finishes with scaleBitmap when the result is still too large.
 */
package com.cyrorio.lib.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /**
     * Writes the bitmap to path (JPEG, or PNG for a .png name), making the folders it needs;
     * false when either is missing or the write fails.
     */
    @JvmStatic
    @JvmOverloads
    fun saveImage(bitmap: Bitmap?, path: String?, quality: Int = 100): Boolean =
        if (bitmap == null || path == null) false else try {
            val file = File(path)
            file.parentFile?.mkdirs()
            // The extension check ignores case, so "a.PNG" is saved as PNG and any other name gets
            // JPEG; quality has no effect on PNG.
            val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    @JvmStatic
    fun saveImageData(data: ByteArray, path: String): Boolean = FileUtil.saveBytesDataToFile(path, data)

    @JvmStatic
    fun loadBitmapRes(context: Context, resId: Int): Bitmap? = BitmapFactory.decodeResource(context.resources, resId)

    @JvmStatic
    fun loadBitmapFile(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }

    /** Width and height of an image file, read without decoding it. */
    @JvmStatic
    fun getBitmapFileSize(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds, only the size fields are filled and no pixels are allocated;
        // for a file that can't be decoded they come back as -1, which scaleBitmapFile checks.
        BitmapFactory.decodeFile(path, options)
        return Pair(options.outWidth, options.outHeight)
    }

    /** Decodes an image file so that its longer side is at most maxSize pixels. */
    @JvmStatic
    fun scaleBitmapFile(path: String, maxSize: Int): Bitmap? {
        val (w, h) = getBitmapFileSize(path)
        if (w <= 0 || h <= 0) return null
        var sample = 1
        // The sample doubles while halving again still leaves the longer side at least maxSize.
        // For 4000x3000 and maxSize 800, 2000 and 1000 pass and 500 stops the loop, so the sample
        // is 4 and the decode is about 1000x750.
        while (maxOf(w, h) / (sample * 2) >= maxSize) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
        val longer = maxOf(bitmap.width, bitmap.height)
        // The sampled decode can still be too big, so exact scaling removes the rest; continuing
        // the example, 1000 > 800 gives scale 0.8 and 800x600.
        return if (longer > maxSize) scaleBitmap(bitmap, maxSize.toFloat() / longer) else bitmap
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val matrix = Matrix().apply { postScale(scale, scale) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun rotaingImageView(angle: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix().apply { postRotate(angle.toFloat()) }
        // The new bitmap's size is the bounds of the rotated image, so 90 degrees swaps width and
        // height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Draws the view into a new bitmap, laying it out first at the given size when one is given. */
    @JvmStatic
    @JvmOverloads
    fun cacheViewBitmap(view: View, width: Int = 0, height: Int = 0): Bitmap {
        // A given size lays the view out exactly at that size; a view whose width or height is
        // still 0 is measured unconstrained to the size it wants; a view already laid out is drawn
        // as it is.
        if (width > 0 && height > 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, width, height)
        } else if (view.width == 0 || view.height == 0) {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(unspecified, unspecified)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        // createBitmap rejects a zero width or height, so an empty view still gets a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The bitmap scaled to the given width, with its corners rounded to radius. */
    @JvmStatic
    fun getRoundedCornerBitmap(context: Context, bitmap: Bitmap, width: Int, radius: Float): Bitmap {
        // The height keeps the aspect ratio and is never below 1: a 200x100 bitmap at width 50
        // gives 25.
        val height = (bitmap.height.toFloat() * width / bitmap.width).toInt().coerceAtLeast(1)
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect(0, 0, width, height)
        canvas.drawRoundRect(RectF(rect), radius, radius, paint)
        // SRC_IN keeps the bitmap only where the rounded rectangle has already painted, so the
        // corners outside it stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), rect, paint)
        return output
    }

    /** Box blur of the given radius over a copy of the bitmap. */
    @JvmStatic
    fun fastblur(source: Bitmap, radius: Int): Bitmap {
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        // Averages go into a separate array, so pixels already blurred never feed into their
        // neighbours.
        val out = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                // Each output pixel averages every channel, alpha included, over the square of
                // side 2r+1 around it and skips cells outside the image. n is therefore smaller at
                // the edges: with radius 1, a corner pixel averages 4 pixels and an inner one 9.
                for (dy in -radius..radius) {
                    val yy = y + dy
                    if (yy < 0 || yy >= h) continue
                    for (dx in -radius..radius) {
                        val xx = x + dx
                        if (xx < 0 || xx >= w) continue
                        val p = pix[yy * w + xx]
                        a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                    }
                }
                out[y * w + x] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h)
        return bitmap
    }
}
