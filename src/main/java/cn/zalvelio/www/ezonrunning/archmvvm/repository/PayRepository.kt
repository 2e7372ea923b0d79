/*
 * Starts the free-VIP, pay-check and goods-list requests and returns a LiveData for each. That
 * LiveData begins in loading and is later updated by the matching callback. All three pass the
 * application instance as the Context, so callers supply none.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Pay
import com.zalvelio.protocbuf.entity.Pay.FreeVipResponse
import com.zalvelio.protocbuf.entity.Pay.PayCheckRequest

/**
 * @Description : Pay网络请求
 */
class PayRepository {

    fun getFreeVip(): LiveData<Resource<FreeVipResponse>> {
        val liveData = MutableLiveData<Resource<FreeVipResponse>>()
        // loading(null) carries no data yet. Setting value here requires the caller to be on the
        // main thread.
        liveData.value = Resource.ResultFactory.loading(null)
        EzonHttpApi.getFreeVip(AbsRunningApplication.getInstance(), FreeVipCallback(liveData))
        return liveData
    }

    fun checkPay(req: PayCheckRequest): LiveData<Resource<String>> {
        val liveData = MutableLiveData<Resource<String>>()
        liveData.value = Resource.ResultFactory.loading(null)
        EzonHttpApi.checkPay(AbsRunningApplication.getInstance(), req,PayCheckCallback(liveData))
        return liveData
    }

    fun getGoodsList(): LiveData<Resource<List<Pay.Goods>>> {
        val liveData = MutableLiveData<Resource<List<Pay.Goods>>>()
        liveData.value = Resource.ResultFactory.loading(null)
        EzonHttpApi.getGoodsList(AbsRunningApplication.getInstance(), GoodsListCallback(liveData))
        return liveData
    }
}
