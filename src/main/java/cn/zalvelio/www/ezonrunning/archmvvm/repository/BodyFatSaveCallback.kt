/*
 * Turns a list of body-fat scale readings from a server callback into stored weight records, then
 * reports success through LiveData. For each reading it looks up an existing WeightEntity by the
 * reading's weight timestamp, or creates one if none exists. It copies every measurement, level
 * and status field onto that entity along with the owning device's ids, and saves it through the
 * DAO. The device and the LiveData are fixed at construction, so one instance serves one request
 * for one device.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Bfs
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

internal class BodyFatSaveCallback constructor(
        private val device: DeviceEntity,
        private val liveData: MutableLiveData<Resource<Boolean>>
) : ResultCallback<List<Bfs.BfsInfo>> {

    /**
     * Only the payload t is read here; code and msg are not consulted, so a response with a
     * non-zero code but a non-null list is still saved.
     */
    override fun onResult(code: Int, msg: String, t: List<Bfs.BfsInfo>?) {
        // A null payload logs and returns early without posting anything, so observers keep
        // whatever value the LiveData already holds.
        val bfsInfos: List<Bfs.BfsInfo> = t ?: run {
            EZLog.d("bfsInfos 数据为空")
            return
        }

        for (i in bfsInfos.indices) {
            EZLog.d("获取到的体脂称数据：" + bfsInfos[i].toString())
            // 查询 历史记录
            var entity = DaoManager.getWeightEntityDao().getWeightByTime(bfsInfos[i].weightTimestamp.toLong())
            if (entity == null) {
                entity = WeightEntity()
                entity.weightTime = bfsInfos[i].weightTimestamp.toLong()
                entity.userId = NumberUtils.getLong(device.userId)
                entity.deviceId = device.deviceId
                // device.uuid must be non-null; otherwise the !! throws NullPointerException and
                // the remaining readings in the list are not saved.
                entity.uuid = device.uuid!!
                entity.age = bfsInfos[i].age
                entity.weight = bfsInfos[i].weight
                entity.resis = bfsInfos[i].impedance
                entity.biaAlgVer = bfsInfos[i].algorithmVer
                entity.biaErrFlag = bfsInfos[i].biaerrflag
                entity.bceErrFlag = bfsInfos[i].bceerrflag
                entity.bmi = bfsInfos[i].bmi
                entity.bfr = bfsInfos[i].bfr
                entity.bfc = bfsInfos[i].bfc
                entity.bwr = bfsInfos[i].bwr
                entity.bwc = bfsInfos[i].bwc
            } else {
                entity.weightTime = bfsInfos[i].weightTimestamp.toLong()
                entity.userId = NumberUtils.getLong(device.userId)
                entity.deviceId = device.deviceId
                entity.uuid = device.uuid!!
                entity.age = bfsInfos[i].age
                entity.weight = bfsInfos[i].weight
                entity.resis = bfsInfos[i].impedance
                entity.biaAlgVer = bfsInfos[i].algorithmVer
                entity.biaErrFlag = bfsInfos[i].biaerrflag
                entity.bceErrFlag = bfsInfos[i].bceerrflag
                entity.bmi = bfsInfos[i].bmi
                entity.bfr = bfsInfos[i].bfr
                entity.bfc = bfsInfos[i].bfc
                entity.bwr = bfsInfos[i].bwr
                entity.bwc = bfsInfos[i].bwc
            }
            // These fields are copied the same way whether the entity was fetched or newly
            // created.
            entity.bmc = bfsInfos[i].bmc
            entity.slm = bfsInfos[i].slm
            entity.smc = bfsInfos[i].smc
            entity.bpr = bfsInfos[i].bpr
            entity.bpc = bfsInfos[i].bpc
            entity.vfr = bfsInfos[i].vfr
            entity.sbw = bfsInfos[i].sbw
            entity.bmr = bfsInfos[i].bmr
            entity.phyAge = bfsInfos[i].phyage
            entity.score = bfsInfos[i].score
            entity.weightLevel = bfsInfos[i].bfL
            entity.bfrLevel = bfsInfos[i].bfrL
            entity.slmLevel = bfsInfos[i].slmL
            entity.bmcLevel = bfsInfos[i].bmcL
            entity.bwrLevel = bfsInfos[i].bwrL
            entity.bprLevel = bfsInfos[i].bprL
            entity.vfrLevel = bfsInfos[i].vfrL
            entity.smcLevel = bfsInfos[i].smcL
            entity.bmiLevel = bfsInfos[i].bmiL
            entity.bmrLevel = bfsInfos[i].bmrL
            entity.bodyLevel = bfsInfos[i].bodytype.toString()
            entity.deleteInt=bfsInfos[i].isDelete
            entity.updateTime=bfsInfos[i].updateTime.toLong()
            DaoManager.getWeightEntityDao().saveWeight(entity)
        }
        // Success is posted after the loop even for an empty list, so an empty payload reports
        // true with nothing written.
        liveData.postValue(Resource.success(true))
    }

}
