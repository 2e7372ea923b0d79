/*
 * Acts as a bridge screen that launches a uni mini app once its view model decides which one to
 * open. show() starts it with no transition; initView injects the view model and observes its
 * ready-app-id and result-message live data, then calls startCheck(). An arriving id opens the
 * mini app with the current account info as arguments, and an arriving result message is toasted
 * if non-empty and closes this screen.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MiniAppCommonViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.minapp.MiniAppManager
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import io.dcloud.feature.sdk.DCUniMPSDK
import javax.inject.Inject

/**
 * 请使用静态方法[MiniAppDirectActivity.show]跳转到页面，切勿直接startActivity
 */
class MiniAppDirectActivity : BaseActivity() {
    override fun changeTheme(): Boolean = false

    @Inject
    lateinit var viewModel: MiniAppCommonViewModel

    companion object {
        @JvmStatic
        fun show(context: Context?) {
            context?.let {
                // The given context starts the activity, and when it is an Activity its pending
                // transition is overridden with 0, 0 so no animation plays.
                it.startActivity(Intent(it, MiniAppDirectActivity::class.java))
                if (context is Activity) {
                    //过渡动画不显示。
                    context.overridePendingTransition(0, 0)
                }
            }
        }
    }

    private fun openUniApp(miniAppId: String) {
        try {
            val args = MiniAppManager.getAccountInfo()
            EZLog.d("startApp  miniAppId :$miniAppId .. args :$args")
            // Any exception from reading account info or starting the app is only printed, so this
            // screen stays open unless a result message later finishes it.
            DCUniMPSDK.getInstance().startApp(
                this,
                miniAppId, UniAppSplashView::class.java, null, args
            )
            //设置为底部弹入效果,无效果0
            overridePendingTransition(R.anim.chart_bottom_in, R.anim.chart_top_out)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run before viewModel is read, because a lateinit property read early
        // throws.
        AppInjector.builder().module(FragmentViewModelModule(this)).build()
            .inject(this)
        observeToastAndLoading(viewModel)
        // The !! throws if the live data emits null.
        viewModel.getReadyAppId.observe(this, Observer { url ->
            openUniApp(url!!)
        })
        viewModel.getResultMessage.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                showToast(it)
            }
            // finish() runs for every result message; an empty one only skips the toast.
            finish()
        })
        viewModel.startCheck()
    }


}
