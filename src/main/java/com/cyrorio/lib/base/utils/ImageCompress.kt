/*
 * Rescales each image in a list on the calling thread, saves the copies into one directory,
 * reports percentage progress and returns the copies in input order.
 */
package com.cyrorio.lib.base.utils

import java.io.File

object ImageCompress {
    fun compressSync(
        fileList: List<File>,
        dir: String,
        listener: OnImageCompressProgressListener? = null
    ): List<File> {
        val res = mutableListOf<File>()
        fileList.forEachIndexed { index, t ->
            val compressPath = "${t.nameWithoutExtension}_cps.${t.extension}"
            // 压缩图片
            val originFilePath = t.absolutePath
            // The !! throws if scaling yields null, which ends the loop with nothing returned.
            var bitmapTemp = BitmapUtils.scaleBitmapFile(originFilePath, 720)
            BitmapUtils.saveImage(bitmapTemp!!, "$dir${File.separator}$compressPath")
            // Recycled after saving so its pixel memory is freed before the next file.
            bitmapTemp.recycle()
            res.add(File(dir, compressPath))

            // Sent after each file and computed from its end index, so 4 files report 25, 50,
            // 75 and 100.
            listener?.onProgress((((index + 1).toFloat() / fileList.size.toFloat()) * 100).toInt())
        }
        return res
    }
}
