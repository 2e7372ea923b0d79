/*
 * Most methods catch their own exceptions and report failure as false or null, printing the stack
 * trace on writes. saveProtoBuf has no catch, so its IOException reaches the caller. The Movement
 * methods only rename saveFile, readFile and deleteFileIfExist, so data, volume and compare
 * records share one file space, and a key used for one overwrites the others.
 */
package com.cyrorio.lib.base.utils

import android.content.Context
import android.webkit.WebView
import com.google.protobuf.MessageLite
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Files by name in the app's private files directory (context forms) and by path on storage.
 * Objects are kept with Java serialization (protobuf messages are serializable), so a read gives
 * back what was saved under the name; a missing or unreadable file reads as null.
 */
object FileUtil {

    @JvmStatic
    fun existPathFile(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun existFile(context: Context, name: String): Boolean = context.getFileStreamPath(name).exists()

    @JvmStatic
    fun saveProtoBuf(context: Context, name: String, data: MessageLite) {
        // The message is written as raw protobuf bytes, not as a serialized object, so readFile
        // gives null for it; it has to be parsed from getFileInputStream.
        context.openFileOutput(name, Context.MODE_PRIVATE).use { data.writeTo(it) }
    }

    @JvmStatic
    fun getFileInputStream(context: Context, name: String): InputStream? =
        try {
            // A missing file throws FileNotFoundException, which is an IOException, and gives
            // null; the caller owns the returned stream and must close it.
            context.openFileInput(name)
        } catch (e: java.io.IOException) {
            null
        }

    @JvmStatic
    fun saveFile(context: Context, name: String, obj: Serializable?) {
        try {
            // MODE_PRIVATE replaces any earlier content under the name; a null obj is written too
            // and later reads back as null.
            ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE)).use { it.writeObject(obj) }
        } catch (e: Exception) {
            // Failures are only printed, so the caller cannot tell a saved object from a lost one.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun readFile(context: Context, name: String): Any? =
        try {
            // Any failure, including saved data whose class no longer matches, reads as null.
            ObjectInputStream(context.openFileInput(name)).use { it.readObject() }
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun deleteFileIfExist(context: Context, name: String) {
        context.getFileStreamPath(name).takeIf { it.exists() }?.delete()
    }

    @JvmStatic
    fun saveMovementData(context: Context, key: String, data: Serializable?) = saveFile(context, key, data)

    /**
     * The cast is unchecked, so a wrong T shows up only as a ClassCastException where the caller
     * uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> readMovementData(context: Context, key: String): T? = readFile(context, key) as T?

    @JvmStatic
    fun deleteMovementData(context: Context, key: String) = deleteFileIfExist(context, key)

    @JvmStatic
    fun saveMovementVolume(context: Context, key: String, data: Serializable?) = saveFile(context, key, data)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> readMovementVolume(context: Context, key: String): T? = readFile(context, key) as T?

    @JvmStatic
    fun saveMovementCompare(context: Context, key: String, data: Serializable?) = saveFile(context, key, data)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> readMovementCompare(context: Context, key: String): T? = readFile(context, key) as T?

    @JvmStatic
    fun readDataFromSDCard(path: String?): ByteArray? =
        try {
            // The whole file is read into memory at once.
            if (path == null) null else File(path).readBytes()
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun getFileInputStreamFromSDCard(path: String): InputStream? =
        try {
            FileInputStream(path)
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    @JvmOverloads
    fun saveBytesDataToFile(path: String, data: ByteArray?, append: Boolean = false, makeDirs: Boolean = true): Boolean {
        // A null array writes nothing and gives false; with append true, the bytes go after the
        // existing content.
        data ?: return false
        return try {
            val file = File(path)
            if (makeDirs) file.parentFile?.mkdirs()
            FileOutputStream(file, append).use { it.write(data) }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Copies an asset to a path on storage, making the folders it needs. */
    @JvmStatic
    fun copyAssetFileToSDCard(context: Context, assetName: String, path: String): Boolean =
        try {
            val out = File(path)
            out.parentFile?.mkdirs()
            // use closes both the asset stream and the output stream, even when the copy fails
            // part way.
            context.assets.open(assetName).use { input -> FileOutputStream(out).use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    @JvmStatic
    fun copyFile(from: String, to: String): Boolean =
        try {
            // An existing target is overwritten; a missing source throws and gives false.
            File(from).copyTo(File(to), true)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /** Deletes a file or a folder with everything in it. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file?.deleteRecursively() ?: false

    /**
     * deleteRecursively gives false when any part could not be removed, and some of the files may
     * already be gone by then.
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && File(path).deleteRecursively()

    @JvmStatic
    fun clearWebCache(webView: WebView) {
        // true also removes the cache files on disk, not only those in memory.
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
    }
}
