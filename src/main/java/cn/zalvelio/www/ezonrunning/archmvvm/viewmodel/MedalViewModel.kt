package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import cn.zalvelio.www.ezonrunning.archmvvm.repository.MedalRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import com.zalvelio.protocbuf.entity.Medal

/**
 * Medals of the medal page: MedalListFragment loads them and hands the list on; each
 * MedalSubListFragment (sharing the parent's view model) shows the medals of one type.
 */
class MedalViewModel(application: Application) : BaseViewModel(application) {
    private lateinit var medalRepo: MedalRepository
    private val medalList = MutableLiveData<List<Medal.MedalInfo>>()

    fun setMedalRepo(repo: MedalRepository): MedalViewModel {
        medalRepo = repo
        return this
    }

    /** userId 0 is the signed-in user, whose cached list is shown while the request runs. */
    fun loadMedals(userId: Long): LiveData<Resource<List<Medal.MedalInfo>>> {
        return medalRepo.getMedalList(Medal.MedalRequest.newBuilder().build(), userId == 0L)
    }

    fun requestMedals(userId: Long) {
        medalRepo.requestMedalList(Medal.MedalRequest.newBuilder().build(), userId == 0L)
    }

    fun updateMedalList(list: List<Medal.MedalInfo>?) {
        medalList.value = list
    }

    fun getMedalsByType(type: Int): LiveData<List<Medal.MedalInfo>> {
        return Transformations.map(medalList) { list -> list?.filter { it.typeValue == type } }
    }
}
