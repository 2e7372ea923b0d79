/*
 * Runs the phone sign-in screen: login with mobile number and password, registration and password
 * reset through a mobile-input fragment, and WeChat, Weibo and QQ sign-in through
 * ThirdPlatManager. Both kinds of sign-in send a request through the injected view model, and its
 * user-info LiveData drives saving the account and moving to MainActivity. The GUEST intent extra
 * decides whether the cached user is cleared before a request. The activity registers as
 * ThirdPlatManager's callback before each authorize call and clears it in onDestroy.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager;
import cn.zalvelio.www.ezonrunning.ui.fragment.PrivacyStatementFragment;
import cn.zalvelio.www.http.UserCacheManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import javax.inject.Inject;

@InitLayoutRes(layoutId = R.layout.activity_login_phone, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class LoginPhoneActivity extends BaseActivity implements ThirdPlatManager.AuthCallback {

    /**
     * Bound views are assigned by LoginPhoneActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_reg)
    TextView btnReg;
    @BindView(R.id.btn_forget)
    TextView btnForget;
    @BindView(R.id.btn_wx)
    ImageView btnWx;
    @BindView(R.id.btn_wb)
    ImageView btnWb;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    /**
     * Injected in initView before observeLiveData uses it.
     */
    @Inject
    BestPerformanceViewModel viewModel;

    @Override
    protected boolean isMainBefore() {
        return true;
    }

    /**
     * The cached user is cleared only when the GUEST extra is absent or false, so a guest arriving
     * here keeps whatever is cached. Results arrive through the user-info observer, not as a
     * return value.
     */
    private void signInPlatform(String openId, String nickName, String avatarUrl, User.UserGender gender, Bind.ThirdPlatform from) {
        if (!getIntent().getBooleanExtra("GUEST", false)) {
            UserCacheManager.getInstance().clearUserCache();
        }
        EZLog.d("LoginActivity", "signinPlatform ...........");
        Sign.SignInPlatformRequest req = Sign.SignInPlatformRequest.newBuilder()
                .setIconUrl(avatarUrl)
                .setGender(gender)
                .setPlatform(from)
                .setNickName(nickName)
                .setOpenId(openId)
                .build();
        viewModel.signInByPlatform(req);
    }

    /**
     * The cache is cleared under the same GUEST rule before validation, so even an empty field
     * clears it. An empty phone number or password shows a prompting toast and sends nothing.
     * Otherwise the text goes out exactly as typed, without trimming, and the area code is fixed
     * at 86 regardless of input.
     */
    private void loginWithMobile() {
        if (!getIntent().getBooleanExtra("GUEST", false)) {
            UserCacheManager.getInstance().clearUserCache();
        }
        String accountStr = etPhone.getText().toString();
        String pwdStr = etPwd.getText().toString();
        if (TextUtils.isEmpty(accountStr)) {
            ToastHelper.makeText(LoginPhoneActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwdStr)) {
            ToastHelper.makeText(LoginPhoneActivity.this, "请填写密码", Toast.LENGTH_SHORT).show();
            return;
        }

        Sign.SignInMobileRequest req = Sign.SignInMobileRequest.newBuilder()
                .setMobile(accountStr)
                .setPassword(pwdStr)
                .setAreaCode(86)
                .build();
        viewModel.signInByMobile(req);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        DaggerAccountComponent
                .builder()
                .setModule(new FragmentViewModelModule(this))
                .build()
                .inject(this);
        // The title and back text take their color from the theme attribute, and the title size is
        // applied in pixels from the dimension resource.
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize((R.dimen.title_text_size)));

        // Pre-fills the phone field with the value stored in preferences under "account", or
        // leaves it empty when none is stored.
        etPhone.setText(SPUtils.readSP("account", ""));
        // The GO action on the password keyboard submits the form. Returning true consumes every
        // editor action, including the ones that do nothing here.
        etPwd.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_GO){
                loginWithMobile();
            }
            return true;
        });
        showPrivacyStatement();
        observeLiveData();
    }
    /**
     * Reloads the account with true and toasts success. It then either finishes back to an
     * existing MainActivity or opens a new one with true, calling finishBackupActivities in both
     * cases.
     */
    private void onLoginSucceeded() {
        UserCacheManager.getInstance().reloadAccount(true);
        ToastHelper.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            ActivityStack.getInstance().finishBackupActivities();
            finish();
        } else {
            MainActivity.show(this, true);
            ActivityStack.getInstance().finishBackupActivities();
        }
    }

    /**
     * Shown until SPUtils reports it as shown, and not cancelable, so accept or reject must be
     * chosen; the Chinese page here is privacy_statement.html.
     */
    private void showPrivacyStatement() {
        if (!SPUtils.hasPrivacyStatementShown()) {
            PrivacyStatementFragment fragment = new PrivacyStatementFragment();
            fragment.setOkText(getString(cn.zalvelio.www.ezonrunning.R.string.text_accept));
            fragment.setCancelText(getString(cn.zalvelio.www.ezonrunning.R.string.text_reject));
            fragment.setCancelable(false);
            fragment.show(this, MetaDataUtils.isZhLanguage() ? "file:///android_asset/privacy_statement.html" : "file:///android_asset/privacy_statement_en.html");
        }
    }

    /**
     * Each user-info emission is delivered only while this activity is active; it is saved to the
     * user cache and then triggers onLoginSucceeded.
     */
    private void observeLiveData() {
        observeToastAndLoading(viewModel);

        viewModel.getUserInfoLiveData().observe(this, userInfoResponse -> {

            EZLog.d("LoginAcitivity", " >>>>>>>>>>>>>>>>>>>>>>> userInfoResponse :" + userInfoResponse);

            UserCacheManager.getInstance().saveUserInfo(userInfoResponse);
            onLoginSucceeded();
        });
    }

    /**
     * bundle stays null except in the registration case, which fills it and falls into the reset
     * case; the null check there keeps the reset arguments from overwriting the registration ones.
     * Both cases open FRAGMENT_BIND_INPUT_MOBILE with checkPhoneExist true and the current phone
     * text, and only reset adds isResetPwd. For example, tapping register passes the tips_reg_new
     * title, the typed number and checkPhoneExist, without isResetPwd.
     */
    @OnClick({R.id.btn_wx, R.id.btn_wb, R.id.btn_reg, R.id.btn_email, R.id.btn_login, R.id.btn_forget, R.id.btn_qq})
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.btn_wx:
                ThirdPlatManager.getInstance().setCallback(this);
                ThirdPlatManager.getInstance().authorize(Wechat.NAME);
                break;
            case R.id.btn_wb:
                ThirdPlatManager.getInstance().setCallback(this);
                ThirdPlatManager.getInstance().authorize(SinaWeibo.NAME);
                break;
            case R.id.btn_qq:
                ThirdPlatManager.getInstance().setCallback(this);
                ThirdPlatManager.getInstance().authorize(QQ.NAME);
                break;
            // Email login replaces this screen instead of stacking on it.
            case R.id.btn_email:
                LoginActivity.show(this);
                finish();
                break;
            case R.id.btn_reg:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.tips_reg_new));
                bundle.putString("input", etPhone.getText().toString());
                bundle.putBoolean("checkPhoneExist", true);
                // falls through to open the mobile input page with the registration arguments
            case R.id.btn_forget:
                if(bundle == null){
                    bundle = new Bundle();
                    bundle.putString("title", getString(R.string.reset_pwd));
                    bundle.putBoolean("checkPhoneExist", true);
                    bundle.putBoolean("isResetPwd", true);
                    bundle.putString("input", etPhone.getText().toString());
                }
                FragmentLoaderActivity.show(this, "FRAGMENT_BIND_INPUT_MOBILE", bundle);
                break;
            case R.id.btn_login:
                loginWithMobile();
                break;
        }
    }


    /**
     * Opens the screen; the push-up and zoom-exit transition applies only when started from an
     * Activity.
     */
    public static void show(Context context) {
        Intent i = new Intent(context, LoginPhoneActivity.class);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(cn.zalvelio.www.ezonrunning.R.anim.page_push_up, cn.zalvelio.www.ezonrunning.R.anim.page_zoom_exit);
        }
    }

    /**
     * Shows the loading indicator when ThirdPlatManager begins authorization; onFinish clears it.
     */
    @Override
    public void onAuthStart() {
        showLoading(true);
    }

    /**
     * Codes -1, -2 and -3 show a toast and stop. -1 shows the SDK message when non-empty and a
     * failure text otherwise, -2 a cancel text, and -3 a failure text that mentions the network.
     * Any other code is treated as granted, and the user is read from the platform's PlatformDb.
     */
    @Override
    public void onResult2(Platform platform, int auth_code, String msg) {
        EZLog.d("LoginActivity", "auth_code :" + auth_code + ", msg :" + msg);
        if (auth_code == -1) {
            ToastHelper.makeText(this, TextUtils.isEmpty(msg) ? "授权失败" : msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (auth_code == -2) {
            ToastHelper.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
            return;
        }
        if (auth_code == -3) {
            ToastHelper.makeText(this, "授权失败,请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        PlatformDb db = platform.getDb();
        String genderStr = db.getUserGender();
        String openId = db.getUserId();
        String avatarUrl = db.getUserIcon();
        String nickName = db.getUserName();
        Bind.ThirdPlatform thirdPlatform = null;
        // Only WeChat, Weibo and QQ map to a server platform; any other name gets the unsupported
        // toast and no request is sent.
        if (Wechat.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.Wechat;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.Weibo;
        } else if (QQ.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.QQ;
        }
        if (thirdPlatform == null) {
            ToastHelper.makeText(this, "不支持的第三方平台", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastHelper.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
        // Only "m" gives male; any other value, null included, gives female.
        User.UserGender gender = "m".equals(genderStr) ? User.UserGender.male : User.UserGender.female;
        signInPlatform(openId, nickName, avatarUrl, gender, thirdPlatform);
    }

    /**
     * Clears the loading indicator shown by onAuthStart once authorization ends.
     */
    @Override
    public void onFinish() {
        hideLoadingForce();
    }


    /**
     * Detaches this activity from the ThirdPlatManager singleton, set in onClick, before the base
     * class tears down.
     */
    @Override
    protected void onDestroy() {
        ThirdPlatManager.getInstance().setCallback(null);
        super.onDestroy();
    }
}
