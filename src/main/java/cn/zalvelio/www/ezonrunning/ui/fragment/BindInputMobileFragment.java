/*
 * Phone-number entry step. Unlike the email screens, it calls EzonHttpApi directly instead of
 * going through a view model. onRightClick requires a non-empty number that passes
 * PhoneUtils.isValidPhone, then either asks whether it is registered or requests a captcha at
 * once. Replies go to ExistMobileCallback and SendCaptchaCallback, which are given this fragment
 * and the number. All arguments are read in buildTitleTopBar, since initView is empty.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.app.EzonRunningApplication;
import cn.zalvelio.www.ezonrunning.utils.PhoneUtils;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

/**
 * 填入手机号Fragment
 */
public class BindInputMobileFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * 重置密码时为true,绑定新手机号时为false
     */
    boolean resetPwd;
    private boolean checkPhoneExist;
    /**
     * Defaults to true. When false, both the back key and the top-bar back button do nothing.
     */
    private boolean canBack;


    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        // Arguments are read here rather than in initView, so these fields are unset until the top
        // bar has been built.
        String title = getArguments().getString("title", getString(R.string.tips_reg_new));
        String input = getArguments().getString("input", "");
        canBack  = getArguments().getBoolean("canback", true);
        etPhone.setText(input);
        etPhone.setSelection(input.length());
        resetPwd = getArguments().getBoolean("isResetPwd", false);
        checkPhoneExist = getArguments().getBoolean("checkPhoneExist", false);

        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(title);
        topBar.setRightText(getString(R.string.title_next));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);

        etPhone.requestFocus();//默认弹出软键盘
        // setShowSoftInputOnFocus exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            etPhone.setShowSoftInputOnFocus(true);
        }
        // Schedules a FocusPhoneRunnable holding this fragment to run 500 ms later.
        postRunable(new FocusPhoneRunnable(this), 500);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_input_mobile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // The back key is always consumed, even when canBack is false, so it never reaches the
        // default handling. All other keys go to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(canBack){
                onLeftClick();
            }
            return true;
        }

        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onLeftClick() {
        // With canBack false, the back arrow in the top bar has no effect.
        if (canBack) {
            getActivity().finish();
        }
    }

    @Override
    public void onRightClick() {
            /**判断是否需要通过网络判断手机号是否注册*/
            String mobile = etPhone.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastHelper.makeText(getActivity(), "请填写手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!PhoneUtils.isValidPhone(mobile)) {
                ToastHelper.makeText(getActivity(), "请填写有效的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The existence check uses fixed area code 86. showLoading is called before the
            // request, and this class never hides the spinner itself.
            if(checkPhoneExist){
                Bind.ExistMobileRequest existMobileRequest = Bind.ExistMobileRequest.newBuilder()
                        .setAreaCode(86)
                        .setMobile(mobile)
                        .build();
                showLoading();
                EzonHttpApi.checkMobileExist(EzonRunningApplication.getApplication(), existMobileRequest, new ExistMobileCallback(this, mobile));

            } else {
                sendCaptcha(mobile, 86);
            }
    }

    /**
     * The request carries area code 86. phone and areaCode are handed to SendCaptchaCallback
     * together with this fragment.
     */
    final void sendCaptcha(String phone, int areaCode){
        Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder()
                .setAreaCode(86)
                .setMobile(phone)
                .setChangePwd(resetPwd)
                .build();
        EzonHttpApi.sendMobileCaptcha(getActivity(), request, new SendCaptchaCallback(this, phone, areaCode));
    }

    /**
     * Builds the "phone", "areaCode" and "isResetPwd" arguments for the mobile captcha screen;
     * this class itself never calls this method.
     */
    final void openCaptchaFragment(String phone, int areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("areaCode", areaCode);
        bundle.putBoolean("isResetPwd", resetPwd);
        FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_MOBILE_CAPTCHA", bundle);
    }

}
