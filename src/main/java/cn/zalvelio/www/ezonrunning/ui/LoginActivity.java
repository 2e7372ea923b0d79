/*
 * Signs a user in by email and password, or through Facebook or Google, and sends each request to
 * the injected view model. submitLogin and signInPlatform build the requests. The view model's
 * user-info LiveData, observed from initView, saves the returned user and calls onLoginSuccess,
 * which returns to an existing MainActivity or opens one. When Play services are available, Google
 * sign-in runs through startActivityForResult and onActivityResult; otherwise it uses the
 * third-party manager, like Facebook, whose results arrive in onResult2.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager;
import cn.zalvelio.www.http.UserCacheManager;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.google.GooglePlus;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.aspect.DebugTrace;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import javax.inject.Inject;

@InitLayoutRes(layoutId = R.layout.activity_login, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class LoginActivity extends BaseActivity implements ThirdPlatManager.AuthCallback{
    /**
     * Request code matched in onActivityResult to pick out the Google sign-in result.
     */
    int googleSignInRequestCode = 999;
    @Inject
    BestPerformanceViewModel loginViewModel;
    public static void launchKeepBack(Context context) {
        show(context, true);
    }

    public static void show(Context context) {
        show(context, true);
    }
    /**
     * The flag travels as the keyBack extra and is read in initTitleAndButtons. Only launchNoBack
     * passes false.
     */
    private static void show(Context context, boolean back) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("keyBack", back);
        context.startActivity(intent);
        // The transition is applied only when the caller is an activity, since
        // overridePendingTransition belongs to Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
        }
    }

    public static void launchNoBack(Context context) {
        show(context, false);
    }

    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_phone)
    TextView btnPhone;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_forget)
    TextView btnFroget;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_facebook)
    TextView btnFacebook;
    @BindView(R.id.btn_google)
    TextView btnGoogle;

    @DebugTrace
    private void guestLogin() {
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            ActivityStack.getInstance().finishBackupActivities();
            finish();
        } else {
            MainActivity.show(this,false);
            ActivityStack.getInstance().finishBackupActivities();
        }
    }

    @Override
    protected boolean isMainBefore() {
        return true;
    }
    private void onLoginSuccess() {
        UserCacheManager.getInstance().reloadAccount(true);
        ToastHelper.makeText(this, getString(R.string.tip_login_success), Toast.LENGTH_SHORT).show();

        // If MainActivity is already on the stack, this screen closes and returns to it; otherwise
        // MainActivity is opened with true. finishBackupActivities runs in both branches.
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            ActivityStack.getInstance().finishBackupActivities();
            finish();
        } else {
            MainActivity.show(this,true);
            ActivityStack.getInstance().finishBackupActivities();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setNotifyBarGrayM();
        btnPhone.setVisibility(View.VISIBLE);
        // The guest button stays in the layout and keeps its click binding but is hidden, so
        // guestLogin is not reachable from this screen.
        findViewById(R.id.btn_guest).setVisibility(View.GONE);
        // Injection must come before observeLiveData, which reads loginViewModel; in the other
        // order that call would hit a null field.
        DaggerAccountComponent.builder().setModule(new FragmentViewModelModule(this)).build().inject(this);
        initTitleAndButtons();

        // The saved email defaults to an empty string, so setSelection always gets a valid length
        // and puts the cursor after the last character.
        String accountEmail = (String) SPUtils.readSP("accountEmail", "");
        etEmail.setText(accountEmail);
        etEmail.setSelection(accountEmail.length());
        // Every editor action is consumed by returning true, but only GO submits; other actions do
        // nothing.
        etPwd.setOnEditorActionListener((v, actionId, event) ->  {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                submitLogin();
            }
            return true;
        });

        observeLiveData();
    }


    private void initTitleAndButtons() {
        // Defaults to true, so a launch without the extra still shows a back button.
        boolean keyBack = getIntent().getBooleanExtra("keyBack", true);
        titleTopBar.setBackable(keyBack);

        getTitleTopBar().getTitleTextView().setText(R.string.text_login_submit);

        etPwd.setHint(getResources().getString(R.string.pls_hint_input_pwd));

        btnFroget.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.VISIBLE);
        btnFacebook.setVisibility(View.VISIBLE);
        btnGoogle.setVisibility(View.VISIBLE);


    }


    private void submitLogin() {
        // The cached user is cleared before the fields are checked, so a submit rejected for an
        // empty field has already cleared it.
        UserCacheManager.getInstance().clearUserCache();

        String mobile = etEmail.getText().toString();
        String pwd = etPwd.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.makeText(this, getString(R.string.hint_email), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastHelper.makeText(this,getString(R.string.hint_input_pwd), Toast.LENGTH_SHORT).show();
            return;
        }

        // The email text goes into the request's mobile field, with area code 0.
        Sign.SignInMobileRequest request = Sign.SignInMobileRequest.newBuilder()
                .setMobile(mobile)
                .setPassword(pwd)
                .setAreaCode(0)
                .build();

        loginViewModel.signInByMobile(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not examined. A cancelled or failed sign-in surfaces as the
        // ApiException caught in handleGoogleSignIn.
        if (requestCode == googleSignInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }
    }

    private void handleGoogleSignIn(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when the sign-in task failed. That skips the request,
            // and only the status code is logged.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String openId = account.getId();
            String nickName = account.getDisplayName();
            account.getPhotoUrl();
            EZLog.d("LoginActivity", " getId=" + account.getId()
                    + " getEmail=" + account.getEmail()
                    + " getDisplayName=" + account.getDisplayName()
                    + "getPhotoUrl=" + account.getPhotoUrl());
            // A Google account carries no gender: it is left unset, for the profile to ask.
            User.UserGender gender = User.UserGender.none;

            // The account id becomes the open id and the display name the nickname; the icon URL
            // is sent empty.
            signInPlatform(openId, nickName, "", gender, Bind.ThirdPlatform.GMail);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            EZLog.d("LoginActivity", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_forget, R.id.btn_phone, R.id.btn_facebook, R.id.btn_google, R.id.btn_guest, R.id.btn_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone:
                LoginPhoneActivity.show(this);
                // The phone login screen replaces this one, so this activity closes.
                finish();
                break;
            case R.id.btn_register:
                EmailRegActivity.show(this);
                break;
            case R.id.btn_forget:
                // The reset-password flow opens in a generic fragment host, with the currently
                // typed email passed as its input.
                Bundle args = new Bundle();
                args.putString("title",getString(R.string.reset_pwd));
                args.putBoolean("checkPhoneExist", true);
                args.putBoolean("isResetPwd", true);
                args.putString("input", etEmail.getText().toString());
                FragmentLoaderActivity.show(this, "FRAGMENT_BIND_EMAIL_INPUT", args);
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_guest:
                guestLogin();
                break;
            case R.id.btn_facebook:
                // The callback is set before authorizing so that the result reaches onResult2 on
                // this activity.
                ThirdPlatManager.getInstance().setCallback(this);
                ThirdPlatManager.getInstance().authorize(Facebook.NAME);
                break;
            case R.id.btn_google:
                // Both branches end in signInPlatform with the GMail platform: the Google client
                // path through onActivityResult, the fallback through onResult2.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestProfile()
                            .build();

                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, googleSignInRequestCode);
                } else {
                    ThirdPlatManager.getInstance().setCallback(this);
                    ThirdPlatManager.getInstance().authorize(GooglePlus.NAME);
                }
                break;
        }
    }

    private void observeLiveData() {
        observeToastAndLoading(loginViewModel);
        // Each user-info response is cached and then treated as a successful login, for mobile and
        // platform sign-in alike.
        loginViewModel.getUserInfoLiveData().observe(this, userInfoResponse -> {
            EZLog.d("LoginAcitivity"," >>>>>>>>>>>>>>>>>>>>>>> userInfoResponse :"+userInfoResponse);
            UserCacheManager.getInstance().saveUserInfo(userInfoResponse);
            onLoginSuccess();
        });
    }

    @Override
    public void onAuthStart() {
        showLoading(true);
    }

    @Override
    public void onResult2(Platform platform, int i, String msg) {
        EZLog.d("LoginActivity", "auth_code :" + i + ", msg :" + msg);
        // Codes -1, -2 and -3 each end with a toast and no sign-in. For -1, the returned message
        // is shown when non-empty, otherwise the generic failure text.
        if (i == -1) {
            ToastHelper.makeText(this,TextUtils.isEmpty(msg) ? getString(R.string.text_share_failed) : msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (i == -2) {
            ToastHelper.makeText(this,getString(R.string.text_share_cancel), Toast.LENGTH_SHORT).show();
            return;
        }
        if (i == -3) {
            ToastHelper.makeText(this,getString(R.string.text_share_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        PlatformDb platDB = platform.getDb();
        String remark = platDB.getUserGender();
        String openId = platDB.getUserId();
        String iconUrl = platDB.getUserIcon();
        String nickName = platDB.getUserName();

        // Only Facebook and GooglePlus map to a platform. Any other name leaves this null and ends
        // with a not-supported toast.
        Bind.ThirdPlatform platform2 = null;
        if (Facebook.NAME.equals(platform.getName())) {
            platform2 = Bind.ThirdPlatform.FaceBook;
        } else if (GooglePlus.NAME.equals(platform.getName())) {
            platform2 = Bind.ThirdPlatform.GMail;
        }

        if (platform2 == null) {
            ToastHelper.makeText(this,getString(R.string.text_share_no_support), Toast.LENGTH_SHORT).show();
            return;
        }

        ToastHelper.makeText(this,getString(R.string.text_share_grant), Toast.LENGTH_SHORT).show();
        // Only "m" maps to male; every other value, null included, maps to female.
        User.UserGender gender = "m".equals(remark) ? User.UserGender.male : User.UserGender.female;
        signInPlatform(openId, nickName, iconUrl, gender, platform2);
    }


    private void signInPlatform(String openId, String nickName, String iconUrl, User.UserGender gender, Bind.ThirdPlatform platform2) {
        UserCacheManager.getInstance().clearUserCache();
        EZLog.d("LoginActivity", "signinPlatform ...........");
        Sign.SignInPlatformRequest request = Sign.SignInPlatformRequest
                .newBuilder()
                .setIconUrl(iconUrl)
                .setGender(gender)
                .setPlatform(platform2)
                .setNickName(nickName)
                .setOpenId(openId)
                .build();
        loginViewModel.signInByPlatform(request);
    }

    @Override
    public void onFinish() {
        // Closes the loading indicator shown in onAuthStart once authorization ends.
        hideLoadingForce();
    }

    @Override
    protected void onDestroy() {
        // Clearing the manager's callback stops it from calling into this activity after
        // destruction.
        ThirdPlatManager.getInstance().setCallback(null);
        super.onDestroy();
    }
}
