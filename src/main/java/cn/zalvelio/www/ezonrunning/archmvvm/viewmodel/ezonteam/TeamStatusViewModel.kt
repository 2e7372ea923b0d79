/*
 * Sets up a team status view model that holds a GroupHomeRepository and a Boolean loading
 * MediatorLiveData and declares no methods.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application

import androidx.lifecycle.MediatorLiveData

import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.GroupHomeRepository
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel

class TeamStatusViewModel(application: Application) : BaseViewModel(application) {
    private val repository = GroupHomeRepository()
    private val loadingLiveData = MediatorLiveData<Boolean>()
}
