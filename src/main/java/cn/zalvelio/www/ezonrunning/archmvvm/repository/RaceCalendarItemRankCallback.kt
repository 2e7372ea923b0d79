/*
 * Publishes the rank data for one race calendar item. On success it logs both ids with the result,
 * so a debug trace ties each response to the request it answered.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RaceCalenderItemsModel
import com.cyrorio.lib.base.utils.EZLog

/**
 * The two ids are used only in that log line and do not change what is published.
 */
internal class RaceCalendarItemRankCallback(private val raceCalenderId: Long, private val raceCalendarItemId: Long, private val liveData: MutableLiveData<Resource<RaceCalenderItemsModel>>) : ResultCallback<RaceCalenderItemsModel> {

    override fun onResult(code: Int, msg: String?, data: RaceCalenderItemsModel?) {
        if (code == 0) {
            EZLog.d("getMarathonItemRank raceCalenderId :${raceCalenderId} ,raceCalenderItemId :${raceCalendarItemId} ,data :${data}")
            liveData.value = Resource.success(data)
        } else {
            // Errors are not logged; msg and data go straight to observers.
            liveData.value = Resource.error(msg!!, data)
        }
    }
}
