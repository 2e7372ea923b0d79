/*
 * Decides whether to launch the cached "mall" mini app at once, or to fetch its latest info from
 * UserRepository and download a new package. The ready app id goes out through readyAppId and a
 * status text through resultMessage. startCheck reuses the JSON record saved in SharedPreferences
 * when the last check is under three hours old and the package file is still in the cache
 * directory; otherwise it compares the server version with the stored one. Package paths are built
 * from the server's packageName under DIR_COMMON_FILE_CACHES and must pass isValidPackage.
 * startMiniApp publishes the id when extracted www files exist; otherwise it passes the package to
 * l.c().a and publishes from WgtReleaseCallback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.UserRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.ext.MiniAppInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.SPUtils
import io.dcloud.common.DHInterface.k
import io.dcloud.feature.sdk.l
import java.io.File
import java.io.IOException

class MiniAppCommonViewModel(application: Application) : BaseViewModel(application) {
    private val repository = UserRepository()
    private val readyAppId = MediatorLiveData<String?>()
    /**
     * Public and mutable as well as exposed via getResultMessage; launch paths post a blank
     * message and failures post text.
     */
    val resultMessage = MediatorLiveData<String?>()
    val getResultMessage: LiveData<String?>
        get() = resultMessage.asLiveData()
    val getReadyAppId: LiveData<String?>
        get() = readyAppId.asLiveData()

    fun startCheck() {
        var appInfo = SPUtils.readSP("mall_miniapp", "")
        //控制,每次不能相隔太短
        val lastCheckTime = SPUtils.readSP("last_check_time", 0L)

        EZLog.d("MiniAppCommonViewModel ... startCheck ... lastCheckTime :$lastCheckTime    miniAppJson :$appInfo")
        // 3 * 60 * 60 * 1000 = 10,800,000 ms, so a record saved two hours ago is reused and one
        // saved four hours ago is not. A missing record always leads to the server check.
        if (!TextUtils.isEmpty(appInfo) && (System.currentTimeMillis() - lastCheckTime < 3 * 60 * 60 * 1000L)) {
            //合理的请求频次
            try {
                val miniAppInfo = Gson().fromJson(appInfo, MiniAppInfo::class.java)
                if (miniAppInfo != null) {
                    // The app id is the package file name without its extension, e.g.
                    // "sub/shop.wgt" gives "shop".
                    val miniAppId = File(miniAppInfo.packageName).nameWithoutExtension
                    val wgtPath: String = ConstantValue.DIR_COMMON_FILE_CACHES + "/" + miniAppInfo.packageName
                    if (!TextUtils.isEmpty(miniAppId) && isValidPackage(miniAppId, wgtPath) && (File(wgtPath).exists())) {
                        //直接启动小程序
                        EZLog.d("MiniAppCommonViewModel ... startCheck ... startMiniApp")

                        startMiniApp(miniAppId, wgtPath, miniAppInfo)
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //检查更新
        EZLog.d("MiniAppCommonViewModel ... startCheck ... need Check")

        val code = "mall"
        val response = repository.getMiniAppInfo(getApplication(), code)
        observeOnMain(readyAppId, response) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideLoading()
                    resultMessage.postValue(res.message)
                }
                // loading
                1 -> showLoading()
                // success
                0 -> {
                    val miniAppInfo: MiniAppInfo = res.data!!
                    val newestVer: Int = miniAppInfo.version

                    val miniAppId = File(miniAppInfo.packageName).nameWithoutExtension
                    // Rejects ids "." or ".." and paths that resolve outside the cache directory,
                    // posting a failure message instead of downloading.
                    if (!isValidPackage(miniAppId, ConstantValue.DIR_COMMON_FILE_CACHES + "/" + miniAppInfo.packageName)) {
                        hideLoading()
                        resultMessage.postValue("原生小程序获取失败")
                        return@observeOnMain
                    }
                    val locVer = SPUtils.readSP("version_mini_app_${code}", -1)
                    // Matches the download path used below, subfolders in packageName included.
                    val wgtPath: String = ConstantValue.DIR_COMMON_FILE_CACHES + "/" + miniAppInfo.packageName
                    EZLog.d("MiniAppCommonViewModel 检查小程序 miniAppId :$miniAppId locVer:$locVer   newestVer :$newestVer")
                    // A stored version of -1 (never saved), any other mismatch, or a missing file
                    // triggers a download. For example, stored 3 and server 4 downloads, while
                    // stored 4, server 4 and the file present launches directly.
                    if (locVer != newestVer || !File(wgtPath).exists()) {
                        //下载并且启动小程序
                        downloadNewFile(miniAppId, miniAppInfo)
                    } else {
                        //直接启动小程序
                        hideLoading()
                        // The saved record and check time are written here, and by the
                        // download callback once the new package has arrived.
                        SPUtils.saveSP("mall_miniapp", Gson().toJson(miniAppInfo))
                        SPUtils.saveSP("last_check_time", System.currentTimeMillis())
                        startMiniApp(miniAppId, wgtPath, miniAppInfo)
                        resultMessage.postValue("")
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." segments, so a packageName of "../x.wgt" lands beside the cache
     * directory and fails startsWith. A path equal to the directory itself is also refused, and an
     * IOException while resolving counts as invalid.
     */
    private fun isValidPackage(miniAppId: String, wgtPath: String): Boolean {
        if (miniAppId == "." || miniAppId == "..") return false
        return try {
            val base = File(ConstantValue.DIR_COMMON_FILE_CACHES + "/").canonicalFile
            val target = File(wgtPath).canonicalFile
            target != base && target.toPath().startsWith(base.toPath())
        } catch (e: IOException) {
            false
        }
    }

    //下载   not include show  hide loading
    private fun downloadNewFile(miniAppId: String, miniAppInfo: MiniAppInfo) {
        // Loading is neither shown nor hidden here. Old extracted folders are deleted first;
        // otherwise hasLocalFiles would still find the old www folder, and startMiniApp would
        // publish without releasing the new package.
        EZLog.d("MiniAppCommonViewModel 下载新文件 downloadNewFile miniAppInfo :$miniAppInfo")
        deleteMiniAppCache(miniAppId)

        val wgtPath: String = ConstantValue.DIR_COMMON_FILE_CACHES + "/" + miniAppInfo.packageName
        // The callback gets this view model, the info, the id and the same target path used for
        // the download.
        EzonHttpApi.downloadResource(
            getApplication(),
            miniAppInfo.url,
            wgtPath,
            MiniAppInfoCallback(this, miniAppInfo, miniAppId, wgtPath)

        )
    }

    //打开原生小程序
    fun startMiniApp(miniAppId: String, wgtPath: String, miniAppInfo: MiniAppInfo) {
        // The result of the first l.c().a call is only logged; the branch below depends on
        // hasLocalFiles alone.
        val exists = l.c().a(miniAppId)
        EZLog.d("MiniAppCommonViewModel startMiniApp miniAppId:$miniAppId  ， wgtPath ：$wgtPath  exists: $exists  localExists: ${hasLocalFiles(miniAppId)}")

        if (!hasLocalFiles(miniAppId)) {
            l.c().a(miniAppId, wgtPath, WgtReleaseCallback(this, miniAppInfo, miniAppId))
            return
        } else {
            publishReadyApp(miniAppId)
        }
    }

    /**
     * Holds the view model and the info so the release result can store the version and publish
     * the id.
     */
    private class WgtReleaseCallback(
        val viewModel: MiniAppCommonViewModel,
        private val miniAppInfo: MiniAppInfo?,
        val miniAppId: String
    ) : k {
        @Override
        override fun a(nCode: Int, obj: Any?): Void? {
            EZLog.d("MiniAppCommonViewModel releaseWgtToRunPathFromePath code:$nCode")
            // Only code 1 stores the version and publishes. The key "version_mini_app_mall" equals
            // the "version_mini_app_${code}" key startCheck reads with code "mall", so the next
            // check compares against this version. Any other code is logged and leaves readyAppId
            // unchanged.
            if (nCode == 1) {
                miniAppInfo?.apply {
                    SPUtils.saveSP("version_mini_app_mall", miniAppInfo.version)
                }
                viewModel.publishReadyApp(miniAppId)
            }
            return null
        }

    }

    /**
     * Checks the www folder again, so a release that reports success but leaves no files posts
     * nothing.
     */
    private fun publishReadyApp(miniAppId: String) {
        if (hasLocalFiles(miniAppId)) {
            readyAppId.postValue(miniAppId)
            resultMessage.postValue("")
        }
    }

    companion object MiniAppCache {
        /**
         * Builds the same path twice, once for the log and once for the result. It returns whether
         * the www folder under miniAppId, below the path from l.c().a, exists.
         */
        private fun hasLocalFiles(miniAppId: String): Boolean {
            EZLog.d("MiniAppCommonViewModel  MiniAppPath  :${l.c().a(LibAppHelper.getApplicationNonNull())}/$miniAppId/www/  exists:${File("${l.c().a(LibAppHelper.getApplicationNonNull())}/$miniAppId/www/").exists()}")
            return File("${l.c().a(LibAppHelper.getApplicationNonNull())}/$miniAppId/www/").exists()
        }

        @JvmStatic
        fun deleteMiniAppCache(miniAppId: String) {
            EZLog.d("MiniAppCommonViewModel deleteMiniAppCache before miniAppId:$miniAppId exists: ${l.c().a(miniAppId)}   localExists: ${hasLocalFiles(miniAppId)}")
            //检测是否存在文件夹，删除文件夹
            val appDir = File(ConstantValue.DIR + "/apps/" + miniAppId)
            val realMiniAppDir =
                File("${l.c().a(LibAppHelper.getApplicationNonNull())}/$miniAppId")
            if (appDir.exists()) {
                //删除文件夹
                EZLog.d("startMiniApp 删除小程序文件夹  appDir ：$appDir")
                FileUtil.deleteFile(appDir)
            }
            if (realMiniAppDir.exists()) {
                //删除文件夹
                EZLog.d("startMiniApp 删除小程序文件夹 realMiniAppDir ： $realMiniAppDir")
                FileUtil.deleteFile(realMiniAppDir)
            }
            EZLog.d("MiniAppCommonViewModel deleteMiniAppCache after miniAppId:$miniAppId exists: ${l.c().a(miniAppId)}  localExists: ${hasLocalFiles(miniAppId)}")
        }
    }


}
