/*
 * Final step of the email flow. It reads the address, code, area code and reset flag from its
 * arguments, checks the new password, and then calls EzonHttpApi directly: either to change the
 * password (reset) or to bind the address with that password. On result code 0, both paths close
 * the three email-flow screens. The bind path also caches the returned user data, refreshes the
 * device list, and opens MainActivity when it is not already on the activity stack.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class BindEmailSetPwdFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {
    private String phone;
    private String captcha;
    private boolean resetPwd;
    private int areaCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_email_set_pwd;
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        // The title depends on resetPwd, which initView sets. If this runs before initView,
        // resetPwd is still false and the new-password title appears.
        topBar.setTitle(getResources().getString(resetPwd ? R.string.reset_pwd : R.string.new_set_pwd));
        topBar.setRightText(getResources().getString(R.string.text_sure));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_main));
        topBar.setOnTopBarClickCallback(this);
        etPwd.requestFocus();//默认弹出软键盘
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        phone = getArguments().getString("phone");
        captcha = getArguments().getString("captcha");
        // -1000 marks a missing value, because 0 is a legitimate area code that the captcha screen
        // passes.
        areaCode = getArguments().getInt("areaCode", -1000);
        resetPwd = getArguments().getBoolean("isResetPwd", false);
        // Any missing input shows an error toast and closes the screen. For example, opening it
        // without "captcha" fails here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha) || areaCode == -1000) {
            showToast(getResources().getString(R.string.msg_error));
            onLeftClick();
        }
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast(getResources().getString(R.string.pls_new_pwd));
            return;
        }
        // Accepts 8 to 20 characters inclusive: a 7-character password is rejected and a
        // 20-character one is accepted. No content rules are applied.
        if (pwd.length() < 8 || pwd.length() > 20) {
            showToast(getResources().getString(R.string.tip_num_pwd));
            return;
        }
        // The spinner is hidden in each callback whatever the code; a non-zero code shows nothing
        // further from this screen.
        showLoading();
        if (resetPwd) {
            Bind.ChangePwdRequest changePwdRequest = Bind.ChangePwdRequest.newBuilder().setAreaCode(areaCode)
                    .setMobile(phone)
                    .setPassword(pwd)
                    .setCaptcha(captcha)
                    .build();
            EzonHttpApi.changePassword(getActivity(), changePwdRequest, (code, error, data) -> {
                hideLoading();
                if (code == 0) {
                    showToast(getResources().getString(R.string.pwd_has_reset));
                    // Closes the email-flow screens by class name, so the user does not return to
                    // them.
                    exitSomeFragmentOrActivity(BindEmailInputFragment.class.getName(), BindEmailCaptchaFragment.class.getName(), BindEmailSetPwdFragment.class.getName());
                }
            });
        } else {
            Bind.BindMobileRequest bindMobileRequest = Bind.BindMobileRequest.newBuilder().setAreaCode(areaCode)
                    .setMobile(phone)
                    .setPassword(pwd)
                    .setCaptcha(captcha)
                    .build();
            EzonHttpApi.bindMobile(getActivity(), bindMobileRequest, (code, error, data) -> {
                hideLoading();
                if (code == 0) {
                    // The returned data is cached before the device list is synced and before
                    // MainActivity may be opened.
                    UserCacheManager.getInstance().saveUserInfo(data);
                    UserCacheManager.getInstance().syncDeviceList();
                    // If MainActivity is absent, this was a fresh registration: open it and show
                    // the registration toast. Otherwise, report a successful binding.
                    if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                        MainActivity.show(getActivity());
                        showToast(getResources().getString(R.string.reg_success));
                    } else {
                        showToast(getResources().getString(R.string.bind_success));
                    }
                    exitSomeFragmentOrActivity(BindEmailInputFragment.class.getName(), BindEmailCaptchaFragment.class.getName(), BindEmailSetPwdFragment.class.getName());
                    // After the flow screens close, the remaining back-stack activities held by
                    // ActivityStack are finished as well.
                    ActivityStack.getInstance().finishBackupActivities();
                }
            });
        }
    }


}
