/*
 * Starts comment-related network requests and gives each caller a new LiveData. That LiveData
 * first gets a loading Resource and later the callback's success or error. Each method builds its
 * request, hands the LiveData to a matching callback, and returns at once, so results arrive
 * asynchronously.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.EzonSpeak.RecommendEzonSpeakResponse
import com.zalvelio.protocbuf.entity.Race.GetUserCommentListRequest
import com.zalvelio.protocbuf.entity.Race.GetUserCommentListResponse
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentRequest
import com.zalvelio.protocbuf.entity.Race.ThumbUpEventType.event_Training_camp_training_plan_movement_data

class CommentRepository {

    fun getRecommendEzonSpeak(
        context: Context,
        planMovementId: Long
    ): LiveData<Resource<RecommendEzonSpeakResponse>> {
        val liveData = MutableLiveData<Resource<RecommendEzonSpeakResponse>>()
        // Both loading and the result are posted. A result posted before the main thread handles
        // loading can replace it, so observers may see only the final state.
        liveData.postValue(Resource.factory.loading())
        EzonHttpApi.getRecommendSpeak(
            context,
            planMovementId,
            RecommendEzonSpeakCallback(liveData)
        )
        return liveData
    }

    fun getUserCommentList(context: Context, eventId: Long, updateTime: Long): LiveData<Resource<GetUserCommentListResponse>> {
        val liveData = MutableLiveData<Resource<GetUserCommentListResponse>>()
        liveData.postValue(Resource.factory.loading())
        // The event type is fixed to event_Training_camp_training_plan_movement_data for both
        // listing and posting, so eventId must belong to that type.
        val request = GetUserCommentListRequest.newBuilder()
            .setEventType(event_Training_camp_training_plan_movement_data)
            .setCommentEventId(eventId)
            .setUpdateTime(updateTime)
            .build()
        EzonHttpApi.getUserCommentList(context, request, CommentListCallback(liveData))
        return liveData
    }

    fun operateUserComment(context: Context, eventId: Long, commentText: String): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.postValue(Resource.factory.loading())
        val request = OperateUserCommentRequest.newBuilder()
            .setEventType(event_Training_camp_training_plan_movement_data)
            .setCommentEventId(eventId)
            .setContent(commentText)
            .build()
        // OperateCommentCallback reduces the reply to a Boolean, so callers learn only whether the
        // post succeeded.
        EzonHttpApi.operateUserComment(
            context,
            request,
            OperateCommentCallback(liveData)
        )
        return liveData
    }
}
