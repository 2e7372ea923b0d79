/*
 * Maps a preload command id to a repository call that returns LiveData, passing the context and an
 * optional string parameter. Each repository is created lazily on first use, so only the ones that
 * a requested id needs are built. Ids 5 to 9 read the first parameter as a Long and return
 * straight away. Ids 1 to 4 store their result in a local variable that is returned at the end.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.preload

import android.content.Context
import androidx.lifecycle.LiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.UserRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.TrainingCampRepository
import com.cyrorio.lib.base.ui.base.preload.IPreLoaderFactory

class PreloadFactoryImpl : IPreLoaderFactory {
    /**
     * The SYNCHRONIZED lazy mode makes concurrent onCreate calls share one instance for each
     * field.
     */
    private val commonRepository: UserRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        UserRepository()
    }
    private val marathonRaceRepository: RaceRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RaceRepository()
    }
    private val trainingRepository: TrainingPlanRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TrainingPlanRepository()
    }

    private val trainingCampRepository: TrainingCampRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TrainingCampRepository()
    }

    /**
     * This is a second TrainingPlanRepository instance, separate from trainingRepository, and only
     * id 4 uses it.
     */
    private val userDefinedPlanRepository: TrainingPlanRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TrainingPlanRepository()
    }

    /**
     * Every branch ignores any parameters after the first one.
     */
    override fun onCreate(
        taskCmdId: Int,
        context: Context,
        vararg params: String
    ): LiveData<*>? {
        var data: LiveData<*>? = null
        // Unknown ids, and ids 5 to 9 called without a parameter, fall through and return null.
        when (taskCmdId) {
            1 -> {
                data = commonRepository.getGrowthValueSummary(context)
            }
            2 -> {
                // an empty string is passed when no parameter was given
                data = commonRepository.getGrowthValueDetails(context, if (params.isEmpty()) "" else params[0])
            }
            3 -> {
                data = trainingRepository.fetchCurrentPlanResponse(context)
            }
            4 -> {
                data = userDefinedPlanRepository.getRecommendTrainPlan(context)
            }
            5 -> {
                if (params.isNotEmpty())
                    // toLong throws NumberFormatException when the parameter is not a decimal
                    // integer. For example, "12" gives 12L, but "abc" throws.
                    return marathonRaceRepository.getRunnerThought(context, params[0].toLong())
            }
            6 -> {
                if (params.isNotEmpty())
                    return trainingCampRepository.getTrainingCampSummaryList(
                        context,
                        params[0].toLong()
                    )
            }
            7 -> {
                if (params.isNotEmpty())
                    return trainingCampRepository.getTrainingCampDetail(context, params[0].toLong())
            }
            8 -> {
                if (params.isNotEmpty())
                    return trainingCampRepository.getTrainingCampMembers(context, params[0].toLong())
            }
            9 -> {
                if (params.isNotEmpty())
                    return trainingCampRepository.getTrainingCampSummaryListByTypeId(context, params[0].toLong())
            }
        }
        return data
    }

}
