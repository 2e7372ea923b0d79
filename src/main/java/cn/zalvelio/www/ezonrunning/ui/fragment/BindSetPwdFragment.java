/*
 * Final step of the phone flow. It reads the phone, captcha, area code and reset flag passed from
 * BindMobileCaptchaFragment, takes a new password, and sends either a change-password or a
 * bind-mobile request depending on isResetPwd. Both requests carry the same area code, phone,
 * password and captcha. On a status 0 reply the flow's screens are closed through
 * exitSomeFragmentOrActivity, and binding also stores the returned user info and may open
 * MainActivity.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.ui.LoginActivity;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class BindSetPwdFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private String phone;
    private String captcha;
    private int areaCode;
    private boolean isResetPwd;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        // The title depends on isResetPwd, which initView sets from the arguments.
        titleTopBar.setTitle(isResetPwd ? getString(R.string.reset_pwd):getString(R.string.new_set_pwd));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
        etPwd.requestFocus();
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_set_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        phone = getArguments().getString("phone");
        captcha = getArguments().getString("captcha");
        // -1000 marks a missing area code, so a real code of 0 still passes the check below.
        areaCode = getArguments().getInt("areaCode",-1000);
        isResetPwd = getArguments().getBoolean("isResetPwd",false);
        // If any value is missing, a generic error is shown and the screen closes before a
        // password can be entered.
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha) || areaCode == -1000){
            showToast(getResources().getString(R.string.msg_error));
            onLeftClick();
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        String pwd = etPwd.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            showToast(getResources().getString(R.string.pls_new_pwd));
            return;
        }
        // Length must be 8 to 20 inclusive, so 7 or 21 characters are rejected while 8 and 20
        // pass. Empty input was already caught above with its own message.
        if(pwd.length()< 8 || pwd.length()>20){
            showToast(getResources().getString(R.string.tip_num_pwd));
            return;
        }
        // Loading is shown once here and hidden in both reply callbacks, whatever the status.
        showLoading();
        if(isResetPwd){
            Bind.ChangePwdRequest request  = Bind.ChangePwdRequest.newBuilder().setAreaCode(areaCode).setMobile(phone).setPassword(pwd).setCaptcha(captcha).build();
            EzonHttpApi.changePassword(getActivity(), request, (status,msg,response)->{
                hideLoading();
                if(status==0){
                    showToast(getResources().getString(R.string.pwd_has_reset));
                    // The reset path closes this flow's three screens but leaves the login screen
                    // open.
                    exitSomeFragmentOrActivity(BindInputMobileFragment.class.getName(),BindMobileCaptchaFragment.class.getName(),BindSetPwdFragment.class.getName());
                }
            });
        } else {
            Bind.BindMobileRequest bindMobileRequest  = Bind.BindMobileRequest.newBuilder().setAreaCode(areaCode).setMobile(phone).setPassword(pwd).setCaptcha(captcha).build();
            EzonHttpApi.bindMobile(getActivity(), bindMobileRequest, (status, msg, response)->{
                hideLoading();
                if(status==0){
                    // The reply is stored as the current user and the device list is synced before
                    // any navigation.
                    UserCacheManager.getInstance().saveUserInfo(response);
                    UserCacheManager.getInstance().syncDeviceList();
                    // If MainActivity is not yet on the activity stack, it is opened and the toast
                    // reports registration; otherwise the toast reports a bind.
                    if(!ActivityStack.getInstance().hasActivity(MainActivity.class)){
                        MainActivity.show(getActivity());
                        showToast(getResources().getString(R.string.reg_success));
                    } else {
                        showToast(getResources().getString(R.string.bind_success));
                    }
                    // Unlike the reset path, this list also includes LoginActivity among the
                    // screens to close.
                    exitSomeFragmentOrActivity(BindInputMobileFragment.class.getName(),BindMobileCaptchaFragment.class.getName(),LoginActivity.class.getName(),BindSetPwdFragment.class.getName());
                }
            });
        }
    }

    @Override
    public void onTitileClick() {

    }
}
