/*
 * Second stage of a device sync: once the weight upload answers, it starts the body-fat download
 * into the LiveData that syncDevices already returned.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Bfs
import kotlin.jvm.internal.Ref

internal class BfsUploadCallback(
    private val repository: DeviceRepository,
    private val deviceEntity: DeviceEntity,
    private val resultRef: Ref.ObjectRef<MutableLiveData<Resource<Boolean>>>
) : ResultCallback<List<Bfs.BfsUploadResp>> {
    override fun onResult(code: Int, msg: String?, data: List<Bfs.BfsUploadResp>?) {
        // 后续没卵用
        data?.isNotEmpty()
        // Runs for every result code, so the download follows a failed upload too; element is read
        // only now.
        repository.uploadDeviceData(deviceEntity, resultRef.element)
    }
}
