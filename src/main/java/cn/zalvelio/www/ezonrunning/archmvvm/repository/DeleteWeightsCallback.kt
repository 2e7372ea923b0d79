package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Bfs
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

/**
 * Deletion result comes from code and the returned list.
 */
internal class DeleteWeightsCallback<T>(val liveData: MutableLiveData<Resource<Boolean>>) :
    ResultCallback<List<Bfs.BfsUploadResp>> {

    override fun onResult(code: Int, msg: String?, data: List<Bfs.BfsUploadResp>?) {
        // With a zero code, a null or empty list means every entry was deleted, while a nonzero
        // code or any returned entries are reported as a failure.
        liveData.value = if (code == 0 && (data == null || data.isNullOrEmpty())) {
            EZLog.d("删除成功")
            Resource.success(true)
        } else {
            EZLog.e("删除失败 ， 条目 ：$data")
            Resource.error(LibAppHelper.getString(R.string.del_fail))
        }
    }
}
