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

/**
 * Makes the value held now a one-time event: when nobody observes [data], the held value is
 * dropped, so the next observer sees only values set after it subscribed.
 */
fun <T> asSingleLiveEvent(data: LiveData<T>) {
    if (data.hasObservers()) return
    val dataField = LiveData::class.java.getDeclaredField("mData").apply { isAccessible = true }
    val versionField = LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }
    val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
    dataField.set(data, notSet)
    versionField.setInt(data, -1)
}
