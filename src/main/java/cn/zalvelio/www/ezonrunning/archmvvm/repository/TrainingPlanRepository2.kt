package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Movement.UserTotalIndicatorResponse
import com.zalvelio.protocbuf.entity.Trainingplan.ChallengeStatus
import com.zalvelio.protocbuf.entity.Trainingplan.GetPlanConfigInfoResponse
import com.zalvelio.protocbuf.entity.Trainingplan.GetRecommendTrainPlanResponse
import com.zalvelio.protocbuf.entity.Trainingplan.PreTPResponse

/**
 * Each call builds a fresh LiveData, sets loading synchronously, then hands it to a callback that
 * replaces loading with success or error. Because loading is assigned through value, callers must
 * be on the main thread.
 */
class TrainingPlanRepository2 {


    /**
     * 获取用户总指标
     */
    fun getUserTotalIndicator(): LiveData<Resource<UserTotalIndicatorResponse>> {
        val resourceLiveData = MutableLiveData<Resource<UserTotalIndicatorResponse>>()
        resourceLiveData.value = Resource.loading()
        // The manager fetches the indicators; the resource stays loading until it answers.
        EZONSystemTotalDataManager.instance.fetchIndicators(UserTotalIndicatorCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 获取推荐计划
     */
    fun getRecommendTrainPlan(context: Context): LiveData<Resource<GetRecommendTrainPlanResponse>> {
        val resourceLiveData = MutableLiveData<Resource<GetRecommendTrainPlanResponse>>()
        resourceLiveData.value = Resource.loading()
        EzonHttpApi.getRecommendTrainingPlan(context, RecommendTrainPlanCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 更新挑战状态
     */
    fun queryChallengeStatus(context: Context, challengeStatus: ChallengeStatus): LiveData<Resource<Boolean>> {
        val resourceLiveData = MutableLiveData<Resource<Boolean>>()
        resourceLiveData.value = Resource.loading()
        // Sends challengeStatus as an update; observers receive only a Boolean result.
        EzonHttpApi.updateChallengeStatus(context, challengeStatus, ChallengeStatusUpdateCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 获取训练计划
     */
    fun getPreTrainingPlan(context: Context, monthGroup: List<Boolean>?): LiveData<Resource<PreTPResponse>> {
        val resourceLiveData = MutableLiveData<Resource<PreTPResponse>>()
        resourceLiveData.value = Resource.loading()
        // monthGroup may be null and is passed through unchanged.
        EzonHttpApi.getPreTrainingPlan(context, monthGroup, PreTrainingPlanCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 获取训练计划配置信息包
     */
    fun getPlanConfigInfo(context: Context): LiveData<Resource<GetPlanConfigInfoResponse>> {
        val resourceLiveData = MutableLiveData<Resource<GetPlanConfigInfoResponse>>()
        resourceLiveData.value = Resource.loading()
        EzonHttpApi.getPlanConfigInfo(context, PlanConfigInfoCallback(resourceLiveData))
        return resourceLiveData
    }

}
