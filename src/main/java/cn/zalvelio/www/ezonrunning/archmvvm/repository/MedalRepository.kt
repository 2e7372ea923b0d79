package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.Medal.MedalInfo
import com.zalvelio.protocbuf.entity.Medal.MedalRequest

class MedalRepository {

    /**
     * One LiveData per repository instance, reused by every getMedalList call, so observers see
     * results from all requests.
     */
    private val medalLiveData = MutableLiveData<Resource<List<MedalInfo>>>()

    /**
     * @param useCache 是否显示缓存
     */
    fun getMedalList(request: MedalRequest, useCache: Boolean = true): LiveData<Resource<List<MedalInfo>>> {
        // The network request starts after the cached list has been published; both publish to the
        // same LiveData, so observers see the network result last.

        //加载缓存
        if (useCache) {
            launchInGlobal {
                // Loading is posted with null data before any cached list is read.
                postMedalList(Resource.loading(null))

                if (ProtoFileStore.loadMedalList(AbsRunningApplication.getInstance()) != null) {
                    val localMedalList = ProtoFileStore.loadMedalList(AbsRunningApplication.getInstance())
                    localMedalList?.listList
                    postMedalList(Resource.success(localMedalList.listList))
                }
                requestMedalList(request, useCache)
            }
        } else {
            requestMedalList(request, useCache)
        }

        return medalLiveData
    }

    internal fun postMedalList(resource: Resource<List<MedalInfo>>) {
        // Posted, since the cache load calls this off the main thread; posts keep their order.
        medalLiveData.postValue(resource)
    }

    fun requestMedalList(request: MedalRequest, useCache: Boolean = true) {
        EzonHttpApi.getMedal(
            AbsRunningApplication.getInstance(),
            request,
            MedalCallback<Any?>(this, useCache)
        )
    }
}
