package cn.zalvelio.www.ezonrunning.archmvvm.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/**
 * 设置数据源
 */
fun <T,D> MediatorLiveData<T>.setupDataSource(data: LiveData<Resource<D>>?, call: (mediator: MediatorLiveData<T>, response: Resource<out D>) -> Unit) {
    // With a null source nothing is observed and the mediator is left unchanged.
    if(data == null)return
    addSource(data, ResourceObserver(this,data,call))
}
