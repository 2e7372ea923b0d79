/*
 * Reports a multi-entry weight upload to the LiveData in liveDataRef, judging only the per-entry
 * list and never the server code. A null or empty list counts as full success. Otherwise each
 * entry posts success or error in list order, each carrying the WeightEntity read from entityRef
 * at that moment.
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

internal class WeightUploadItemsCallback(private val entityRef: Ref.ObjectRef<WeightEntity>,private val owner: BodyCompositionRepository ,private val device: DeviceEntity,
                                         private val data: WeightScaleData, private val context: Context, private val liveDataRef: Ref.ObjectRef<MutableLiveData<Resource<WeightEntity?>>>,
                                         private val biaAlg: BiaAlgInInfJClass, private val extraRef: Ref.ObjectRef<BiaAlgOutInfJClass>) :ResultCallback<List<BfsUploadResp>> {
    override fun onResult(code: Int, msg: String, result: List<BfsUploadResp>?) {
        // A non-zero code with no list, for example code 3 with null, still posts success here.
        if (result.isNullOrEmpty()) {
            EZLog.d("上传成功")
            liveDataRef.element.postValue(Resource.ResultFactory.success(entityRef.element))
        } else {
            // Each entry posts success, or error with its errMsg when it failed; repeated posts may
            // collapse into one, the last entry's.
            result.forEach {
                // Example: entries [ok, failed "x"] post success, then error "x", so observers may
                // see only the error. In the reverse order they may see only success.
                if (it.isSuccess) {
                    liveDataRef.element.postValue(Resource.ResultFactory.success(entityRef.element))
                } else {
                    EZLog.e("上传失败 条目")
                    EZLog.e("errMsg : ${it.errMsg}")
                    liveDataRef.element.postValue(Resource.ResultFactory.error(it.errMsg, entityRef.element))
                }
            }
        }
    }

}
