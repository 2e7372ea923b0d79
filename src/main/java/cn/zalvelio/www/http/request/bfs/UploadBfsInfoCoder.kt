/*
 * Turns locally stored weight measurements from one device into a protobuf upload request, and
 * decodes the server's per-record results. For each record, onBodyData merges three sources:
 * device identity from deviceEntity, measured and derived values from the WeightEntity, and sex
 * and height from the cached user profile. parseData returns the response's result list. Instances
 * come from create, because the constructor is private.
 */
package cn.zalvelio.www.http.request.bfs

import android.content.Context
import android.text.TextUtils

import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs.BfsInfo
import com.zalvelio.protocbuf.entity.Bfs.BfsUploadRequest
import com.zalvelio.protocbuf.entity.Bfs.BfsUploadResp
import com.zalvelio.protocbuf.entity.Bfs.BfsUploadResponse

class UploadBfsInfoCoder private constructor(context: Context, private val deviceEntity: DeviceEntity, private val weightEntities: List<WeightEntity>) : BaseBusinessCoder<List<BfsUploadResp>>(context) {

    init {
        interfaceName = "/bfs/uploadBfsInfo"
    }

    override fun parseData(data: ByteArray): List<BfsUploadResp> {
        val response = BfsUploadResponse.parseFrom(data)
        return response.listList
    }

    override fun onBodyData(): ByteArray {
        // The profile is read once per body build, so sex and height reflect the profile at upload
        // time for every record, unlike age.
        val response = UserCacheManager.getInstance().userInfo
        val list = ArrayList<BfsInfo>()
        // One builder is reused for all records. Each field is set again on every pass before
        // build() takes its snapshot, so no value from an earlier record leaks into a later one.
        val bfs = BfsInfo.newBuilder()
        val size = weightEntities.size
        for (i in 0 until size) {
            val weightEntity = weightEntities[i]
            // The !! throws if the device has no userId, and the whole body build then fails.
            bfs.userId = deviceEntity.userId!!.toLong()
            bfs.deviceId = deviceEntity.deviceId
            bfs.uuid = deviceEntity.uuid
            bfs.weight = weightEntity.weight
            bfs.algorithmVer = weightEntity.biaAlgVer
            bfs.impedance = weightEntity.resis
            bfs.biaerrflag = weightEntity.biaErrFlag
            bfs.bceerrflag = weightEntity.bceErrFlag
            bfs.bfr = weightEntity.bfr
            bfs.bfc = weightEntity.bfc
            bfs.slm = weightEntity.slm
            bfs.bmc = weightEntity.bmc
            bfs.bwc = weightEntity.bwc
            bfs.bwr = weightEntity.bwr
            bfs.bpc = weightEntity.bpc
            bfs.bpr = weightEntity.bpr
            bfs.vfr = weightEntity.vfr
            bfs.smc = weightEntity.smc
            bfs.bmi = weightEntity.bmi
            bfs.sbw = weightEntity.sbw
            bfs.bmr = weightEntity.bmr
            bfs.phyage = weightEntity.phyAge
            bfs.score = weightEntity.score
            // The gender enum's protobuf number is sent as text, so a gender numbered 1 goes out
            // as "1".
            bfs.sex = response.gender.number.toString()
            bfs.age = weightEntity.age // 用当时的年龄
            bfs.height = response.height.toString()
            bfs.bfL = weightEntity.weightLevel
            bfs.bfrL = weightEntity.bfrLevel
            bfs.slmL = weightEntity.slmLevel
            bfs.bmcL = weightEntity.bmcLevel
            bfs.bwrL = weightEntity.bwrLevel
            bfs.bprL = weightEntity.bprLevel
            bfs.vfrL = weightEntity.vfrLevel
            bfs.smcL = weightEntity.smcLevel
            bfs.bmiL = weightEntity.bmiLevel
            bfs.bmrL = weightEntity.bmrLevel
            // An empty or null bodyLevel sends 0. Any other value must be numeric text, because
            // toInt throws otherwise; for example "3" is sent as 3.
            bfs.bodytype = if (TextUtils.isEmpty(weightEntity.bodyLevel)) 0 else weightEntity.bodyLevel.toInt()
            bfs.weightTimestamp = weightEntity.weightTime.toInt()
            bfs.isDelete = weightEntity.deleteInt
            // The current time in whole seconds, so 5250 ms becomes 5. It is taken on each pass,
            // so records in one request can differ by a second.
            bfs.updateTime = (System.currentTimeMillis() / 1000).toInt()
            bfs.packetNumber = weightEntity.serial
            bfs.platform = 0
            val build = bfs.build()
            list.add(build)
        }
        return BfsUploadRequest.newBuilder().addAllList(list).build().toByteArray()
    }

    companion object {
        fun create(context: Context, deviceEntity: DeviceEntity, weightEntities: List<WeightEntity>): UploadBfsInfoCoder {
            return UploadBfsInfoCoder(context, deviceEntity, weightEntities)
        }
    }
}
