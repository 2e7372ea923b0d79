/*
 * Reports the end of a weight upload to the LiveData in liveDataRef, always as a success carrying
 * the WeightEntity in entityRef. Both are Ref.ObjectRef holders read only when onResult runs, so
 * it uses the values current at that moment. The server code and the entry list change only the
 * logging and how many times success is posted.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ble.entity.WeightScaleData
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.app.sicbiaalg.BiaAlgInInfJClass
import com.app.sicbiaalg.BiaAlgOutInfJClass
import com.zalvelio.protocbuf.entity.Bfs.BfsUploadResp
import com.cyrorio.lib.base.utils.EZLog
import android.content.Context
import kotlin.jvm.internal.Ref

internal class WeightUploadCallback(private val entityRef: Ref.ObjectRef<WeightEntity>,private val owner: BodyCompositionRepository ,private val device: DeviceEntity,
                                    private val data: WeightScaleData, private val context: Context, private val liveDataRef: Ref.ObjectRef<MutableLiveData<Resource<WeightEntity?>>>,
                                    private val biaAlg: BiaAlgInInfJClass, private val extraRef: Ref.ObjectRef<BiaAlgOutInfJClass>) :ResultCallback<List<BfsUploadResp>> {
    override fun onResult(code: Int, msg: String, result: List<BfsUploadResp>?) {
        if (code == 0) {
            EZLog.d("上传成功")
            result?.let {
                // For example, code 0 with two entries posts success twice and returns, and
                // postValue may merge these into one delivery.
                if (it.isNotEmpty()) {
                    it.forEach {
                        EZLog.e("失败 条目 : $result")
                        EZLog.e("errMsg : ${it.errMsg}")
                        liveDataRef.element.postValue(Resource.ResultFactory.success(entityRef.element))
                    }
                    return
                }
            }
        } else {
            EZLog.d("上传失败")
        }

        // Reached for non-zero codes and for a null or empty list, each posting success once.
        liveDataRef.element.postValue(Resource.ResultFactory.success(entityRef.element))
    }

}
