/*
 * Reacts to each weight resource the scale view model receives: a status of 0 stores its entity as
 * the last weight, -1 hides the loading state and shows its message, and any other status changes
 * nothing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import kotlin.jvm.internal.Lambda

internal class GetLastWeightLambda(
    private val outer: WeightScaleViewModel
) : Lambda<Unit>(2), Function2<MediatorLiveData<String>, Resource<WeightEntity>, Unit> {

    override fun invoke(m: MediatorLiveData<String>, it: Resource<WeightEntity>) {
        when (it.status) {
            // success
            0 -> {
                outer._lastWeightData.value = it.data
            }
            // error
            -1 -> {
                outer.hideLoading()
                outer.showToast(it.message ?: "")
            }
        }
    }
}
