/*
 * Asks a group's leader to create a training camp for a plan. The coder sends the group id and the
 * training plan id to the remind endpoint. Its result is only the success flag, not the whole
 * response.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

/**
 * 提醒领队创建训练营
 *
 */
class RemindLeaderToCreateTrainingCampCoder private constructor(context:Context,
                                                                 private val ezonGroupId:Long,
                                                                 private val trainingPlanId:Long) : BaseBusinessCoder<Boolean>(context) {
    init {
        interfaceName = "/ezonGroup/remindLeaderToCreateTrainingCamp"
    }

    override fun parseData(data:ByteArray): Boolean {
        // isSuccess reads the response's success boolean, and the rest of the decoded message is
        // dropped.
        return EzonGroup.RemindLeaderToCreateTrainingCampResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        // Both ids go into one request message; create takes the group id first and the plan id
        // second, matching these setters.
        val model=EzonGroup.RemindLeaderToCreateTrainingCampRequest.newBuilder().setEzonGroupId(ezonGroupId).setTrainingPlanId(trainingPlanId).build()
        return model.toByteArray()
    }
    companion object Factory {
        fun create(context: Context, ezonGroupId: Long, trainingPlanId: Long):RemindLeaderToCreateTrainingCampCoder{
            return RemindLeaderToCreateTrainingCampCoder(context, ezonGroupId, trainingPlanId)
        }
    }
}
