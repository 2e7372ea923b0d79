/*
 * Stateless shared callback. A current training-plan response with code 0 is passed to
 * TrainingPlanSync.syncTrainingPlan with false as the second argument, and any other code does
 * nothing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import cn.zalvelio.www.ezonrunning.archmvvm.utils.TrainingPlanSync
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan

object TrainingPlanCallback : ResultCallback<Trainingplan.UserTrainingPlanCurrentResponse> {
    override fun onResult(
        code: Int,
        msg: String?,
        response: Trainingplan.UserTrainingPlanCurrentResponse
    ) {
        if (code == 0) {
            TrainingPlanSync.syncTrainingPlan(response, false)
        }
    }
}
