/*
 * Shows the log-off confirmation screen. Cancel just closes it, while Submit starts a chain of
 * warning dialogs. After the last warning is confirmed, loadBindStatus is called. When bindStatus
 * then emits true, the push alias is unbound, local user state is cleared, the login screen opens
 * and every activity is finished. The view model must be injected before observeLiveData or any
 * click reads it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.push.PushManager
import cn.zalvelio.www.ezonrunning.ui.LoginDirectActivity
import cn.zalvelio.www.ezonrunning.ui.LoginPhoneActivity
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import kotlinx.android.synthetic.main.fragment_account_logoff.*
import javax.inject.Inject

class AccountLogoffFragment : BaseFragment() {

    @Inject
    lateinit var viewModel: BindMobileViewModel

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // Only true leads to logout. A false emission does nothing, and the user stays on this
        // screen.
        viewModel.bindStatus.observe(this, Observer { bind ->
            if (bind) {
                performLogout()
            }
        })
    }

    private fun performLogout() {
        // The token is read first, before the listeners and user cache are cleared, and passed to
        // unbindAlias as the alias.
        val userId = UserCacheManager.getInstance().token
        PushManager.Instance.unbindAlias(userId)
        SPUtils.setAllSportLoginTips(false)
        UserCacheManager.getInstance().clearUserInfoListeners()
        UserCacheManager.getInstance().clearUserCache()
        exitToLogin()
    }

    // As after signing out: the login screen for the language, then every activity finished.
    private fun exitToLogin() {
        if (MetaDataUtils.isZhLanguage()) LoginPhoneActivity.show(activity) else LoginDirectActivity.show(activity)
        ActivityStack.getInstance().finishAll()
    }

    // Three warnings are confirmed one after another before the log-off request is sent.
    private fun showWaringDialog(index: Int) {
        // Index 0, or any value other than 1 or 2, shows warning1. Index 1 shows warning2 and
        // index 2 shows warning3.
        val message = getString(when (index) {
            1 -> R.string.text_msg_logoff_warning2
            2 -> R.string.text_msg_logoff_warning3
            else -> R.string.text_msg_logoff_warning1
        })
        val dialog = MessageDialog(requireActivity())
        dialog.setRedButton(true)
        dialog.setTitle(getString(R.string.text_logoff))
        dialog.setMessage(message)
        dialog.setListener(object : ActionListener {
            override fun onCancel() {}

            override fun onEnter() {
                // Submit opens index 0. Each confirm opens the next index, 0 to 1 to 2, and
                // confirming at 2 requests the bind status. Cancel at any step ends the chain
                // without sending anything.
                if (index < 2) {
                    showWaringDialog(index + 1)
                } else {
                    viewModel.loadBindStatus()
                }
            }
        })
        dialog.show()
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        topBar?.apply {
            setTitle(R.string.text_logoff)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_account_logoff

    override fun initView(savedInstanceState: Bundle?) {
        // Injection comes first, because both the Submit chain and observeLiveData read the
        // lateinit viewModel.
        AppInjector.builder().module(FragmentViewModelModule(this)).build().inject(this)
        tvCancel.setOnClickListener {
            finish()
        }
        tvSubmit.setOnClickListener {
            showWaringDialog(0)
        }
        observeLiveData()
    }
}
