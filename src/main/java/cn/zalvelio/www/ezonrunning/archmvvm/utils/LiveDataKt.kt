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
 * Hands each value of source on once: an observer that starts observing later does not receive a
 * value that was already delivered.
 */
fun <T> asSingleLiveEvent(source: LiveData<T>): LiveData<T> {
    val pending = java.util.concurrent.atomic.AtomicBoolean(false)
    val result = object : MediatorLiveData<T>() {
        override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
            super.observe(owner, androidx.lifecycle.Observer<T> { value ->
                if (pending.compareAndSet(true, false)) observer.onChanged(value)
            })
        }
    }
    result.addSource(source) { value ->
        pending.set(true)
        result.value = value
    }
    return result
}
