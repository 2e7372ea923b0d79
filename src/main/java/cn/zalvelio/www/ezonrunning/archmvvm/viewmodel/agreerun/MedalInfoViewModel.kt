/*
 * Exposes LiveData for a user's common info, their latest medal list and a count, next to three
 * repository instances. The only behavior shown is performRefresh, which ends the loading display.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.AppRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.UserRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.social.SocialRepository
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.protocbuf.entity.User

class MedalInfoViewModel(application: Application) : BaseViewModel(application) {
    // 用户信息数据接口
    private val userRepository = UserRepository()
    private val commonRepository = SocialRepository()
    private val invitationRepository = AppRepository()


    val userInfoLiveData = MediatorLiveData<User.UserCommonInfo>()
    val lastMedalListLiveData = MediatorLiveData<Medal.GetLastMedalListResponse>()

    val countLiveData = MediatorLiveData<Long>()

    /**
     * A request the callbacks report on has ended, with or without success.
     */
    fun performRefresh() {
        // Calls hideLoading and nothing else, so none of the LiveData fields change.
        hideLoading()
    }
}
