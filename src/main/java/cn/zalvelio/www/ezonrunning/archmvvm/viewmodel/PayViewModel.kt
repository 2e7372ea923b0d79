/*
 * Drives a purchase page: it keeps user info, goods, the selected goods, pay channel and page
 * state as LiveData, and checks payments with the server. User info arrives through onUserInfo
 * only after register() adds this as a UserCacheManager listener, which onCleared removes. A
 * payment SDK result enters at onPayResult, goes to verifyPayResult and, if that check fails,
 * through at most two retries in retryVerify. Outcomes land in payResult, which also carries
 * free-membership results from VipJoinObserver.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.FragmentIndexData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.PayResultData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.PayRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.manager.pay.WePayManager
import cn.zalvelio.www.ezonrunning.manager.pay.AliPayManager
import cn.zalvelio.www.ezonrunning.manager.pay.PayResult
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Pay
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.common.EventClickManager

class PayViewModel constructor(
    application: Application
) : BaseViewModel(application), UserCacheManager.UserInfoListener,
    AliPayManager.PayResultListener, WePayManager.PayStatusListener {
    /**
     * Set by register so that repeated calls add the user-info listener only once.
     */
    private var registered = false
    private val payRepository: PayRepository = PayRepository()
    private var payMemo = ""
    /**
     * Counts retryVerify attempts; verifyPayResult resets it to 0 before the first retry.
     */
    private var retryCount = 0
    /**
     * Several paths post its own current value back to it, which changes nothing but makes its
     * observers run again.
     */
    internal val userInfo = MutableLiveData<User.GetUserInfoResponse>()

    internal val goodsList = MediatorLiveData<List<Pay.Goods>>()
    internal val payResult = MediatorLiveData<PayResultData>()
    private val statusCode = MediatorLiveData<Int>()
    internal val payTip = MutableLiveData<String>()
    private val selectedGoods = MediatorLiveData<Pay.Goods>()
    private val indexData = MutableLiveData<FragmentIndexData>()
    private val firstFragmentFlag = MutableLiveData<Boolean>()
    private val payUrl = MutableLiveData<String>()
    private val payChannel = MutableLiveData<Pay.payChannel>()

    private fun observeFreeVip() {
        // Each call adds the LiveData from getFreeVip as a source of payResult; VipJoinObserver
        // turns its statuses into loading state and a result.
        payResult.addSource(payRepository.getFreeVip(), VipJoinObserver(this))
    }

    /**
     * Toasts only on success, with memo formatted into the success text, then posts a result whose
     * message is memo followed by the success or failure string.
     */
    private fun showPayResult(memo: String, result: Boolean) {
        if (result) {
            val text = LibAppHelper.getString(R.string.pay_suc, memo)
            showToast(text)
        }
        userInfo.postValue(userInfo.getValue())
        payResult.postValue(
            PayResultData(
                result,
                memo + LibAppHelper.getString(if (result) R.string.suc else R.string.fail)
            )
        )
    }


    fun getPayUrl() :LiveData<String>{
        return payUrl.asLiveData()
    }
    fun setPayUrl(payUrl :String){
        this.payUrl.postValue(payUrl)
    }
    fun selectPayChannel(isAliPay :Boolean){
        payChannel.postValue(if(isAliPay)
            Pay.payChannel.aliPay
        else
        Pay.payChannel.wechatPay)
    }

    private fun verifyPayResult(payResult: PayResult) {
        val request = Pay.PayCheckRequest.newBuilder().setMemo(payResult.memo)
            .setResult(payResult.result).setResultStatus(payResult.resultStatus).build()
        observeOnMain(this.payResult, payRepository.checkPay(request)) { _, result ->
            when (result.status) {
                -1 -> {
                    hideLoading()
                    //支付结果校验失败
                    userInfo.postValue(userInfo.getValue())
                    // This compares the result field, not resultStatus; when it equals "9000" the
                    // page still gets a positive result, otherwise only a toast.
                    if ("9000" == payResult.result) {
                        val str = LibAppHelper.getString(R.string.pay_done_checking)
                        showToast(str)
                        this.payResult.postValue(PayResultData(true, LibAppHelper.getString(R.string.pay_done_checking)))

                    } else {
                        showToast(result.message ?: LibAppHelper.getString(R.string.pay_no_done))
                    }
                    // Resetting to 0 allows two more checks: the first retry raises the count to
                    // 1, the second to 2, and a third call sees 2, hides loading and stops.
                    retryCount = 0
                    retryVerify(payResult)
                }
                0 -> {
                    hideLoading()
                    // Only a data value of exactly "SUCCESS" counts as paid; that path also posts
                    // isFirstFragment true with isPaying false.
                    if ("SUCCESS" == result.data) {
                        indexData.postValue(FragmentIndexData(true, false))
                        showPayResult(LibAppHelper.getString(R.string.pay_yi), true)
                    } else {
                        showToast(result.message ?: LibAppHelper.getString(R.string.pay_no_done))
                        val str = result.message ?: LibAppHelper.getString(R.string.pay_no_done)
                        this.payResult.postValue(PayResultData(false, str))
                    }
                }
                1 -> {
                    showLoading()
                }
            }
        }
    }

    // 校验失败时最多再重试两次
    private fun retryVerify(payResult: PayResult) {
        if (retryCount >= 2) {
            hideLoading()
            return
        }
        retryCount += 1
        val request = Pay.PayCheckRequest.newBuilder().setMemo(payResult.memo)
            .setResult(payResult.result)
            .setResultStatus(payResult.resultStatus).build()
        // The LiveData is kept so the observer can detach it once the check succeeds or fails; a
        // loading status is ignored and leaves it attached.
        val liveData = payRepository.checkPay(request)
        observeOnMain(this.payResult, liveData) { _, resource ->
            run {
                when (resource.status) {
                    0 -> {
                        hideLoading()
                        this.payResult.removeSource(liveData)
                        showPayResult(LibAppHelper.getString(R.string.pay_yi), true)
                    }
                    -1 -> {
                        this.payResult.removeSource(liveData)
                        // Each failure detaches the old request and calls this method again, so
                        // the retryCount guard above ends the chain.
                        retryVerify(payResult)
                    }
                }
            }
        }
    }

    override fun onPayResult(payResult: PayResult) {
        // Only resultStatus is compared here; any other value toasts the memo or a fallback, yet
        // every result still goes on to server verification.
        if (!TextUtils.equals(payResult.resultStatus, "9000")) {
            showToast(payResult.memo ?: LibAppHelper.getString(R.string.pay_fail))
        }
        indexData.postValue(FragmentIndexData(false, false))
        verifyPayResult(payResult)
    }

    fun selectGoods(goods: Pay.Goods) {
        selectedGoods.postValue(goods)
    }

    fun getIndexData(): LiveData<FragmentIndexData> {
        return indexData
    }

    /**
     * Drops the in-progress mark once the user has answered the pay dialog; the page stays.
     */
    fun resetPayStatus() {
        // When no index data has been posted yet nothing happens; otherwise isFirstFragment is
        // carried over unchanged.
        indexData.getValue()?.let {
            if (it.isPaying) {
                indexData.postValue(FragmentIndexData(it.isFirstFragment, false))
            }
        }
    }


    fun getPayResult(): LiveData<PayResultData> {
        return payResult
    }

    fun getStatusCode(): LiveData<Int> {
        return statusCode.asLiveData()
    }

    fun postStatusCode(statusCode: Int) {
        this.statusCode.postValue(statusCode)
    }

    fun getSelectedGoods(): LiveData<Pay.Goods> {
        return selectedGoods
    }


    fun getUserInfo(): LiveData<User.GetUserInfoResponse> {
        return userInfo
    }


    /**
     * 发起支付
     */
    fun startPay() {
        // A user whose info is loaded but has an empty ezonVipEndTime is sent to the
        // free-membership request instead of paying, before any other check.
        if (userInfo.getValue() != null && TextUtils.isEmpty(userInfo.getValue()!!.ezonVipEndTime)) {
            EventClickManager.trackFreeMembership()
            observeFreeVip()
            return
        }
        // A missing index counts the same as being on the first page; both cases post
        // firstFragmentFlag true and return.
        if (indexData.getValue() == null || (indexData.getValue() != null && indexData.getValue()!!.isFirstFragment)) {
            this.firstFragmentFlag.postValue(true)
            return
        }
        if (TextUtils.isEmpty(UserCacheManager.getInstance().token) || userInfo.getValue() == null) {
            showToast(LibAppHelper.getString(R.string.user_error_try))
            return
        }

        // Goods are checked before the channel, so when neither is chosen only the choose-goods
        // toast appears.
        selectedGoods.getValue()?.let {
            payChannel.getValue()?.let{chanel ->

            } ?:run{
                showToast(LibAppHelper.getString(R.string.pls_chose_pay_qudao))
            }

        } ?: run {
            showToast(LibAppHelper.getString(R.string.chose_buy_something))
        }
    }

    fun getFirstFragmentFlag(): LiveData<Boolean> {
        return firstFragmentFlag.asLiveData()
    }

    override fun onUserInfo(response: User.GetUserInfoResponse?) {
        response?.let {
            // Null responses are dropped; setValue, unlike the postValue calls elsewhere, updates
            // at once and must run on the main thread.
            userInfo.setValue(response)
        }
    }

    override fun onCleared() {
        UserCacheManager.getInstance().removeUserInfoListener(this)
        super.onCleared()
    }

    fun getGoodsList(): LiveData<List<Pay.Goods>> {
        return goodsList
    }



    fun loadGoods() {
        // This local shadows the field; the repository LiveData is added as a source together with
        // a GoodsListObserver given both this and that LiveData.
        val goodsList = payRepository.getGoodsList()
        this.goodsList.addSource(goodsList, GoodsListObserver(this, goodsList))
    }

    fun refreshUserInfo() {
        UserCacheManager.getInstance().refreshUserInfo()
    }

    /**
     * Synchronized together with the registered flag so concurrent calls add the listener once;
     * returning this allows chaining.
     */
    @Synchronized
    fun register(): PayViewModel {
        if (!registered) {
            registered = true
            UserCacheManager.getInstance().addUserInfoListener(true, this)
        }
        return this
    }

    fun getPayTip(): LiveData<String> {
        return payTip
    }
}
