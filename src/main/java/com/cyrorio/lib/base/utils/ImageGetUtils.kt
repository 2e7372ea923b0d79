package com.cyrorio.lib.base.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object ImageGetUtils {
    /**
     * The file path of a picked image: the path itself for a file uri, the media store's data
     * column for a content uri, else a copy of the content in the app's cache.
     */
    @JvmStatic
    fun getImageAbsolutePath(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { c ->
                val index = c.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0 && c.moveToFirst()) {
                    val path = c.getString(index)
                    if (path != null && File(path).exists()) return path
                }
            }
        } catch (e: Exception) {
        }
        return try {
            val out = File(context.cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
            context.contentResolver.openInputStream(uri)?.use { input -> out.outputStream().use { input.copyTo(it) } }
                ?: return null
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
