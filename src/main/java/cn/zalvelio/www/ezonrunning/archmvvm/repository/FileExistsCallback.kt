/*
 * Ignores the String the request returns. On state 0 it reports whether the file at path exists at
 * the moment of the callback; other states report error(msg). The nullable path goes straight into
 * File(path).
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import java.io.File

internal class FileExistsCallback(private val liveData: MutableLiveData<Resource<Boolean>>, private val path: String?) :
    ResultCallback<String> {
    override fun onResult(state: Int, msg: String?, t: String?) {
        val result: Resource<Boolean>
        result = if (state == 0) {
            Resource.success(File(path).exists())
        } else {
            Resource.error(msg!!)
        }
        liveData!!.value = result
    }
}
