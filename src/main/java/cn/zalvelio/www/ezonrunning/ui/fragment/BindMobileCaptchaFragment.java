/*
 * Lets the user enter the SMS captcha sent to a phone number, resend it, and verify it before
 * moving on to the password step. initView reads the phone, area code and reset-password flag from
 * the arguments. Those three values are reused unchanged in the resend request, the verify request
 * and the bundle passed onward. The resend button runs onClick, the top bar's right action runs
 * onRightClick, and only a verify reply with status 0 reaches openSetPwd.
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
import cn.zalvelio.www.ezonrunning.view.TimerButton;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Bind;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class BindMobileCaptchaFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {
    /**
     * Selects the reset-password path instead of binding; it is sent as the change-password flag
     * on resend and passed on to the next screen.
     */
    private boolean isResetPwd;

    String phone;
    private int areaCode;

    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_get_captcha)
    TimerButton btnGetCaptcha;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.get_validcode));
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setRightText(getString(R.string.title_next));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
        // Focus moves to the captcha field, so etCaptcha must already be bound when the top bar is
        // built.
        etCaptcha.requestFocus();
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_mobile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing arguments fall back to an empty phone and area code 0, but getArguments() itself
        // must not be null.
        phone = getArguments().getString("phone","");
        areaCode = getArguments().getInt("areaCode",0);
        isResetPwd = getArguments().getBoolean("isResetPwd",false);
        ToastHelper.makeText(getActivity(),getString(R.string.text_captcha_sent_format,phone),Toast.LENGTH_SHORT).show();
        // sendSuccess is called at once, matching the toast that reports a code already sent to
        // phone.
        btnGetCaptcha.sendSuccess();
    }

    @OnClick(R.id.btn_get_captcha)
    public void onClick() {
        // The button is switched with ready() before the request goes out, and the reply goes to a
        // SendCaptchaResultCallback that receives this fragment.
        btnGetCaptcha.ready();
        Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder().setAreaCode(areaCode).setMobile(phone).setChangePwd(isResetPwd).build();
        EzonHttpApi.sendMobileCaptcha(getActivity(),request,new SendCaptchaResultCallback(this));
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        final String captcha = etCaptcha.getText().toString();
        // An empty field shows a fixed prompt and sends no request.
        if(TextUtils.isEmpty(captcha)){
             ToastHelper.makeText(getActivity(),"请填写验证码",Toast.LENGTH_SHORT).show();
             return;
        }
        Bind.VerifyMobileCaptchaRequest request   = Bind.VerifyMobileCaptchaRequest.newBuilder().setAreaCode(areaCode)
                .setMobile(phone).setCaptcha(captcha).build();
        showLoading();
        // Loading is hidden for every reply, but only status 0 moves on; any other status leaves
        // the user on this screen.
        EzonHttpApi.verifyMobileCaptcha(getActivity(),request,(status,msg,response)->{
            hideLoading();
            if(status==0){
                openSetPwd(captcha);
            }
        });
    }

    private void openSetPwd(String captcha){
        // These keys and types must match what BindSetPwdFragment.initView reads, and the verified
        // captcha goes along so the password request can send it again.
        Bundle bundle = new Bundle();
        bundle.putString("phone",phone);
        bundle.putString("captcha",captcha);
        bundle.putInt("areaCode",areaCode);
        bundle.putBoolean("isResetPwd",isResetPwd);
        FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_MOBILE_SETPWD",bundle);
    }

    @Override
    public void onTitileClick() {

    }
}
