/*
 * Issues training-camp and movement requests through EzonHttpApi and returns a new LiveData for
 * each call, seeded with loading and later filled by the matching callback. Callers observe the
 * returned LiveData. Nothing is cached between calls, so calling twice sends two requests.
 * getSportMovements is the exception: it reads the local database directly and returns a plain
 * list.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.TrainingCamp

class TrainingCampRepository {

    fun createOrUpdateTrainingCamp(context: Context,request: TrainingCamp.TrainingCampCreateOrUpdateRequest): LiveData<Resource<TrainingCamp.TrainingCampCreateOrUpdateResponse>>{
        val data = MutableLiveData<Resource<TrainingCamp.TrainingCampCreateOrUpdateResponse>>()
        // Loading is posted before the request starts, so observers see it unless the result is
        // posted before the main thread delivers it.
        data.postValue(Resource.factory.loading())
        EzonHttpApi.createOrUpdateTrainingCamp(context,request,TrainingCampCreateOrUpdateCallback(data))
        return data
    }

    fun getTrainingCampDetail(context: Context,groupId: Long): LiveData<Resource<TrainingCamp.GetTrainingCampDetailResponse>>{
        val data = MutableLiveData<Resource<TrainingCamp.GetTrainingCampDetailResponse>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.getTrainingCampDetail(context,groupId,TrainingCampDetailCallback(data))
        return data
    }

    /**
     * Calls getTrainingCampSummaryList with TrainingCampSummaryListCallback. The response type
     * matches getTrainingCampSummaryListByTypeId, but the EzonHttpApi call differs.
     */
    fun getTrainingCampSummaryList(context: Context,trainingCampId: Long): LiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>{
        val data = MutableLiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.getTrainingCampSummaryList(context,trainingCampId,TrainingCampSummaryListCallback(data))
        return data
    }

    fun getTrainingCampMembers(context: Context,trainingCampId: Long): LiveData<Resource<TrainingCamp.GetTrainingCampMembersListResponse>>{
        val data = MutableLiveData<Resource<TrainingCamp.GetTrainingCampMembersListResponse>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.getTrainingCampMembers(context,trainingCampId,TrainingCampMembersCallback(data))
        return data
    }

    /**
     * trainingPlanId is forwarded to getTrainingPlanSummaryList, and the result comes back through
     * TrainingCampSummaryByTypeCallback.
     */
    fun getTrainingCampSummaryListByTypeId(context: Context,trainingPlanId: Long): LiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>{
        val data = MutableLiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.getTrainingPlanSummaryList(context,trainingPlanId,TrainingCampSummaryByTypeCallback(data))
        return data
    }

    fun exitTrainingCamp(context: Context,trainingPlanId: Long): LiveData<Resource<TrainingCamp.ExitTrainingCampResponse>>{
        val data = MutableLiveData<Resource<TrainingCamp.ExitTrainingCampResponse>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.exitTrainingCamp(context,trainingPlanId,ExitTrainingCampCallback(data))
        return data
    }

    fun joinTrainingCamp(context: Context,trainingCampId: Long): LiveData<Resource<TrainingCamp.JoinTrainingCampResponse>>{
        val data = MutableLiveData<Resource<TrainingCamp.JoinTrainingCampResponse>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.joinTrainingCamp(context,trainingCampId,JoinTrainingCampCallback(data))
        return data
    }

    /**
     * Delivers a Boolean through BooleanCallback, which keeps the data as sent, so a success may
     * hold null. Both ids go to joinEzonGroupMember in this order.
     */
    fun checkTrainingCampStatus(context: Context,trainingCampId: Long,targetId: Long): LiveData<Resource<Boolean>>{
        val data = MutableLiveData<Resource<Boolean>>()
        data.postValue(Resource.factory.loading())
        EzonHttpApi.joinEzonGroupMember(context,trainingCampId,targetId,BooleanCallback(data))
        return data
    }

    /**
     * The defaults build a request such as getMovementList(ctx, 5), which asks for count 10,
     * trainingCampId 5, updateTime 0 and isPull true.
     */
    fun getMovementList(context: Context,trainingCampId: Long,updateTime: Long = 0L,isPull: Boolean = true,count: Int = 10): LiveData<Resource<Movement.MovementListResponse>>{
        val data = MutableLiveData<Resource<Movement.MovementListResponse>>()
        data.postValue(Resource.factory.loading())
        // The request is built from the arguments on each call. count, updateTime and isPull are
        // sent as given, with no range check.
        EzonHttpApi.getMovementList(context, Movement.MovementListRequest.newBuilder()
            .setCount(count)
            .setTrainingCampId(trainingCampId)
            .setUpdateTime(updateTime)
            .setIsPull(isPull).build(),
            MovementListCallback(data)
        )
        return data
    }

    /**
     * Runs the DAO query on the caller's thread and returns its list directly, with no Resource
     * wrapping or loading state.
     */
    fun getSportMovements(movementIds: List<Long>): List<SportMovementEntity>{
        return DaoManager.getSportMovementEntityDao().listMovementsByIds(movementIds)
    }
}
