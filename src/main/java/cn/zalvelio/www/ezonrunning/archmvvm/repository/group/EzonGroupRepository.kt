/*
 * Starts group and race network requests. Each call returns a fresh LiveData that first receives
 * loading and later the callback's success or error Resource. Because each call makes its own
 * LiveData, observers of one request never see another request's result.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race

class EzonGroupRepository{

    fun getRecommendEzonGroups(context: Context): LiveData<Resource<EzonGroup.GetRecommendEzonGroupResponse>>{
        val data = MutableLiveData<Resource<EzonGroup.GetRecommendEzonGroupResponse>>()
        // postValue only schedules delivery. If the callback also posts before the main thread
        // runs, observers may see only the final result and never loading.
        data.postValue(Resource.factory.loading())
        EzonHttpApi.getRecommendEzonGroup(context,RecommendEzonGroupCallback(data))
        return data
    }

    fun searchEzonGroups(context: Context,text: String): LiveData<Resource<EzonGroup.SearchEzonGroupResponse>>{
        val data = MutableLiveData<Resource<EzonGroup.SearchEzonGroupResponse>>()
        data.postValue(Resource.factory.loading())
        // text is passed through unchanged, with no trimming or empty check here.
        EzonHttpApi.searchEzonGroup(context,text,SearchEzonGroupCallback(data))
        return data
    }

    /**
     * This creates or updates a race, and its reply is logged by RaceCreateOrUpdateCallback.
     */
    fun createOrUpdateRaceDetail(context: Context,raceInfo: Race.RaceInfo): LiveData<Resource<Race.RaceDetailCreateOrUpdateResponse>>{
        val data = MutableLiveData<Resource<Race.RaceDetailCreateOrUpdateResponse>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.createOrUpdateRace(context,raceInfo,RaceCreateOrUpdateCallback(data))
        return data
    }
}
