/*
 * Requests the race list from "/race/raceList" for a usage scenario, optionally narrowed to one
 * group, and returns the whole RaceListResponse. Both values are fixed at construction through the
 * companion factory.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.EzonUsageScenarios
import com.zalvelio.protocbuf.entity.Race.RaceListRequest
import com.zalvelio.protocbuf.entity.Race.RaceListResponse

class RaceListCoder private constructor(context: Context, private val groupId:Long, private val usageScenarios: EzonUsageScenarios):BaseBusinessCoder<RaceListResponse>(context) {

   init {
       interfaceName = "/race/raceList"
   }

    override fun parseData(data: ByteArray): RaceListResponse {
        return RaceListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // usageScenarios is set on every request, whatever the group id.
        val reapeater = RaceListRequest.newBuilder().setUsageScenarios(usageScenarios)
        // the group id is only sent when a group is given
        if (groupId>0){
            reapeater.setEzonGroupId(groupId)
        }
        return reapeater.build().toByteArray()
    }

    class RaceListCoderFactory {
        fun create(context: Context, groupId:Long,usageScenarios:EzonUsageScenarios): RaceListCoder {
            return RaceListCoder(context,  groupId,usageScenarios)
        }
    }

    companion object {
        @JvmField
        val factory = RaceListCoderFactory()
    }
}
