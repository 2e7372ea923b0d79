/*
 * Receives the race list reply and asks the repository for the nearest race. It then publishes the
 * list and that race as one RaceSelection, setting value directly, so it runs on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RaceListResponse

/**
 * Hands on the races of the reply together with the one [RaceRepository.findNearestRace] picks.
 */
internal class RaceListCallback(
    private val repository: RaceRepository,
    val liveData: MutableLiveData<Resource<RaceRepository.RaceSelection>>
) : ResultCallback<RaceListResponse> {
    override fun onResult(status: Int, msg: String?, data: RaceListResponse?) {
        liveData.value = when (status) {
            0 -> {
                // A null reply counts as no races, so findNearestRace always gets a list, possibly
                // empty. A failure skips the lookup and keeps only msg.
                val races = data?.raceListList ?: emptyList()
                Resource.success(RaceRepository.RaceSelection(races, repository.findNearestRace(races)))
            }
            else -> Resource.error(msg)
        }
    }
}
