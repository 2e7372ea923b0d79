/*
 * Wraps the goods list in a Resource posted from any thread. Code 0 yields success with the list,
 * which may be null; any other code yields an error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Pay.Goods

/**
 * 获取商品列表
 */
internal class GoodsListCallback(private val liveData: MutableLiveData<Resource<List<Goods>>>) : ResultCallback<List<Goods>> {

    override fun onResult(code: Int, msg: String?, data: List<Goods>?) {
        if (code == 0) {
            liveData.postValue(Resource.success(data))
        } else {
            // Several posts made before the main thread runs can collapse, so observers may see
            // only the last Resource.
            liveData.postValue(Resource.error(msg!!, null))
        }
    }
}
