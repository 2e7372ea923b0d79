/*
 * Second step of the email flow. It reads the address (under "phone"), the area code and the reset
 * flag from its arguments. It lets the user resend the code, submits the typed code to the
 * injected view model, and opens the password step once getCaptchaVerified reports success.
 * Injection must run before observeLiveData, because every observer is attached to the injected
 * view model. The timer button is started as soon as the screen opens, because the previous screen
 * has already sent the first code.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.view.TimerButton;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import javax.inject.Inject;

/**
 * 验证邮箱验证码
 */
public class BindEmailCaptchaFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback{
    /**
     * Address being verified, read from the "phone" argument and empty when that argument is
     * absent; it is sent in the mobile field of each request.
     */
    private String phone;
    private int areaCode;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_get_captcha)
    TimerButton btnGetCaptcha;
    /**
     * Code the user last submitted; it is kept in a field so that openSetPwdFragment forwards
     * exactly the value that was sent for verification.
     */
    private String captcha = "";
    /**
     * True selects the password-reset path; it is sent as the change-password flag and forwarded
     * to the next screen.
     */
    private boolean resetPwd;
    @Inject
    BindMobileViewModel viewModel;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before observeLiveData, otherwise viewModel is still null when the observers
        // are attached.
        DaggerAccountComponent.builder().setModule(new FragmentViewModelModule(this)).build().inject(this);
        phone = getArguments().getString("phone", "");
        areaCode = getArguments().getInt("areaCode", 0);/**默认为0*/
        resetPwd = getArguments().getBoolean("isResetPwd", false);
        // Shown on entry without a request, since the code already went out on the previous
        // screen.
        ToastHelper.makeText(getActivity(), getResources().getString(R.string.code_has_send_email), Toast.LENGTH_SHORT).show();
        //其实验证码已经发送成功了,只不过在发送时未进行倒计时,因此此处直接通知发送成功.
        btnGetCaptcha.sendSuccess();
        observeLiveData();
    }

    private void observeLiveData() {
        observeToastAndLoading(viewModel);
        // Whenever a request starts loading, the button is put back into its ready() state.
        viewModel.getLoaddingLiveData().observe(this, loadingStatus -> {
            if (loadingStatus.isLoading()) {
                btnGetCaptcha.ready();
            }
        });
        // Result of a resend from onClick: true calls sendSuccess and shows the sent toast again,
        // and false calls sendFail.
        viewModel.getCaptchaSent().observe(this, success -> {
            if (success) {
                btnGetCaptcha.sendSuccess();
                showToast(getString(R.string.code_has_send_email));
            } else {
                btnGetCaptcha.sendFail();
            }
        });
        // Only a true result navigates; a false result does nothing in this observer.
        viewModel.getCaptchaVerified().observe(this, success -> {
            if (success) {
                openSetPwdFragment();
            }
        });//验证码校验结果
        viewModel.getMobileExists().observe(this, success -> {
            if (success) {
                showToast(getResources().getString(R.string.email_no_reg));//邮箱没有注册 不能进行重置密码
            }
        });
    }

    /**
     * Resend handler: builds the same kind of send request as the input screen, with area code 0,
     * the address in the mobile field and the reset flag.
     */
    @OnClick(R.id.btn_get_captcha)
    public void onClick(){
        Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder()
                .setAreaCode(0)
                .setMobile(phone)
                .setChangePwd(resetPwd)
                .build();
        viewModel.sendMobileCaptcha(request);
    }


    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setTitle(getResources().getString(R.string.fill_code));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setRightText(getResources().getString(R.string.title_next));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_main));
        topBar.setOnTopBarClickCallback(this);
        etCaptcha.requestFocus();//默认弹出软键盘
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    /**
     * Confirm handler. An empty field shows a toast and sends nothing; otherwise the code is
     * submitted and the answer comes back through the getCaptchaVerified observer.
     */
    @Override
    public void onRightClick() {
        captcha = etCaptcha.getText().toString();
        if(TextUtils.isEmpty(captcha)){
            ToastHelper.makeText(getActivity(), getResources().getString(R.string.pls_fill_code), Toast.LENGTH_SHORT).show();
            return;
        }
        Bind.VerifyMobileCaptchaRequest verifyMobileCaptchaRequest = Bind.VerifyMobileCaptchaRequest.newBuilder()
                .setAreaCode(areaCode)
                .setMobile(phone)
                .setCaptcha(captcha)
                .build();
        viewModel.verifyMobileCaptcha(verifyMobileCaptchaRequest);
    }

    /**
     * Passes the four keys that BindEmailSetPwdFragment reads. "areaCode" is always present here
     * (0 by default), so that screen's -1000 check for a missing value does not trip on it.
     */
    private void openSetPwdFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("captcha", captcha);
        bundle.putInt("areaCode", areaCode);
        bundle.putBoolean("isResetPwd", resetPwd);
        FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_EMAIL_SETPWD", bundle);
    }
}
