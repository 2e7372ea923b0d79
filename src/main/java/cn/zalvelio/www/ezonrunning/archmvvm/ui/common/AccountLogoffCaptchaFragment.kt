/*
 * Runs the captcha check that comes before account log-off. initView reads the cached user's
 * mobile number and area code. If there is none, it goes straight to the FRAGMENT_LOG_OFF screen.
 * Otherwise it injects the view model and attaches observers, which also sends the first captcha.
 * The right top-bar text then submits the typed code, and a true captchaVerified opens
 * FRAGMENT_LOG_OFF and closes this screen.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bind
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.TitleTopBar.TopBarClickCallback
import com.cyrorio.lib.base.widget.ToastHelper
import kotlinx.android.synthetic.main.fragment_logoff_valid_captcha.*
import javax.inject.Inject

class AccountLogoffCaptchaFragment: BaseFragment(), TopBarClickCallback {

    @Inject
    lateinit var viewModel: BindMobileViewModel

    /**
     * Both stay empty unless initView finds a cached user. areaCode is kept as text and converted
     * with NumberUtils.getInt each time a request is built.
     */
    private var account = ""
    private var areaCode = ""

    private fun observeLiveData(){
        observeToastAndLoading(viewModel)
        // Only emissions with isLoading true call ready() on the captcha button. The outcome then
        // comes through captchaSent as sendSuccess or sendFail.
        viewModel.overlayLiveData.observe(this, Observer {
            if (it.isLoading) {
                btn_get_captcha.ready()
            }
        })
        viewModel.captchaSent.observe(this, Observer {
            if (it) {
                btn_get_captcha.sendSuccess()
            } else {
                btn_get_captcha.sendFail()
            }
        })
        // Only true moves on. A false result leaves the user here to retype or resend the code.
        viewModel.captchaVerified.observe(this, Observer {
            if (it) {
                FragmentLoaderActivity.show(requireContext(), "FRAGMENT_LOG_OFF")
                finish()
            }
        })
        // The first captcha is sent only after the observers are attached, so its result reaches
        // captchaSent's observer. Each later tap on the button sends another one.
        sendCaptcha()
        btn_get_captcha.setOnClickListener {
            sendCaptcha()
        }
    }

    private fun sendCaptcha(){
        val request = Bind.SendMobileCaptchaRequest.newBuilder()
                .setMobile(account)
                .setAreaCode(NumberUtils.getInt(areaCode))
                .build()
        viewModel.sendMobileCaptcha(request)
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        topBar?.apply {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setTitle(R.string.email_code)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setRightText(getString(R.string.title_next))
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(resources.getColor(R.color.color_E34E4E))
            setOnTopBarClickCallback(this@AccountLogoffCaptchaFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_logoff_valid_captcha

    override fun initView(savedInstanceState: Bundle?) {
        val info = UserCacheManager.getInstance().userInfo
        info?.let {
            account = it.mobile.mobile
            areaCode = it.mobile.areaCode
        }
        // The return comes before injection, so an account without a mobile number skips the
        // captcha step entirely. viewModel is never set and no captcha is sent.
        if (TextUtils.isEmpty(account)) {
            FragmentLoaderActivity.show(requireContext(), "FRAGMENT_LOG_OFF")
            finish()
            return
        }
        // Injection has to run before observeLiveData, because reading the lateinit viewModel
        // earlier would throw.
        AppInjector.builder().module(FragmentViewModelModule(this)).build().inject(this)
        observeLiveData()
    }

    override fun onTitileClick() {
    }

    override fun onLeftClick() {
        finish()
    }

    /**
     * If the field is empty, a toast is shown and nothing is sent. Otherwise the code goes out
     * with the same mobile number and area code used for sending.
     */
    override fun onRightClick() {
        val captcha = et_captcha.text.toString()
        if (TextUtils.isEmpty(captcha)) {
            ToastHelper.makeText(activity, resources.getString(R.string.pls_fill_code), Toast.LENGTH_SHORT).show()
            return
        }
        val request = Bind.VerifyMobileCaptchaRequest.newBuilder()
                .setAreaCode(NumberUtils.getInt(areaCode))
                .setMobile(account)
                .setCaptcha(captcha)
                .build()
        viewModel.verifyMobileCaptcha(request)
    }
}
