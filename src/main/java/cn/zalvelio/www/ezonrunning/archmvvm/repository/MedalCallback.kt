/*
 * Handles the medal list response for MedalRepository. On code 0 it may save the response to a
 * file and then posts the medal list; otherwise it posts an error with no data.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.Medal.MedalInfo
import com.zalvelio.protocbuf.entity.Medal.MedalResponse

internal class MedalCallback<T>(
    private val repository: MedalRepository,
    private val useCache: Boolean
) : ResultCallback<MedalResponse> {

    override fun onResult(code: Int, msg: String?, response: MedalResponse?) {
        val resource: Resource<List<MedalInfo>> = if (code == 0) {
            // Only a repository that shows cached medals refreshes the file, so its next cached
            // load reads this response.
            if (useCache) {
                ProtoFileStore.saveMedalList(AbsRunningApplication.getInstance(), response)
            }
            // A success code requires a non-null response.
            Resource.success(response!!.listList)
        } else {
            Resource.error(msg!!, null)
        }

        // postMedalList uses postValue, so this may run on any thread.
        repository.postMedalList(resource)
    }
}
