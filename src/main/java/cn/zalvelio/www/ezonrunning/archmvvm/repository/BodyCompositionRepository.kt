/*
 * Turns one body-fat scale reading into a stored and uploaded WeightEntity, reporting progress
 * through a LiveData of Resource. A reading is rejected if its serial was already seen by this
 * instance or if it is older than the newest stored weight. Otherwise the user's profile and the
 * reading feed BiaAlgJCLinker, whose error flags choose between a record with only raw values and
 * one with the full composition metrics. Either record is saved to the database before upload, and
 * the upload callback clears the seen-serial list and, on success, saves the record again with an
 * upload timestamp.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ble.entity.WeightScaleData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bfs
import com.app.sicbiaalg.BiaAlgInInfJClass
import com.app.sicbiaalg.BiaAlgJCLinker
import com.cyrorio.lib.base.utils.EZLog
import java.math.BigDecimal
import java.math.RoundingMode

class BodyCompositionRepository {

    /**
     * Divides value by size as doubles, then rounds to ration decimals with HALF_UP before
     * converting to a Float string, so (655, 10, 1) gives "65.5" and (650, 10, 1) gives "65.0". A
     * size of zero yields Infinity or NaN, which the BigDecimal constructor rejects with
     * NumberFormatException.
     */
    private fun formatRatio(value:Int, size:Int, ration:Int ):String{
        return BigDecimal(value.toDouble() * 1.0 / size.toDouble()).setScale(ration, RoundingMode.HALF_UP)
            .toFloat().toString()
    }

    // 已处理的体脂秤数据，按 serial 去重

    private val weightScales = ArrayList<WeightScaleData>()

    /**
     * Builds the whole result synchronously inside apply, except the final success or error, which
     * arrives later from the upload callback. deviceEntity.userId and deviceEntity.uuid must be
     * non-null, because both are read with !! once a reading passes the checks.
     */
    fun saveWeightData(
        context: Context,
        deviceEntity: DeviceEntity,
        weightScaleData: WeightScaleData
    ): LiveData<Resource<WeightEntity?>> {
        // The loading value is overwritten right away for duplicate or out-of-date readings, so an
        // observer attached after return sees only the error in those cases.
        return MutableLiveData<Resource<WeightEntity?>>().apply {
            // 等待响应
            value = Resource.loading(null)
            // Compares serials against every reading this instance has accepted since the last
            // upload callback; return@apply leaves only the lambda, so the LiveData is still
            // returned, holding the error.
            weightScales.forEach { item ->
                if (item.serial == weightScaleData.serial) {
                    value = Resource.error("");
                    return@apply
                }
            }
            // The serial is recorded before the time check, and the list is cleared only inside
            // upload callbacks, so a reading rejected at the time check keeps blocking its serial
            // until a later upload finishes.
            weightScales.add(weightScaleData)
            // 获取最新的 体脂数据
            var max = DaoManager.getWeightEntityDao().getLatestWeight()
            // Accepts when nothing is stored yet, or when the reading has a nonzero time not
            // earlier than the newest stored one. With a latest weightTime of 1000, a reading at
            // 1000 passes, 999 fails, and time 0 fails.
            if (max == null || (weightScaleData.time != 0L && max.weightTime <= weightScaleData.time)) {
                val userInfo = UserCacheManager.getInstance().userInfo
                // 计算年龄 接口算法
                val iClass = BiaAlgInInfJClass()
                // The scale's year is offset from 2000, so 24 becomes 2024. The computed age is
                // multiplied by ten before narrowing to Short, so 30 is passed as 300.
                iClass.age = (HeartRateZoneCalculator.getAgeInYear(2000 + weightScaleData.year, userInfo.birthday) * 10).toShort()
                iClass.height = userInfo.height.toShort()
                var gender = userInfo.gender
                // Gender number 1 becomes sex byte 0, and any other number becomes 1.
                if (gender.number == 1) {
                    iClass.sex = 0.toByte()
                } else {
                    iClass.sex = 1.toByte()
                }
                // The same Int weight goes to the algorithm multiplied by ten but is stored
                // divided by ten, so a reading of 655 is passed as 6550 and saved as "65.5".
                iClass.weight = (weightScaleData.weight * 10).toShort()
                iClass.impedance = weightScaleData.resis
                val algManager = BiaAlgJCLinker.BiaAlgJCLink(iClass)
                // A nonzero value in either error flag stores only the raw weight, impedance,
                // flags, age and algorithm version, with no composition metrics.
                if (!(algManager.biaErrFlag == 0 && algManager.bceErrFlag == 0)) { // 错误数据上传
                    EZLog.d("数据错误")
                    val weightEntity = WeightEntity()
                    val weightEntityList = mutableListOf<WeightEntity>()
                    weightEntity.weightTime = weightScaleData.time
                    weightEntity.userId = deviceEntity.userId!!.toLong()
                    weightEntity.deviceId = deviceEntity.deviceId
                    weightEntity.uuid = deviceEntity.uuid!!
                    weightEntity.weight = formatRatio(weightScaleData.weight,10,1)
                    weightEntity.resis = weightScaleData.resis.toString()
                    weightEntity.biaErrFlag = algManager.biaErrFlag.toString()
                    weightEntity.bceErrFlag = algManager.bceErrFlag.toString()
                    // Undoes the tenfold scaling applied earlier, so 300 is stored as "30".
                    weightEntity.age = (iClass.age / 10).toString()
                    weightEntity.biaAlgVer = algManager.bIA_ALG_VERSION_ID.toString()
                    weightEntity.deleteInt = 0
                    weightEntity.updateTime = 0
                    weightEntity.serial = weightScaleData.serial
                    weightEntityList.add(weightEntity)
                    EZLog.d("插入数据")
                    // Saving before the upload keeps the record locally even if the upload never
                    // completes.
                    DaoManager.getWeightEntityDao().saveWeight(weightEntity)
                    // The full list is read only to log its size.
                    val  list = DaoManager.getWeightEntityDao().getAllWeights();
                    EZLog.d("list.size = " + list.size)
                    // The callback assigns value directly, and LiveData allows setValue only on
                    // the main thread. On code 0 it stamps updateTime with the current time and
                    // saves the same entity again. Any other code leaves the stored copy with
                    // updateTime 0 and reports an error with an empty message.
                    EzonHttpApi.uploadWeightData(context, deviceEntity, weightEntityList, ResultCallback<List<Bfs.BfsUploadResp>> { code, msg, data ->
                        weightScales.clear()
                        value = if (code == 0) { // 上传成功
                            weightEntity.deleteInt = 0
                            weightEntity.updateTime = System.currentTimeMillis()
                            EZLog.d("上传成功")
                            DaoManager.getWeightEntityDao().saveWeights(listOf(weightEntity))
                            Resource.success(weightEntity);
                        } else {
                            EZLog.d("上传失败 ")
                            Resource.error("")
                        }
                    })
                } else { //  数据正常，上传数据，并将这个插入到数据库中，在根据上传的响应码，更新数据，防止没有上传成功，断网了，或者闪退 等问题
                    // Normal readings store every algorithm output together with the raw values,
                    // following the same save-then-upload order as the error branch.
                    EZLog.d("无报错")
                    // 先插入数据库
                    val weightEntity = WeightEntity()
                    val weightEntityList = mutableListOf<WeightEntity>()
                    // 设置数据
                    weightEntity.userId = deviceEntity.userId!!.toLong()
                    weightEntity.deviceId = deviceEntity.deviceId
                    weightEntity.uuid = deviceEntity.uuid!!
                    weightEntity.weight = formatRatio(weightScaleData.weight,10,1)
                    weightEntity.resis = weightScaleData.resis.toString()
                    weightEntity.biaAlgVer = algManager.bIA_ALG_VERSION_ID.toString()
                    weightEntity.biaErrFlag = algManager.biaErrFlag.toString()
                    weightEntity.bceErrFlag = algManager.bceErrFlag.toString()
                    // These metrics come from the algorithm scaled by ten and are stored with one
                    // decimal, so a bMI of 223 becomes "22.3".
                    weightEntity.bmi = formatRatio(algManager.bMI,10,1)
                    weightEntity.bfr = formatRatio(algManager.bFR,10,1)
                    weightEntity.bfc = formatRatio(algManager.bFC,10,1)
                    weightEntity.bwr = formatRatio(algManager.bWR,10,1)
                    weightEntity.bwc = formatRatio(algManager.bWC,10,1)
                    weightEntity.bmc = formatRatio(algManager.bMC,10,1)
                    weightEntity.slm = formatRatio(algManager.sLM,10,1)
                    weightEntity.smc = formatRatio(algManager.sMC,10,1)
                    weightEntity.bpr = formatRatio(algManager.bPR,10,1)
                    weightEntity.bpc = formatRatio(algManager.bPC,10,1)
                    weightEntity.vfr = formatRatio(algManager.vFR,10,1)
                    weightEntity.sbw = formatRatio(algManager.sBW,10,1)
                    // BMR, physical age, score, the level fields and body type are stored
                    // unscaled, as plain integer strings.
                    weightEntity.bmr = algManager.bMR.toString()
                    weightEntity.phyAge = algManager.phyAge.toString()
                    weightEntity.score = algManager.sCORE.toString()
                    weightEntity.weightLevel = algManager.bf_l.toString()
                    weightEntity.bfrLevel = algManager.bfr_l.toString()
                    weightEntity.slmLevel = algManager.slm_l.toString()
                    weightEntity.bmcLevel = algManager.bmc_l.toString()
                    weightEntity.bwrLevel = algManager.bwr_l.toString()
                    weightEntity.bprLevel = algManager.bpr_l.toString()
                    weightEntity.vfrLevel = algManager.vfr_l.toString()
                    weightEntity.smcLevel = algManager.smc_l.toString()
                    weightEntity.bmiLevel = algManager.bmi_l.toString()
                    weightEntity.bmrLevel = algManager.bmr_l.toString()
                    weightEntity.bodyLevel = algManager.bodyType.toString()
                    weightEntity.weightTime = weightScaleData.time
                    weightEntity.deleteInt = 0
                    // updateTime stays 0 until a successful upload replaces it with the current
                    // time.
                    weightEntity.updateTime = 0
                    weightEntity.serial = weightScaleData.serial
                    weightEntityList.add(weightEntity)
                    EZLog.d("插入数据")
                    DaoManager.getWeightEntityDao().saveWeight(weightEntity)
                    val  list = DaoManager.getWeightEntityDao().getAllWeights();
                    EZLog.d("list.size = " + list.size)
                    // Handled the same way as in the error branch: the seen-serial list is
                    // cleared, then the record is saved again with a timestamp or an error is
                    // reported.
                    EzonHttpApi.uploadWeightData(context, deviceEntity, weightEntityList, ResultCallback<List<Bfs.BfsUploadResp>> { code, msg, data ->
                        // 数据清空
                        weightScales.clear()
                        value = if (code == 0) { // 上传成功
                            weightEntity.deleteInt = 0
                            weightEntity.updateTime = System.currentTimeMillis()
                            EZLog.d("上传成功")
                            DaoManager.getWeightEntityDao().saveWeights(listOf(weightEntity))
                            Resource.success(weightEntity);
                        } else {
                            EZLog.d("上传失败 ")
                            Resource.error("")
                        }
                    })
                 }
            } else { // 时间无效或早于最新记录，显示错误
                // Reached when a record already exists and the reading's time is 0 or earlier than
                // that record's weightTime.
                value = Resource.error("")
            }
        }
    }
}
