/*
 * Registers an account by email in two steps through BindMobileViewModel. The get-code button
 * checks the typed address with checkMobileExists, and the agree button sends the address and code
 * to verifyMobileCaptcha. Results come back through LiveData observers set up in initView. The
 * sent flag drives the timer button and a toast, an existing address shows an already-registered
 * toast, and a verified code opens the set-password fragment with the values saved by the last
 * submit. Both requests put the address in the mobile field with area code 0.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager;
import cn.zalvelio.www.ezonrunning.view.TimerButton;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;

import javax.inject.Inject;

@InitLayoutRes(layoutId = R.layout.activity_email_reg, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class EmailRegActivity extends BaseActivity {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_get_captcha)
    TimerButton btnGetCaptcha;

    /**
     * These fields are set only by submitRegistration and are read later by gotoSetPassword once
     * verification succeeds; both start empty.
     */
    private String email = "";
    private String captcha = "";

    @Inject
    BindMobileViewModel viewModel;

    /**
     * Reads the address without storing it in email. An empty field stops here with a hint toast
     * and moves focus back to the field.
     */
    private void requestCaptcha() {
        String mobile = etEmail.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.hint_email));
            etEmail.requestFocus();
            return;
        }
        Bind.ExistMobileRequest existReq = Bind.ExistMobileRequest.newBuilder()
            .setAreaCode(0)
            .setMobile(mobile)
            .build();
        viewModel.checkMobileExists(existReq, true);
    }

    /**
     * The address is checked before the code, so an empty address is reported first. Both values
     * are stored before the request, so the verified-code observer can pass them on.
     */
    private void submitRegistration() {
        email = etEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.hint_email));
            etEmail.requestFocus();
            return;
        }
        captcha = etCaptcha.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            showToast(getString(R.string.pls_fill_code));
            etCaptcha.requestFocus();
            return;
        }
        Bind.VerifyMobileCaptchaRequest captchaReq = Bind.VerifyMobileCaptchaRequest.newBuilder()
            .setAreaCode(0)
            .setMobile(email)
            .setCaptcha(captcha)
            .build();
        viewModel.verifyMobileCaptcha(captchaReq);
    }

    private void gotoSetPassword() {
        // 验证成功后，跳转到设置密码界面
        Bundle params = new Bundle();
        // The address goes under the "phone" key, with area code 0 and isResetPwd false; the
        // fragment is chosen by its name string.
        params.putString("phone", email);
        params.putString("captcha", captcha);
        params.putInt("areaCode", 0);
        params.putBoolean("isResetPwd", false);
        FragmentLoaderActivity.show(EmailRegActivity.this, "FRAGMENT_BIND_EMAIL_SETPWD", params);
    }

    @OnClick({R.id.btn_agree_reg, R.id.btn_get_captcha})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_captcha:  // 触发发送验证码
                requestCaptcha();
                break;
            case R.id.btn_agree_reg: // 提交注册
                submitRegistration();
                break;
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, EmailRegActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle bundle) {
        setNotifyBarGrayM();
        // Injection must happen before observeLiveData, which reads viewModel.
        DaggerAccountComponent.builder()
            .setModule(new FragmentViewModelModule(this))
            .build()
            .inject(this);
        observeLiveData();
    }

    private void observeLiveData() {
        observeToastAndLoading(viewModel);
        // The button reads "Sending" only while the code is sent (the send's overlay status), not
        // during the address check or the code's verification, which raise the general loading.
        viewModel.getOverlayLiveData().observe(this, status -> {
            if (status.isLoading()) {
                btnGetCaptcha.ready();
            }
        });
        // true calls sendSuccess and shows the code-sent toast; false calls sendFail.
        viewModel.getCaptchaSent().observe(this, result -> {
            if (result) {
                btnGetCaptcha.sendSuccess();
                showToast(getString(R.string.code_has_send_email));
            } else {
                btnGetCaptcha.sendFail();
            }
        });
        viewModel.getCaptchaVerified().observe(this, verified -> {
            // Only true opens the next screen; false does nothing here.
            if (verified) {
                gotoSetPassword();
            }
        });
        viewModel.getMobileExists().observe(this, mobileCanUse -> {
            if (mobileCanUse) {
                showToast(getResources().getString(R.string.email_has_reg));
            }
        });
    }

    @Override
    protected boolean isMainBefore() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the callback held by the shared ThirdPlatManager instance before the activity is
        // destroyed.
        ThirdPlatManager.getInstance().setCallback(null);
        super.onDestroy();
    }
}
