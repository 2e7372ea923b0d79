/*
 * Holds the UI state of a running session as LiveData. Every setter posts into a private
 * MutableLiveData, and each getter exposes it read-only through asLiveData, so values written from
 * any thread reach observers on the main thread. registerListeners must be called first: it
 * subscribes to user info updates and to the RunSportViewModelEventChannel bus channel, and seeds
 * the sport type and mode. onCleared removes both subscriptions. An event on that channel re-emits
 * the current sport type and may push the training scope to the connected watch.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.HeartRateStatusData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.view.activities.ActivitiesEntity
import cn.zalvelio.www.gpslib.entity.LocationHolder
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.ble.util.BleDeviceUtils

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.zalvelio.sportwatch.util.SportConfigMapper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.EZLog

/**
 * Acts as its own bus observer and user info listener, so the same instance must be passed when
 * unsubscribing in onCleared.
 */
class RunSportViewModel(application: Application) : BaseViewModel(application), Observer<LiveDataEventData>, UserCacheManager.UserInfoListener {
    private val userInfo = MutableLiveData<User.GetUserInfoResponse>()

    private val runningStatus = MutableLiveData<Boolean>()

    private val steps = MutableLiveData<Int>()

    private val sportType = MutableLiveData<Int>()

    private val text = MutableLiveData<String>()

    private val movement = MutableLiveData<SportMovementEntity>()
    /**
     * Pending and finished movements have separate holders so each screen observes only the stage
     * it handles; their setters accept null and post it as-is.
     */
    private val pendingMovement = MutableLiveData<SportMovementEntity>()
    private val finishedMovement = MutableLiveData<SportMovementEntity>()
    private val pausedMovement = MutableLiveData<SportMovementEntity>()

    private val volumeResponse = MediatorLiveData<Movement.MovementVolumeResponse>()

    private val activities = MediatorLiveData<List<ActivitiesEntity>>()

    private val heartRate = MutableLiveData<HeartRateStatusData>()

    private val location = MutableLiveData<LocationHolder>()
    private val currentPage = MutableLiveData<Int>()

    private val sportMode = MutableLiveData<Int>()

    /**
     * Pushes the training scope only when the BLE layer reports it is ready to sync and the
     * current device is a supported model; in any other case it does nothing.
     */
    private fun sendBleRequest() {
        if (BleManagerProxy.getInstance().isReadyToSync) {
            val currentDevice = BleManagerProxy.getInstance().currentDevice
            if (BleDeviceUtils.isSupportedDevice(currentDevice)) {
                val trainingScopePush = SportConfigMapper.buildTrainingScopePush()
                // the result of the push is not used
                BleRequestProxy.sendTrainingScope(trainingScopePush) { _, _ -> }
            }
        }

    }
    /**
     * 跑步状态记录
     */
    private var running:Boolean = false

    fun getRunningStatus(): LiveData<Boolean> {
        return runningStatus.asLiveData()
    }

    fun getUserInfo(): LiveData<User.GetUserInfoResponse> {
        return userInfo.asLiveData()
    }

    /**
     * Sport type and mode are posted asynchronously, so getSportType and getSportMode may still
     * return their fallbacks right after this call.
     */
    fun registerListeners(){
        UserCacheManager.getInstance().addUserInfoListener(true,this)
        sportType.postValue(0)
        sportMode.postValue(SportConstants.INITIAL_SPORT_MODE)
        LiveDataEventBus.instance
                .getChannel("RunSportViewModelEventChannel", LiveDataEventData::class.java)
                .observeForever(this)
    }

    fun isRunning(): Boolean {
        return running
    }



    fun setMovement(movement: SportMovementEntity?) {
        this.movement.postValue(movement)
    }

    fun setHeartRate(heartRate: HeartRateStatusData) {
        this.heartRate.postValue(heartRate)
    }

    fun setLocation(location: LocationHolder?) {
        this.location.postValue(location)
    }

    override fun onChanged(eventData: LiveDataEventData?) {
        eventData?.also {

            // Assigning the current value to itself makes every sportType observer run again with
            // the unchanged type; setValue can be used here because LiveData delivers onChanged on
            // the main thread.
            sportType.value = sportType.value
            sendBleRequest()

        }
    }

    /**
     * The field changes at once, so isRunning sees the new state immediately, while the LiveData
     * copy reaches observers only after the posted value is dispatched on the main thread.
     */
    fun setRunning(running: Boolean) {
        this.running = running
        this.runningStatus.postValue(running)
    }

    fun setVolumeResponse(volumeResponse:Movement.MovementVolumeResponse){
        this.volumeResponse.postValue(volumeResponse)
    }

    fun setPendingMovement(movement: SportMovementEntity?) {
        this.pendingMovement.postValue(movement)
    }

    fun setFinishedMovement(movement: SportMovementEntity?) {
        this.finishedMovement.postValue(movement)
    }

    fun setCurrentPage(page: Int) {
        EZLog.d("RunSportViewModel  setCurrPage  :$page")
        this.currentPage.postValue(page)
    }

    fun setSportMode(mode: Int) {
        this.sportMode.postValue(mode)
    }

    fun getCurrentPage(): LiveData<Int> {
        return this.currentPage.asLiveData()
    }

    fun setText(_text: String) {
        text.postValue(_text)
    }

    fun setSteps(_steps: Int) {
        steps.postValue(_steps)
    }

    fun setSportType(type: Int) {
        sportType.postValue(type)
    }

    /**
     * Returns 0 until a type has been applied; because the setters use postValue, a type set just
     * before this call may not be visible yet.
     */
    fun getSportType(): Int {
        return sportType.value ?: 0
    }
    fun getHeartRate(): LiveData<HeartRateStatusData> {
        return this.heartRate.asLiveData()
    }



    /**
     * Falls back to SportConstants.FALLBACK_SPORT_MODE while no mode has been applied, which is a
     * different constant from the INITIAL_SPORT_MODE seeded in registerListeners.
     */
    fun getSportMode(): Int {
        return sportMode.value ?: SportConstants.FALLBACK_SPORT_MODE
    }

    fun getMovement(): LiveData<SportMovementEntity> {
        return this.movement.asLiveData()
    }

    fun getSportModeLiveData(): LiveData<Int> {
        return this.sportMode.asLiveData()
    }

    fun getSteps(): LiveData<Int> {
        return this.steps.asLiveData()
    }
    fun getText(): LiveData<String> {
        return this.text.asLiveData()
    }

    fun getLocation(): LiveData<LocationHolder> {
        return this.location.asLiveData()
    }
    fun getPendingMovement(): LiveData<SportMovementEntity> {
        return this.pendingMovement.asLiveData()
    }

    fun getSportTypeLiveData(): LiveData<Int> {
        return this.sportType.asLiveData()
    }

    fun getFinishedMovement(): LiveData<SportMovementEntity> {
        return this.finishedMovement.asLiveData()
    }

    fun getVolumeResponse(): LiveData<Movement.MovementVolumeResponse> {
        return this.volumeResponse.asLiveData()
    }

    /**
     * The channel name and event class must match those used in registerListeners, or the bus will
     * not find the observer to remove.
     */
    override fun onCleared() {
        UserCacheManager.getInstance().removeUserInfoListener(this)
        LiveDataEventBus.instance
                .getChannel("RunSportViewModelEventChannel", LiveDataEventData::class.java)
                .removeObserver(this)
    }
    /**
     * Ignores null responses, so observers keep the last user info they received.
     */
    override fun onUserInfo(userInfo: User.GetUserInfoResponse?) {
        userInfo?.also {
            this.userInfo.postValue(it)
        }
    }
}
