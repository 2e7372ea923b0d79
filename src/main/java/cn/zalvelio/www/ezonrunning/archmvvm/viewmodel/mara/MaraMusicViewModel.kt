/*
 * Picks a random m4a track for a race screen and loads the runner GPS location data for the same
 * race. setRunInfo stores the race id and refresh flag, then loadLocation starts the music list
 * request before the location request, so both are pending together. The chosen track reaches
 * musicPathData through downloadMusic. It arrives as an existing cached path, as the target path
 * after a download or a timeout, or as an empty string.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.FileUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaraMusicViewModel(application: Application) : BaseViewModel(application) {

    private val repository = RaceRepository()

    private var raceId: Long = 0L
    /**
     * Passed to the location request and read only when setRunInfo triggers loadLocation.
     */
    private var needRefresh = false

    private val locationData = MediatorLiveData<Race.GetRunnerMienGpsLocationResponse>()
    private val musicPathData = MediatorLiveData<String>()

    /**
     * raceId stays 0 until this is called, and each call issues a fresh music request and a fresh
     * location request.
     */
    fun setRunInfo(raceId: Long, needRefresh: Boolean) {
        this.raceId = raceId
        this.needRefresh = needRefresh
        loadLocation()
    }

    val runnerMienLocation: LiveData<Race.GetRunnerMienGpsLocationResponse>
        get() = locationData.asLiveData()

    val musicPathLiveData: LiveData<String>
        get() = musicPathData.asLiveData()

    /**加载音乐列表*/
    fun loadMusicList() {
        val liveData = repository.getStringList(getApplication())
        observeOnMain(musicPathData, liveData) { _, res ->
            when (res.status) {
                // success
                0 -> {
                    // Only names ending in m4a are kept. A null data payload posts nothing, and
                    // any non-success status is ignored.
                    res.data?.apply {
                        val nameList = mutableListOf<String>()
                        for (name in this) {
                            if (name.endsWith("m4a")) {
                                nameList.add(name)
                            }
                        }
                        if (nameList.size > 0) {
                            // Math.random() is in [0,1), so the index never reaches size. With 3
                            // names, a draw of 0.7 gives 2.1, which truncates to index 2.
                            val randomIndex = (Math.random() * nameList.size).toInt()
                            downloadMusic(nameList[randomIndex])
                        } else {
                            // An empty string is posted when the list has no m4a entries.
                            musicPathData.postValue("")
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun loadLocation() {
        loadMusicList()
        showLoading()
        val liveData =
            repository.getRunnerMienGpsLocation(getApplication(), raceId, needRefresh)
        observeOnMain(locationData, liveData) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideLoading()
                    showToast(res.message!!)
                }
                // loading
                1 -> {

                }
                // success
                0 -> {
                    hideLoading()
                    locationData.postValue(res.data)
                }
            }
        }
    }

    private fun downloadMusic(fileName: String) {
        // The file is cached under the audio caches directory by its own name, so a track
        // downloaded once is reused without a request.
        val savePath = ConstantValue.DIR_AUDIO_CACHES + "/" + fileName
        if (FileUtil.existPathFile(savePath)) {
            musicPathData.postValue(savePath)
            return
        }
        // 超过3s强制返回保存路径
        val timeoutJob = viewModelScope.launch {
            delay(3000)
            musicPathData.postValue(savePath)
        }
        val liveData =
            repository.downloadFile(
                getApplication(),
                "/commonCtl/downFile?path=$fileName",
                savePath
            )
        observeOnMain(musicPathData, liveData) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideLoading()
                    // Cancelling stops the timeout from posting when the result arrives first. An
                    // error then posts an empty string.
                    timeoutJob.cancel()
                    musicPathData.postValue("")
                }
                // loading
                1 -> showLoading()
                // success
                0 -> {
                    hideLoading()
                    timeoutJob.cancel()
                    musicPathData.postValue(savePath)
                }
            }
        }
    }

}
