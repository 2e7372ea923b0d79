/*
 * When user info arrives, passes its refresh token to the activity's static state updater and then
 * logs receipt; a null response throws before either step.
 */
package cn.zalvelio.www.ezonrunning.ui

import androidx.lifecycle.Observer

import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.utils.EZLog

internal class StravaTokenObserver<T> constructor(private val activity: ThirdPartyApplicationActivity) : Observer<User.GetUserInfoResponse?> {
    override fun onChanged(response: User.GetUserInfoResponse?) {
        ThirdPartyApplicationActivity.updateStravaState(
            activity,
            response!!.getStravaRefreshToken()
        )
        EZLog.d("ThirdPartyApplicationActivity  stravaRefreshToken received")
    }

}
