/*
 * Gates an action on account binding. If the account is bound, the callback runs at once. If not,
 * a login screen is opened, chosen by the two flags and the system language.
 */
package cn.zalvelio.www.ezonrunning.aspect

import android.app.Activity
import android.content.Context
import cn.zalvelio.www.ezonrunning.ui.LoginActivity
import cn.zalvelio.www.ezonrunning.ui.LoginDirectActivity
import cn.zalvelio.www.ezonrunning.ui.LoginPhoneActivity
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.MetaDataUtils

object LoginChecker {
    /**
     * @param context 导致跳转登录的Activity，一般不传或传Activity，较少情况传递Application
     * @param finishActivity 跳转登录后，是否结束当前页面
     * @param gotoDirectLogin 跳转登录页时，跳转到直登页而不是登录页
     */
    @JvmStatic
    @JvmOverloads
    fun needLogin(
        context: Context?,
        finishActivity: Boolean = true,
        gotoDirectLogin: Boolean = false,
        callback: () -> Unit
    ) {
        // The callback runs only in the bound case, and nothing here stores it for after login.
        if (UserCacheManager.getInstance().isAccountBound) {
            callback()
        } else {
            context?.also {
                if (finishActivity) {
                    // With gotoDirectLogin, non-Chinese locales open LoginDirectActivity and
                    // Chinese locales open LoginPhoneActivity; otherwise the plain LoginActivity
                    // is shown.
                    if (!gotoDirectLogin)
                        LoginActivity.show(it)
                    else if (!MetaDataUtils.isZhLanguage())
                        LoginDirectActivity.show(it)
                    else
                        LoginPhoneActivity.show(it)
                } else {
                    // When the current page is kept, the plain login page opens through
                    // launchKeepBack, and the direct-login choice is the same as above.
                    if (!gotoDirectLogin)
                        LoginActivity.launchKeepBack(it)
                    else if (!MetaDataUtils.isZhLanguage())
                        LoginDirectActivity.show(it)
                    else
                        LoginPhoneActivity.show(it)
                }
            }
        }
        // This runs after either branch. With the default finishActivity=true, an Activity context
        // is finished even when the account was bound and the callback ran; an Application context
        // is never finished.
        if (context != null && finishActivity && context is Activity) {
            context.finish()
        }
    }
}
