/*
 * Collects summary data for the sport overview: today's step count, summed training data, the
 * current training plan, the list of sport types that have recorded movements, and two flags set
 * by the UI. startSync drives loading. It registers this view model as a volume listener and asks
 * MovementManager to refresh, rebinds the step count to today's step record for the current user,
 * and reloads the sport types. Each volume load triggers a fresh sum read from the repository, and
 * onCleared unregisters the volume listener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.StepDayDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportDataChangedEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SumDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.training.TrainingDataRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

class SportDataViewModel(application: Application): BaseViewModel(application), MovementManager.VolumeListener {
    private val repository:TrainingDataRepository = TrainingDataRepository()

    /**
     * The step record currently attached as a source of stepCount; it is kept so it can be
     * detached before a new one is added.
     */
    private var stepDayData: LiveData<StepDayDataEntity>? = null


    private val syncEnabled = MutableLiveData<Boolean>()

    /**
     * 记录手表/手机训练 数据变化
     */
    private val sportDataChanged = MutableLiveData<SportDataChangedEntity>()

    /**
     * 记录运动天数（天数；）
     */
    private val activeDays = MediatorLiveData<List<Int>>()

    /**
     * 跑步数据
     */
    private val sumData = MutableLiveData<SumDataEntity>()

    /**
     * 步数
     */
    private val stepCount = MediatorLiveData<Int>()

    /**
     * Gives StepDayObserver access to the private stepCount so it can post the step value it reads
     * from the attached record.
     */
    companion object {
        // For StepDayObserver: the step count it posts to
        @JvmStatic
        fun getStepCountMutable(viewModel: SportDataViewModel): MediatorLiveData<Int> = viewModel.stepCount
    }

    private val trainingPlan = MediatorLiveData<Trainingplan.UserTrainingPlanCurrentResponse>()

    /**
     * Detaching the previous source first keeps only one day's record feeding stepCount. An empty
     * or null uid leaves no source and posts 0. The date key is the current day formatted as
     * yyyyMMdd, eight digits of year, month and day.
     */
    private fun loadStepData(uid:String?){
        if (null!=stepDayData){
            stepCount.removeSource(stepDayData!!)
        }
        stepDayData = null
        if (TextUtils.isEmpty(uid)){
            stepCount.postValue(0)
            return
        }
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val currentDate = dateFormat.format(Date())
        stepDayData = repository.getStepDayData(currentDate,uid!!)
        stepCount.addSource(stepDayData!!,StepDayObserver(this))
    }

    /**
     * The response itself is not read; it only signals new volume data. The sum is then read again
     * from the repository in a coroutine tied to this view model, so the read is cancelled when
     * the view model is cleared.
     */
    override fun onVolumeLoaded(response:Movement.MovementVolumeResponse) {
        viewModelScope.launch {
            sumData.postValue(repository.getSumData())
        }
    }

    override fun onLoadStart() {
    }

    override fun onLoadEnd() {
    }


    override fun onCleared() {
        super.onCleared()
        MovementManager.getInstance().removeVolumeListener(this)
    }
    /**
     * Status 1 shows the loading indicator with empty text. Status 0 hides it and publishes the
     * plan. Status -1 hides it and shows the response message, or the generic request error string
     * when that message is null or empty. Any other status is ignored.
     */
    fun loadTrainingPlan() {
        val trainingPlanCurrent = repository.getCurrentTrainingPlan(getApplication())
        observeOnMain(trainingPlan,trainingPlanCurrent) { _, it ->
            // status: 0 succeeded, -1 failed, 1 loading
            when (it.status) {
                0 -> {
                    hideLoading()
                    trainingPlan.postValue(it.data)
                }
                -1 -> {
                    hideLoading()
                    showToast(if (TextUtils.isEmpty(it.message)) LibAppHelper.getString(R.string.req_error) else it.message!!)
                }
                1 -> {
                    showLoading("")
                }
            }
        }
    }

    fun getSumData(): LiveData<SumDataEntity> {
        return sumData.asLiveData()
    }

    fun setSportDataChanged(e: SportDataChangedEntity) {
        sportDataChanged.postValue(e)
    }
    /**
     * 手动同步
     */
    fun setSyncEnabled(b: Boolean) {
        syncEnabled.postValue(b)
    }

    fun getSportDataChanged(): LiveData<SportDataChangedEntity> {
        return sportDataChanged.asLiveData()
    }

    fun getActiveDays(): LiveData<List<Int>> {
        return activeDays.asLiveData()
    }


    /**
     * 手动同步
     */
    fun getSyncEnabled(): LiveData<Boolean> {
        return syncEnabled.asLiveData()
    }

    fun getStepCount(): LiveData<Int> {
        return stepCount.asLiveData()
    }
    fun getTrainingPlan():LiveData<Trainingplan.UserTrainingPlanCurrentResponse>{
        return this.trainingPlan.asLiveData()
    }
    /**
     * The listener is added before refreshVolume so the load result is not missed. Step data is
     * bound to the user id at call time, so a later user change needs another startSync.
     */
    fun startSync(){
      MovementManager.getInstance().apply {
          addVolumeListener(this@SportDataViewModel)
          refreshVolume()
      }
        loadStepData(UserCacheManager.getInstance().userId)
        loadActiveDays()
    }
    /**
     * Posts the list only when it differs from the current value by list equality, so observers
     * are not woken for an unchanged list; the first load always posts because the value starts as
     * null.
     */
    private fun loadActiveDays() {
        viewModelScope.launch {
            val sportTypes = DaoManager.getSportMovementEntityDao().listSportTypes(UserCacheManager.getInstance().userId)
            val value = activeDays.value
            if (value == null || sportTypes != value) {
                activeDays.postValue(sportTypes)
            }
        }
    }

}
