/*
 * Handles the reply to an ad push request. On success it publishes the response, starts image
 * preloads for ads at location 0, and stores the ads in the local database; on any other status it
 * publishes an error with the message and data. The repository is used only for its image options.
 * It uses setValue, so onResult has to run on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.AdEntity
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User.AdPushResponse
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.utils.EZLog

/**
 * 广告请求回调
 */
internal class AdPushCallback(
    private val repository: AppRepository,
    private val liveData: MutableLiveData<Resource<AdPushResponse>>
) : ResultCallback<AdPushResponse> {
    override fun onResult(status: Int, msg: String?, data: AdPushResponse?) {
        EZLog.d("MainRepository getUserAdPush status :0  data :>>$data<<")
        if (status == 0) {
            // Observers get the response before the ads are mapped and saved.
            liveData.setValue(Resource.success(data))
            // preload the pictures of ads at location 0
            data!!.listList.filterNotNull().map {
                if (it.locationId == 0) {
                    // Each preload runs in a global coroutine, so the callback does not wait for
                    // images; no listener is passed, so nothing is told when loading ends.
                    launchInGlobal {
                        ImageLoader.getInstance()
                            .loadImage(
                                it.picPath,
                                repository.imageOptions,
                                null)
                    }
                }
                // Every non-null ad becomes one AdEntity whatever its location; isShare is stored
                // as an Int, so true becomes 1 and false becomes 0, and the whole list is saved in
                // one saveAds call.
                AdEntity(
                    it.id, it.locationId, it.type, it.webUrl, it.title, it.content,
                    it.picPath, it.picMd5, it.startTime, it.endTime,
                    it.showSecond, it.showRepeatDay, it.showRepeatCount,
                    (if (it.isShare) 1 else 0), it.shareContent
                )
            }.also { DaoManager.getAdEntityDao().saveAds(it) }
        } else {
            liveData.setValue(Resource.error(msg!!, data))
        }
    }
}
