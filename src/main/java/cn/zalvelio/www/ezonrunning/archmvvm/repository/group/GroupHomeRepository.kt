/*
 * Starts group home-page and create-or-update requests, each returning a LiveData that first holds
 * loading and later the result set by the matching callback. Each call builds its own LiveData, so
 * observers of one call never see another call's result.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCreateOrUpdateResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupHomePageModel

class GroupHomeRepository {
    fun getGroupHomePage(context: Context, id: Long): LiveData<Resource<EzonGroupHomePageModel>> {
        val liveData = MutableLiveData<Resource<EzonGroupHomePageModel>>()
        // Loading is set before the request goes out, so observers see it at once; assigning value
        // needs the main thread.
        liveData.value = Resource.loading()
        EzonHttpApi.getEzonGroupHomePage(context, id, GroupHomePageCallback(liveData))
        return liveData
    }

    fun createOrUpdateGroup(context: Context,model:EzonGroupHomePageModel):LiveData<Resource<EzonGroupCreateOrUpdateResponse>>{
        val liveData = MutableLiveData<Resource<EzonGroupCreateOrUpdateResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.createOrUpdateEzonGroup(context,model,GroupCreateOrUpdateCallback(liveData))
        return liveData
    }
}
