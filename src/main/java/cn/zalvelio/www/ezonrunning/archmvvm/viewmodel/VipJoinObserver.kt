/*
 * Turns the free-membership request's status stream into loading state and a result on
 * PayViewModel's payResult. Null resources are ignored. Failure and success both hide loading and
 * post a three-argument PayResultData whose last part is the text_sure string, while a loading
 * status shows the spinner.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.entity.PayResultData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Pay
import com.cyrorio.lib.base.app.LibAppHelper

internal class VipJoinObserver(private val viewModel: PayViewModel) :
    Observer<Resource<Pay.FreeVipResponse>> {
    override fun onChanged(resource: Resource<Pay.FreeVipResponse>?) {
        resource?.let {
            when (it.status) {
                // 请求失败
                -1 -> {
                    viewModel.hideLoading()
                    val text = LibAppHelper.getString(R.string.join_fail_rty)
                    viewModel.payResult.postValue(
                        PayResultData(
                            false,
                            text,
                            LibAppHelper.getString(R.string.text_sure)
                        )
                    )
                }
                // 请求成功
                0 -> {
                    viewModel.hideLoading()
                    // Reposting the unchanged user info makes its observers run again after
                    // joining.
                    viewModel.userInfo.postValue(viewModel.userInfo.getValue())
                    // A success resource must carry data here, since a null data throws; isSuccess
                    // picks join_succ or join_fail_rty and also becomes the result's first value.
                    val id = if (it.data!!.isSuccess) {
                        R.string.join_succ
                    } else {
                        R.string.join_fail_rty
                    }
                    val text = LibAppHelper.getString(id)
                    viewModel.payResult.postValue(
                        PayResultData(
                            it.data!!.isSuccess,
                            text, LibAppHelper.getString(R.string.text_sure)
                        )
                    )
                }
                // 加载中
                1 -> {
                    viewModel.showLoading()
                }
            }

        }
    }
}
