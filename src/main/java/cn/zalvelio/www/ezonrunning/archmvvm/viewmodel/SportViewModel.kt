/*
 * Prepares a sport session and exposes its live data to the UI. startSport creates the SportClient
 * from the callback and the shared SportDataRepository, then saves the session and user parameters
 * through SportParamsStore. Every method that touches the client needs startSport to have run
 * first, or the lateinit field throws. The read-only properties pass through the repository's
 * LiveData and event streams, and loadFitDistance fills fitDistance from stored data.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.CustomEventMutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.repository.SportDataRepository
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams
import cn.zalvelio.www.ezonrunning.manager.sport.core.SportClient
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportCoreListener
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportParamsStore
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator
import cn.zalvelio.www.gpslib.entity.LocationHolder
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sportwatch.util.StepLengthEstimator

class SportViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned only in startSport, which builds a new instance on each call.
     */
    private lateinit var clientChannelBuilder: SportClient
    /**
     * Every SportClient built in startSport gets this same instance, and it backs every property
     * below except fitDistance.
     */
    private val sportRepository = SportDataRepository()

    private val fitDistanceLiveData = MutableLiveData<Movement.FitDistanceResponse>()

    fun bindClient(context: Context) {
        clientChannelBuilder.bind(context)
    }

    fun startSport(sportParams: SportParams, sportCallback: SportCoreListener) {
        val repo = sportRepository
        clientChannelBuilder = SportClient(sportCallback, repo)
        val userInfo = UserCacheManager.getInstance().userInfo
        // The zone tables are fixed. The run speeds are taken from speedzone: flat is speedzone[3]
        // = 309, slow is speedzone[1] = 376 and fast is speedzone[0] = 420; speedzone[2] is only
        // passed on inside the array.
        val hrzone = arrayOf(128, 140, 153, 165, 178, 190).toIntArray()
        val speedzone = arrayOf(420, 376, 346, 309).toIntArray()
        val flatRunSpeed = speedzone[3]
        val slowRunSpeed = speedzone[1]
        val fastRunSpeed = speedzone[0]
        var date = userInfo.birthday
        // Missing profile fields fall back to defaults: birthday 19890101 for the age, weight 65
        // and height 170.
        if (TextUtils.isEmpty(date)) {
            date = "19890101"
        }
        val age: Int = HeartRateZoneCalculator.getAge(date)
        var weightF: Float = userInfo.weight
        if (weightF == 0f) {
            weightF = 65f
        }
        val height =
            if (userInfo.height == 0) 170 else userInfo.height
        // A zero stride is estimated from the height, which may be the 170 default, and from
        // whether genderValue differs from 2.
        var strideCm: Int = userInfo.step
        if (strideCm == 0) {
            strideCm = StepLengthEstimator.estimateStepLength(
                height.toFloat(),
                userInfo.genderValue != 2
            )
        }
        // UserParams is a Java class, so its arguments go in its constructor's order: the three
        // paces as sprint, basis and endurance, as SportParamsStore builds its defaults.
        val sportUserParams = UserParams(
            age,
            weightF,
            height,
            userInfo.hr.maxHr,
            userInfo.hr.restHr,
            FormatUtils.getTrainingHeartRate(),
            flatRunSpeed,
            fastRunSpeed,
            slowRunSpeed,
            hrzone,
            speedzone,
            UserCacheManager.getInstance().hasUserInfo(),
            strideCm
        )
        // startSport only builds the client and stores these parameters under the user id; it
        // sends no request to the client.
        SportParamsStore.saveParams(
            getApplication(),
            userInfo.id.toString(),
            sportParams,
            sportUserParams
        )
    }

    fun unbindClient(context: Context) {
        clientChannelBuilder.unbind(context)
    }

    /**
     * Clearing does nothing, so unbinding is left to callers through unbindClient.
     */
    override fun onCleared() {}
    fun disconnectClient() {
        clientChannelBuilder.sendPauseRequest()
    }

    val sportDataInfo: LiveData<AppSportDataInfo>
        get() = sportRepository.sportDataLiveData

    //获取要推送的数据
    val sportDataInfoState: CustomEventMutableLiveData<AppSportDataInfo>
        get() = sportRepository.sportDataEvent

    val sportIndexes: LiveData<List<Int>>
        get() = sportRepository.hrLiveData

    val speed: LiveData<Float>
        get() = sportRepository.bearingLiveData

    val location: LiveData<LocationHolder?>
        get() = sportRepository.locationLiveData

    //获取运动暂停
    val paused: LiveData<Boolean>
        get() = sportRepository.stateLiveData

    val stepCount: CustomEventMutableLiveData<Int>
        get() = sportRepository.stepEvent

    val locationHolder: LiveData<LocationHolder?>
        get() = sportRepository.currentLocationLiveData

    val locationState: CustomEventMutableLiveData<LocationHolder?>
        get() = sportRepository.locationEvent


    val fitDistance: LiveData<Movement.FitDistanceResponse>
        get() = fitDistanceLiveData

    /**
     * Inside launchInGlobal, reads the stored fit-distance response for the cached token. With
     * nothing stored, it posts a default of 6000.0 up and 4000.0 down.
     */
    fun loadFitDistance() {
        launchInGlobal {
            val context = getApplication<Application>()
            val userId = UserCacheManager.getInstance().token
            var response = ProtoFileStore.loadFitDistance(context, userId)
            if (response == null) {
                response = Movement.FitDistanceResponse.newBuilder()
                    .setFitDistanceUp(6000.0)
                    .setFitDistanceDown(4000.0)
                    .build()
            }
            fitDistanceLiveData.postValue(response) // from the coroutine's thread: setValue there throws
        }
    }

    //暂停运动
    fun pauseSport() {
        clientChannelBuilder.sendResumeRequest()
    }

    //恢复运动
    fun resumeSport() {
        clientChannelBuilder.sendInitRequest()
    }

    //停止运动
    fun stopSport() {
        clientChannelBuilder.sendStopRequest()
    }

}
