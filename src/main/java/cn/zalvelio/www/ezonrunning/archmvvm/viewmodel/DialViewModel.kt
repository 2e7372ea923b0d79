/*
 * Loads a device's dial list and uploads or applies custom dials through DeviceRepository, driving
 * loading state and results into LiveData. setDeviceVersion must run first, because every request
 * reads the lateinit deviceVersion. A loadDialList success publishes the list and marks the entry
 * whose realName matches the response's. It then may fetch the custom background and the resource
 * package. uploadCustomDial chains into applyDial on success. applyDial reports through
 * actionResult and either reloads the list or posts on "RefreshDialStyleListEventChannel".
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.CustomDialConfig
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SelectableDeviceDial
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Status
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.files.FileUtils
import com.zalvelio.protocbuf.entity.Device
import com.google.gson.Gson
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.SPUtils
import java.io.File

class DialViewModel(application: Application) : BaseViewModel(application) {

    private val repository = DeviceRepository()
    // 设备版本号相关信息，目前用来获取表盘
    lateinit var deviceVersion: DeviceVersionInfo
        /**
         * Only setDeviceVersion assigns this, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private set
    private val dialListData = MediatorLiveData<List<SelectableDeviceDial>>()
    val dialListLiveData: LiveData<List<SelectableDeviceDial>>
        get() = dialListData.asLiveData()
    /**
     * The same list instance is cleared, refilled and handed to dialListData on each successful
     * load.
     */
    private val dialList = mutableListOf<SelectableDeviceDial>()
    /**
     * Only applyDial writes a value here: true on success, false on error. The upload's ERROR
     * branch just hides loading.
     */
    private val actionResult = MediatorLiveData<Boolean>()
    val actionResultLiveData: LiveData<Boolean>
        get() = actionResult.asLiveData()


    /**
     *  上传自定义表盘。
     *
     * @param dialRealName 表盘名称。
     */
    fun uploadCustomDial(allPreImgPath:String, config: CustomDialConfig, dialRealName:String) {
        val request = Device.UpdateDeviceCustomDialConfigRequest.newBuilder()
        request.deviceId = deviceVersion.deviceId
        var uploadFile = ""
        // A bg_name starting with "/" is a local file, such as "/sdcard/x/bg.png". Its bytes go as
        // request.data. A URL or empty name sends no background data.
        if (config.bg_name.startsWith("/")) {
            uploadFile = config.bg_name
            request.data = ByteString.copyFrom(FileUtil.readDataFromSDCard(config.bg_name))
            // Cleared before the Gson serialization below, so the sent config carries no local
            // path.
            config.bg_name = ""
        }
        // The preview image is read on every upload, whether or not a background was sent.
        request.allPreData =  ByteString.copyFrom(FileUtil.readDataFromSDCard(allPreImgPath))
        request.dialConfig = Gson().toJson(config)

        val updateDevice = repository.updateDialConfig(getApplication(), request.build())
        actionResult.setupDataSource(updateDevice) { _, res ->
            when (res.status) {
                Status.LOADING -> { showLoading() }
                Status.ERROR -> {  hideLoading() }
                Status.SUCCESS -> {
                    hideLoading()

                    val response = res.data
                     if (response != null && !TextUtils.isEmpty(uploadFile) && !TextUtils.isEmpty(response.fileUrl)) {
                        val bgImg = File(uploadFile)
                        // The local file keeps its directory but takes the server's file name. For
                        // example, "/a/b/bg.png" with a fileUrl ending in "/abc.png" becomes
                        // "/a/b/abc.png". The renameTo result is ignored.
                        val newName = "${uploadFile.substringBeforeLast("/")}/${response.fileUrl.substringAfterLast("/")}"
                        bgImg.renameTo(File(newName))
                    }
                    // Runs on every upload success, even when no rename happened. Passing false
                    // means the list is not reloaded, and the refresh event is posted instead.
                    applyDial(dialRealName, false)

                }
            }
        }
    }

    /**
     * Sets the device's active dial by real name. The refreshDialList argument only chooses what
     * happens after success.
     */
    fun applyDial(realName:String, refreshDialList:Boolean) {
        val updateDevice = repository.updateRealName(getApplication(), deviceVersion.deviceId, realName)
        actionResult.setupDataSource(updateDevice) { _, res ->
            when (res.status) {
                Status.LOADING -> { showLoading() }
                Status.ERROR -> {
                    hideLoading()
                    // The refresh event is posted on failure too, before actionResult is set to
                    // false.
                    LiveDataEventBus.instance.getChannel("RefreshDialStyleListEventChannel", Boolean::class.java).post(true)
                    actionResult.value = false
                }
                Status.SUCCESS -> {
                    hideLoading()
                    if (refreshDialList) {
                        // Reloading requires deviceVersion to be set, as every load does.
                        loadDialList()
                    } else {
                        LiveDataEventBus.instance.getChannel("RefreshDialStyleListEventChannel", Boolean::class.java).post(true)
                    }
                    actionResult.value = true
                }
            }
        }
    }

    /**
     * reload defaults to true, so a plain call also fetches the dial list.
     */
    fun setDeviceVersion(deviceVersion:DeviceVersionInfo, reload:Boolean = true) {
        this.deviceVersion = deviceVersion
        if (reload) {
            loadDialList()
        }
    }

    fun loadDialList() {
        val data = repository.getDialResourceList(getApplication(), deviceVersion)
        dialListData.setupDataSource(data) { _, res ->
            when (res.status) {
                Status.LOADING -> { showLoading() }
                Status.ERROR -> { hideLoading() }
                Status.SUCCESS -> {
                    hideLoading()
                    val response = res.data
                    if (response != null) {
                        dialList.clear()
                        val dialListArray = response.resListList.map {
                            // Selected when the entry's realName equals the response's current
                            // realName. Entries with duplicate names would all be marked.
                            SelectableDeviceDial(it.showName, it, it.realName == response.realName)
                        }
                        dialList.addAll(dialListArray)
                        dialListData.value = dialList
                        // 如果自定义表盘设备，应用中维护的自定义背景文件可能丢失，下载一遍。
                        val custom = response.resListList.firstOrNull { it.custom }
                        if (custom != null) {
                            applyCustomBackground(custom)
                        }
                        // Called on every successful load; downloadDialResource decides whether
                        // anything is fetched.
                        downloadDialResource(response.downloadRes)
                    }
                }
            }
        }
    }

    // 自定义背景为网络地址且本地不存在时，下载到图片缓存目录下
    private fun applyCustomBackground(info: Device.DeviceDialResourceInfo) {
        // resStr holds a CustomDialConfig as JSON. Only bg_name values starting with "http" are
        // downloaded. Local paths and empty names are skipped.
        if (!TextUtils.isEmpty(info.resStr)) {
            val config = Gson().fromJson(info.resStr, CustomDialConfig::class.java)
            if (config != null && !TextUtils.isEmpty(config.bg_name) && config.bg_name.startsWith("http")) {
                // The cache file is named by the URL's last segment, so an existing file with that
                // name prevents a re-download. The download result is not observed here.
                val downloadFilePath = "${ConstantValue.DIR_BITMAP_CACHES}/${config.bg_name.substringAfterLast("/")}"
                val file = File(downloadFilePath)
                if (!file.exists()) {
                    repository.downloadFile(getApplication(), config.bg_name, downloadFilePath)
                }
            }
        }
    }

    // 资源包有更新或本地资源目录不存在时，下载资源包，下载成功后解压到资源目录。
    private fun downloadDialResource(resInfo: Device.DeviceDialResourceDownloadInfo) {
        // 利用文件修改时间判断资源是否有更新。
        val versionKey = "${deviceVersion.deviceId}_${deviceVersion.deviceVersion}"
        // The key joins deviceId and deviceVersion, so each device version keeps its own stored
        // time. A missing entry reads as "0".
        val time = resInfo.fileModifyTime
        val lastTime = SPUtils.readSP(versionKey, "0")
        val outDir = deviceVersion.deviceVersionResDir
        // The package is fetched when its modify time is newer than the stored one, or when the
        // unpacked directory is missing.
        if (time > lastTime || !FileUtil.existPathFile(outDir)) { // 有更新时。
            val downloadFileUrl = resInfo.downloadUrl // url
            val dialResDownloadPath = ConstantValue.DIR_DIAL_CACHES
            val savePath = "${dialResDownloadPath}/${downloadFileUrl.substringAfterLast("/")}" // 下载到本地的存储路径

            val data = repository.downloadFile(getApplication(), downloadFileUrl, savePath)
            dialListData.setupDataSource(data) { _, res ->
                when (res.status) {
                    Status.LOADING -> { showLoading() }
                    Status.ERROR -> { hideLoading() }
                    Status.SUCCESS -> {
                        hideLoading()
                        // The old resource directory is deleted before unzipping, so stale files
                        // cannot mix with the new package.
                        FileUtil.deleteFile(File(outDir))
                        // The callback receives the same key and time that the update check reads.
                        FileUtils.unzipFile(savePath, outDir, UnzipResourceCallback(this@DialViewModel, versionKey, time))
                    }
                }
            }
        } else {
            EZLog.d("lastTime :$lastTime  time :$time  不下载资源包.............")
        }

    }
}
