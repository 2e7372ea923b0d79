/*
 * Copies bundled asset files into local cache directories in the background, through the single
 * shared Instance. Each FileInfo pairs a target path with an asset path. copyFiles skips any
 * target that already exists, so repeated calls only fill in missing files.
 */
package cn.zalvelio.www.ezonrunning.manager.common

import android.graphics.BitmapFactory
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File

/**
 *<pre>
 *     desc   : 文件拷贝
 *</pre>
 */
class FileCopyManager private constructor() {
    /**
     * Bundled webp backgrounds, stored as decoded images under .png names in the bitmap cache
     * directory.
     */
    private val bitmapFiles = arrayListOf<FileInfo>(
        FileInfo(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img1.png","img/bg_ezon_act_bg1.webp"),
        FileInfo(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img2.png","img/bg_ezon_act_bg2.webp"),
        FileInfo(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img3.png","img/bg_ezon_act_bg3.webp")
    )
    /**
     * These are copied byte for byte, and the last entry goes to the audio cache directory rather
     * than the text one.
     */
    private val txtFiles = arrayListOf<FileInfo>(
        FileInfo(ConstantValue.DIR_TXT_CACHES + File.separator + "default_marathon_full.txt","txt/default_marathon_full.txt"),
        FileInfo(ConstantValue.DIR_TXT_CACHES + File.separator + "default_marathon_half.txt","txt/default_marathon_half.txt"),
        FileInfo(ConstantValue.DIR_AUDIO_CACHES + File.separator + "steper.mp3","steper.mp3")
    )
    /**
     * Binary and zip files placed in the test file cache directory.
     */
    private val testFiles = arrayListOf<FileInfo>(
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "FONT_BIN.bin","test/FONT_BIN.bin"),
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_FONT20190813_A017.bin","test/RESS_FONT20190813_A017.bin"),
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "EZM818_009_000_20190813.zip","test/EZM818_009_000_20190813.zip"),
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_BLE_A001.bin","test/RESS_BLE_A001.bin"),
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_DYC_FONT_A001.bin","test/RESS_DYC_FONT_A001.bin"),
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_BLE_A014.bin","test/RESS_BLE_A014.bin"),
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_FW_A070.bin","test/RESS_FW_A070.bin"),
        FileInfo(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_DYC_PIC_A001.bin","test/RESS_DYC_PIC_A001.bin")
    )
    fun copyFiles(){
        // The work runs in a global coroutine, so copyFiles returns before any file is written and
        // gives no completion signal.
        launchInGlobal {
            for (fileInfo in bitmapFiles) {
                if (!FileUtil.existPathFile(fileInfo.fileName)){
                    // The asset stream is closed by use after decoding, and BitmapUtils then
                    // writes the bitmap instead of a raw copy.
                    val bitmap = AbsRunningApplication.application.assets.open(fileInfo.srcFileName).use { BitmapFactory.decodeStream(it) }
                    BitmapUtils.saveImage(bitmap,fileInfo.fileName)
                }
            }
            for (fileInfo in txtFiles) {
                if (!FileUtil.existPathFile(fileInfo.fileName)){
                    FileUtil.copyAssetFileToSDCard(AbsRunningApplication.application,fileInfo.srcFileName,fileInfo.fileName)
                }
            }
            for (fileInfo in testFiles) {
                if (!FileUtil.existPathFile(fileInfo.fileName)){
                    FileUtil.copyAssetFileToSDCard(AbsRunningApplication.application,fileInfo.srcFileName,fileInfo.fileName)
                }
            }
        }

    }
    companion object {
        /**
         * Created on first access under a lock, so concurrent callers share one instance.
         */
        val Instance: FileCopyManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FileCopyManager()
        }
    }
    /**
     * fileName is the destination path and srcFileName is the path inside the app's assets.
     */
    private data class FileInfo(val fileName:String,val srcFileName:String)
}
