/*
 * Handles a user-info request for MedalInfoViewModel, calling showLoading while it runs and
 * performRefresh once it succeeds or fails, then updating userInfoLiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Status
import com.zalvelio.protocbuf.entity.User
import kotlin.jvm.functions.Function2

internal class UserInfoCallback(private val viewModel: MedalInfoViewModel) :
    Function2<MutableLiveData<User.UserCommonInfo>, Resource<User.UserCommonInfo>, Unit> {
    override fun invoke(
        live: MutableLiveData<User.UserCommonInfo>,
        res: Resource<User.UserCommonInfo>
    ) {
        when (res.status) {
            Status.SUCCESS -> {
                viewModel.performRefresh()
                // A success with null data leaves the previous user info in place.
                res.data?.let {
                    viewModel.userInfoLiveData.value = it
                }
            }
            Status.LOADING -> {
                viewModel.showLoading()
            }
            Status.ERROR -> {
                viewModel.performRefresh()
                viewModel.showToast(res.message)
                // Unlike success, an error clears the user info, and the toast gets the raw
                // message, which may be null.
                viewModel.userInfoLiveData.value = null
            }
        }
    }
}
