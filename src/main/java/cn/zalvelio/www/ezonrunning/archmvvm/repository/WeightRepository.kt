/*
 * Reads, saves and deletes weight records: reads and saves go straight to the local DAO, while
 * deletion goes through the server and reports its outcome through DeleteWeightsCallback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi

class WeightRepository {

    /**
     * The query runs synchronously, so loading is replaced by success before return, and observers
     * see only the list.
     */
    fun getWeightList(): LiveData<Resource<List<WeightEntity>?>> {
        val result = MutableLiveData<Resource<List<WeightEntity>?>>()
        result.value = Resource.loading()
        val list = DaoManager.getWeightEntityDao().getAllWeights()
        result.value = Resource.success(list)
        return result
    }

    /**
     * Success requires code 0 with a null or empty response list; any returned entries count as
     * failure. The local records are not touched here.
     */
    fun deleteWeights(weightEntitys: List<WeightEntity>): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        result.value = Resource.loading()
        EzonHttpApi.uploadWeightList(
            AbsRunningApplication.getInstance(),
            weightEntitys,
            DeleteWeightsCallback<List<WeightEntity>>(result)
        )
        return result
    }

    fun saveWeights(weightEntitys: List<WeightEntity>) {
        DaoManager.getWeightEntityDao().saveWeights(weightEntitys)
    }

}
