/*
 * Base ViewModel that exposes toast, loading and overlay state as read-only LiveData and lets
 * subclasses feed Resource streams into a MediatorLiveData. The show and hide helpers post to
 * private mutable LiveData, which views read through the asLiveData getters. observe and
 * observeOnMain attach sources, the latter first moving to the main thread. One main-looper
 * Handler schedules runnables, and onCleared cancels weakly held jobs.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.mvvm.IViewModel
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference

abstract class BaseViewModel(application: Application) : AndroidViewModel(application), IViewModel {
    /**
     * Bound to the main looper, so runDelayed runnables run on the UI thread from any caller.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Written with postValue, so several states posted before the main thread runs reach observers
     * as only the last.
     */
    private val loadingStatus = MutableLiveData<LoadingStatus>()
    override val toastLiveData: LiveData<String>
/** 监听toast*/
        get() = toastData.asLiveData()

    private val jobs = mutableListOf<WeakReference<Job>>()
    protected val toastData: MediatorLiveData<String> = MediatorLiveData()
    private val overlayStatus = MutableLiveData<LoadingStatus>()
    val overlayLiveData: LiveData<LoadingStatus>
        get() = overlayStatus.asLiveData()

    protected fun showOverlay() {
        overlayStatus.postValue(LoadingStatus(true))
    }

    protected open fun hideOverlay() {
        overlayStatus.postValue(LoadingStatus(false))
    }

    override val loaddingLiveData: LiveData<LoadingStatus>
        get() = loadingStatus.asLiveData()

    @JvmOverloads
    fun showToast(msg: String?, resId: Int = R.string.req_error) {
        // Null, empty or whitespace-only text falls back to resId; e.g. "  " shows
        // R.string.req_error.
        if (msg == null || msg.isBlank()) {
            toastData.postValue(LibAppHelper.getString(resId))
        } else {
            toastData.postValue(msg)
        }
    }

    fun showLoading(text: String = "") {
        loadingStatus.postValue(LoadingStatus(true, text))
    }

    /**
     * 在ui线程中执行该函数，请勿在该函数中加载费时操作
     */
    open fun hideLoading() {
        loadingStatus.postValue(LoadingStatus(false))
    }

    /**
     * 观察LiveData数据并分发结果
     */

    protected fun <T, K> observe(
        liveData: MediatorLiveData<T>,
        dataSource: LiveData<Resource<K>>,
        call: (targetLiveData: MediatorLiveData<T>, sourceResource: Resource<K>) -> Unit
    ) {
        // A new observer is built each call, and MediatorLiveData rejects one source added with
        // another observer, so pass each dataSource once per liveData.
        liveData.addSource(dataSource, ResourceDispatchObserver(call, liveData))
    }

    /**
     * 观察LiveData数据并分发结果ui线程中执行
     */
    protected fun <T, K> observeOnMain(
        liveData: MediatorLiveData<T>,
        data: LiveData<Resource<K>>?,
        call: (targetLiveData: MediatorLiveData<T>, sourceResource: Resource<K>) -> Unit
    ) {
        // addSource needs the main thread; otherwise the call re-launches on Dispatchers.Main,
        // where the recursion takes this branch. Null data adds nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data?.let { liveData.addSource(it, ResourceLiveDataObserver(liveData, it, call)) }
        } else {
            launchInGlobal(Dispatchers.Main) {
                observeOnMain(liveData, data, call)
            }
        }
    }


    override fun onCleared() {
        jobs.forEach {
            // Jobs already collected yield null and are skipped.
            it.get()?.cancel()
        }
        jobs.clear()
        super.onCleared()
    }

    protected fun removeCallback(runnable: Runnable) {
        // Needs the same Runnable instance given to runDelayed.
        mainHandler.removeCallbacks(runnable)
    }

    /**
     * A request has started loading: shows the loading state (its callers call it on a loading
     * status, or before a first-page load that ends in hideLoading).
     */
    fun removeCallback() {
        showLoading()
    }

    protected fun runDelayed(runnable: Runnable, delayMill: Long) {
        mainHandler.postDelayed(runnable, delayMill)
    }
}
