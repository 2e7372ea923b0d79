/*
 * First step of the email flow: takes an address, optionally checks whether it is registered, then
 * requests a captcha and, once it is sent, opens the captcha screen. The steps are chained through
 * the view model's LiveData. onRightClick starts either the existence check or the send, the
 * getMobileExists observer decides whether to go on to sendCaptcha, and the getCaptchaSent
 * observer navigates. The arguments "input", "isResetPwd", "checkPhoneExist" and "title" configure
 * the screen.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import javax.inject.Inject;

/**
 * 填入邮箱Fragment
 */
public class BindEmailInputFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    @BindView(R.id.et_email)
    EditText etEmail;
    /**
     * Address last submitted, which sendCaptcha and openCaptchaFragment read. It stays "" until
     * onRightClick assigns it, because initView only fills the text field.
     */
    private String email = "";
    /**
     * 重置密码时为true,绑定新邮箱时为false
     */
    private boolean resetPwd;
    /**
     * When true, onRightClick first asks whether the address is registered; when false, it sends
     * the captcha directly.
     */
    private boolean checkPhoneExist;
    @Inject
    BindMobileViewModel viewModel;


    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setTitle(getArguments().getString("title", getString(R.string.tips_reg_new)));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setRightText(getResources().getString(R.string.title_next));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_main));
        topBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_input_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        DaggerAccountComponent.builder().setModule(new FragmentViewModelModule(this)).build().inject(this);
        // This local shadows the field and is used only to prefill the text field.
        String email = getArguments().getString("input", "");
        etEmail.setText(email);
        // Puts the cursor after the prefilled text; for an empty prefill this is position 0.
        etEmail.setSelection(email.length());
        resetPwd = getArguments().getBoolean("isResetPwd", false);
        checkPhoneExist = getArguments().getBoolean("checkPhoneExist", false);

        etEmail.requestFocus();//默认弹出软键盘
        // setShowSoftInputOnFocus exists only from API 21, so the guard avoids calling it on older
        // systems.
        if (Build.VERSION.SDK_INT >= 21) {
            etEmail.setShowSoftInputOnFocus(true);
        }
        observeLiveData();
        // Repeats the focus request 500 ms later and explicitly shows the keyboard, in case the
        // immediate request did not open it.
        postRunable(() -> {
            etEmail.requestFocus();
            etEmail.callOnClick();
            InputMethodUtils.showEditTextInput(getActivity(), etEmail);
        }, 500);
    }

    private void observeLiveData() {
        observeToastAndLoading(viewModel);
        // The loading spinner follows the view model's loading state in both directions.
        viewModel.getLoaddingLiveData().observe(this, loadingStatus -> {
            if (loadingStatus.isLoading()) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.getCaptchaSent().observe(this, success -> {
            if (success) {
                openCaptchaFragment();//跳转到验证码输入页
            }

        });//发送验证码
        // Continues only when registration matches the mode. For a reset the address must exist;
        // for a new binding it must not. Example: resetPwd false and isExist true shows
        // email_has_reg and sends no captcha.
        viewModel.getMobileExists().observe(this, isExist -> {
            if (resetPwd) {
                if (!isExist) {
                    showToast(getResources().getString(R.string.email_no_reg));//邮箱没有注册 不能重置密码
                    return;
                }
            } else {
                if (isExist) {
                    showToast(getResources().getString(R.string.email_has_reg));//邮箱已经注册
                    return;
                }
            }
            sendCaptcha();

        });//邮箱是否存在
    }


    @Override
    public void onTitileClick() {

    }

    /**
     * Sends area code 0 with the address in the mobile field. Success arrives through
     * getCaptchaSent, which opens the next screen.
     */
    private void sendCaptcha() {
        Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder()
                .setAreaCode(0)
                .setMobile(email)
                .setChangePwd(resetPwd)
                .build();
        viewModel.sendMobileCaptcha(request);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        /**判断是否需要通过网络判断邮箱是否注册*/
        email = etEmail.getText().toString();
        // Only emptiness is checked here; the address format is not validated on this screen.
        if (TextUtils.isEmpty(email)) {
            ToastHelper.makeText(getActivity(), getString(R.string.hint_email), Toast.LENGTH_SHORT).show();
            return;
        }

        if(checkPhoneExist){
            Bind.ExistMobileRequest existMobileRequest = Bind.ExistMobileRequest.newBuilder()
                    .setAreaCode(0)
                    .setMobile(email)
                    .build();
            viewModel.checkMobileExists(existMobileRequest,false);
        } else {
            sendCaptcha();
        }
    }


    /**
     * Forwards only the address and the reset flag, so the captcha screen falls back to its
     * default area code of 0.
     */
    private void openCaptchaFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", email);
        bundle.putBoolean("isResetPwd", resetPwd);
        FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_EMAIL_CAPTCHA", bundle);
    }

}
