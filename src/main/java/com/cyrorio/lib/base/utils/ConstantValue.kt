/*
 * Paths are plain strings built once, when the object is first used, and nothing here creates the
 * folders. Code that writes below them makes the parent folders itself, as FileUtil and
 * BitmapUtils do.
 */
package com.cyrorio.lib.base.utils

import android.os.Environment
import com.cyrorio.lib.base.app.LibAppHelper
import java.io.File

/**
 * The app's file places. DIR is the app's external files directory (its internal files directory
 * when there is no external storage); the caches live below it. The DCIM places end with a
 * separator, so a file name can follow directly.
 */
object ConstantValue {
    /**
     * Computed once, so a later change in storage state does not move DIR or anything built from
     * it.
     */
    @JvmField
    val DIR: String = (LibAppHelper.getApplicationNonNull().getExternalFilesDir(null)
        ?: LibAppHelper.getApplicationNonNull().filesDir).absolutePath

    /**
     * Unlike the DCIM places, these have no trailing separator, so a file name needs a "/" before
     * it.
     */
    @JvmField val DIR_BITMAP_CACHES = "$DIR/bitmap"
    @JvmField val DIR_BITMAP_DIAL_CACHES = "$DIR/bitmap/dial"
    @JvmField val DIR_TEST_FILE_CACHES = "$DIR/test"
    @JvmField val DIR_COMMON_FILE_CACHES = "$DIR/common"
    @JvmField val DIR_TXT_CACHES = "$DIR/txt"
    @JvmField val DIR_LOG_CACHES = "$DIR/log"
    @JvmField val DIR_LOG_ZIP_CACHES = "$DIR/log/zip"
    @JvmField val DIR_LOG_UPLOAD_CACHES = "$DIR/log/upload"
    @JvmField val DIR_AGPS_CACHES = "$DIR/agps"
    @JvmField val DIR_OTA_CACHES = "$DIR/ota"
    @JvmField val DIR_AUDIO_CACHES = "$DIR/audio"
    @JvmField val DIR_TTS_CACHES = "$DIR/tts"
    @JvmField val DIR_DIAL_CACHES = "$DIR/dial"
    @JvmField val DIR_DIAL_CONFIG_CACHES = "$DIR/dial/config"

    /**
     * Under the shared DCIM folder rather than the app's own, so these places lie outside DIR.
     */
    @JvmField
    val DIR_DCIM_CAMERA: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Camera/"

    @JvmField
    val DIR_DCIM_VIDEO: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Video/"

    /**
     * Each AGPS version file sits directly in DIR_AGPS_CACHES, joined with the platform separator.
     */
    @JvmField val AGPS_VERSION_FILE_PATH = "$DIR_AGPS_CACHES${File.separator}agps_version"
    @JvmField val AGPS_VERSION_FILE_PATH_LONG = "$DIR_AGPS_CACHES${File.separator}agps_version_long"
    @JvmField val AGPS_VERSION_FILE_PATH_MTK_3 = "$DIR_AGPS_CACHES${File.separator}agps_version_mtk3"
    @JvmField val AGPS_VERSION_FILE_PATH_SONY = "$DIR_AGPS_CACHES${File.separator}agps_version_sony"
    @JvmField val AGPS_VERSION_FILE_PATH_SONY_LONG3 = "$DIR_AGPS_CACHES${File.separator}agps_version_sony_long3"
    @JvmField val AGPS_VERSION_FILE_PATH_SONY_CAL = "$DIR_AGPS_CACHES${File.separator}agps_version_sony_cal"
}
