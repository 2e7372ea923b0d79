/*
 * Holds one Int for observers: setIntValue writes it, and value returns it typed as LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData

class IntValueViewModel(application: Application) : BaseViewModel(application) {

    private val intValue: MutableLiveData<Int> = MutableLiveData()

    fun setIntValue(value: Int) {
        // Assigning value directly requires this to be called on the main thread.
        intValue.value = value
    }

    val value: LiveData<Int>
        get() = intValue.asLiveData()
}
