/*
 * Runs the international sign-in screen, which offers Facebook and Google sign-in and links to the
 * email registration and email login pages. Each third-party path ends in signInPlatform, which
 * sends a SignInPlatformRequest through the injected view model. The view model's user-info
 * LiveData then drives saving the account and moving to MainActivity. Google uses the Google
 * Sign-In client and onActivityResult when Play Services is available; otherwise it goes through
 * ThirdPlatManager like Facebook, whose onAuthStart, onResult2 and onFinish callbacks arrive here.
 * The activity registers itself as ThirdPlatManager's callback before each authorize call and
 * clears it in onDestroy.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager;
import cn.zalvelio.www.ezonrunning.ui.fragment.PrivacyStatementFragment;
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
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import javax.inject.Inject;

@InitLayoutRes(layoutId = cn.zalvelio.www.ezonrunning.R.layout.activity_login_direct)
public class LoginDirectActivity extends BaseActivity implements ThirdPlatManager.AuthCallback {
    /**
     * Filled by the Dagger component in initView and null until then, so nothing may touch it
     * earlier.
     */
    @Inject
    BestPerformanceViewModel viewModel;

    /**
     * Request code that ties the Google sign-in intent started in onClick to the branch in
     * onActivityResult; results with any other code are ignored here.
     */
    private int googleSignInRequestCode = 999;
    @Override
    protected boolean isMainBefore() {
        return true;
    }

    /**
     * Only results carrying the Google request code are handled. The account task is read from the
     * returned intent, so a cancelled or failed sign-in shows up as an ApiException in
     * handleGoogleSignInResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == googleSignInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. That skips the
            // sign-in request entirely: the status code is only logged, no toast is shown and the
            // account is never read.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            EZLog.d("LoginDirectActivity",  " getId=" + account.getId()
                    + " getEmail=" + account.getEmail()
                    + " getDisplayName=" + account.getDisplayName()
                    + "getPhotoUrl=" + account.getPhotoUrl());
            account.getPhotoUrl();
            // The Google account id serves as the open id, and the avatar URL is sent as an empty
            // string.
            String openId = account.getId();
            String nickName = account.getDisplayName();
            // A Google account carries no gender: it is left unset, for the profile to ask.
            User.UserGender gender = User.UserGender.none;
            signInPlatform(openId, nickName, "", gender, Bind.ThirdPlatform.GMail);
        } catch (ApiException e) {
            EZLog.d("LoginDirectActivity", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Shared by the native Google path and the ShareSDK path. The cached user is cleared
     * unconditionally before the request is built, so a failed sign-in still leaves the cache
     * empty. The request is not awaited here; success comes back through the user-info observer
     * set up in observeLiveData.
     */
    private void signInPlatform(String openId, String nickName, String avatarUrl, User.UserGender gender, Bind.ThirdPlatform from) {
        UserCacheManager.getInstance().clearUserCache();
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
     * If MainActivity is already on the stack, finishBackupActivities is called and this activity
     * finishes, so the user returns to it. Otherwise MainActivity is opened with false before
     * finishBackupActivities runs.
     */
    @DebugTrace
    private void guestLogin(){
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            ActivityStack.getInstance().finishBackupActivities();
            finish();
        } else {
            MainActivity.show(this, false);
            ActivityStack.getInstance().finishBackupActivities();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The guest button is hidden before anything else, although its binding and its click case
        // remain.
        findViewById(R.id.btn_guest_login).setVisibility(View.GONE);
        // Injection has to run before observeLiveData, which dereferences viewModel.
        DaggerAccountComponent
                .builder()
                .setModule(new FragmentViewModelModule(this))
                .build()
                .inject(this);
        showPrivacyStatement();
        observeLiveData();
    }

    /**
     * Reached only from the user-info observer, after saveUserInfo has stored the response. It
     * reloads the account with true, shows the success toast, then navigates as guestLogin does
     * but opens MainActivity with true.
     */
    private void onLoginSucceeded() {
        UserCacheManager.getInstance().reloadAccount(true);
        ToastHelper.makeText(LoginDirectActivity.this, getString(cn.zalvelio.www.ezonrunning.R.string.tip_login_success), Toast.LENGTH_SHORT).show();
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            ActivityStack.getInstance().finishBackupActivities();
            finish();
        } else {
            MainActivity.show(this, true);
            ActivityStack.getInstance().finishBackupActivities();
        }
    }

    /**
     * The statement is shown only until SPUtils reports it as shown. The dialog cannot be
     * dismissed by back or an outside tap, so the user must choose accept or reject. The Chinese
     * or English asset page is chosen by MetaDataUtils.isZhLanguage.
     */
    private void showPrivacyStatement() {
        if (!SPUtils.hasPrivacyStatementShown()) {
            PrivacyStatementFragment fragment = new PrivacyStatementFragment();
            fragment.setOkText(getString(cn.zalvelio.www.ezonrunning.R.string.text_accept));
            fragment.setCancelText(getString(cn.zalvelio.www.ezonrunning.R.string.text_reject));
            fragment.setCancelable(false);
            fragment.show(this, MetaDataUtils.isZhLanguage() ? "file:///android_asset/privacy_statement_cn.html" : "file:///android_asset/privacy_statement_en.html");
        }
    }

    /**
     * With this activity as lifecycle owner, user-info updates are delivered only while it is
     * active and stop after it is destroyed. Each emission is stored in the user cache first and
     * then passed on to onLoginSucceeded, in that order.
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
     * Routes every bound button. The Facebook path and the fallback Google path set this activity
     * as the callback immediately before authorize, so the result comes back to onResult2.
     */
    @OnClick({R.id.btn_facebook, R.id.btn_google, R.id.btn_email_reg, R.id.btn_email_login, R.id.btn_guest_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_facebook:
                ThirdPlatManager.getInstance().setCallback(this);
                ThirdPlatManager.getInstance().authorize(Facebook.NAME);
                break;
            case R.id.btn_google:
                // Only ConnectionResult.SUCCESS takes the native Google Sign-In route, which
                // requests email and profile. Any other status falls back to ShareSDK's GooglePlus
                // platform.
                int googlePlayServiceCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ;
                if(googlePlayServiceCheck == ConnectionResult.SUCCESS){
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestProfile()
                            .build();
                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    // The result returns through onActivityResult with googleSignInRequestCode.
                    startActivityForResult(signInIntent, googleSignInRequestCode);
                } else {
                    ThirdPlatManager.getInstance().setCallback(this);
                    ThirdPlatManager.getInstance().authorize(GooglePlus.NAME);
                }
                break;
            case R.id.btn_email_reg:
                EmailRegActivity.show(this);
                break;
            case R.id.btn_email_login:
                LoginActivity.show(this);
                break;
            case R.id.btn_guest_login:
                guestLogin();
                break;
        }
    }

    /**
     * Opens the screen from any context; the push-up and zoom-exit transition is applied only when
     * the context is an Activity.
     */
    public static void show(Context context) {
        Intent i = new Intent(context, LoginDirectActivity.class);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(cn.zalvelio.www.ezonrunning.R.anim.page_push_up, cn.zalvelio.www.ezonrunning.R.anim.page_zoom_exit);
        }
    }

    /**
     * Shows the loading indicator when ThirdPlatManager begins authorization; onFinish removes it.
     */
    @Override
    public void onAuthStart() {
        showLoading(true);
    }

    /**
     * Codes -1, -2 and -3 each show a toast and stop. -1 uses the SDK message when it is non-empty
     * and the generic failure text otherwise, -2 shows the cancel text and -3 the failure text.
     * Any other code is treated as granted, and the user is read from the platform's PlatformDb.
     */
    @Override
    public void onResult2(Platform platform, int auth_code, String msg) {
        EZLog.d("LoginDirectActivity", "auth_code :" + auth_code + ", msg :" + msg);
        if (auth_code == -1) {
            ToastHelper.makeText(this, TextUtils.isEmpty(msg) ? getString(cn.zalvelio.www.ezonrunning.R.string.text_share_failed) : msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (auth_code == -2) {
            ToastHelper.makeText(this, getString(cn.zalvelio.www.ezonrunning.R.string.text_share_cancel), Toast.LENGTH_SHORT).show();
            return;
        }
        if (auth_code == -3) {
            ToastHelper.makeText(this, getString(cn.zalvelio.www.ezonrunning.R.string.text_share_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        PlatformDb db = platform.getDb();
        String genderStr = db.getUserGender();
        String openId = db.getUserId();
        String avatarUrl = db.getUserIcon();
        String nickName = db.getUserName();
        Bind.ThirdPlatform thirdPlatform = null;
        // Only Facebook and GooglePlus map to a server platform; any other platform name gets the
        // unsupported toast and no sign-in.
        if (Facebook.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.FaceBook;
        } else if (GooglePlus.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.GMail;
        }
        if (thirdPlatform == null) {
            ToastHelper.makeText(this, getString(cn.zalvelio.www.ezonrunning.R.string.text_share_no_support), Toast.LENGTH_SHORT).show();
            return;
        }
        ToastHelper.makeText(this, getString(cn.zalvelio.www.ezonrunning.R.string.text_share_grant), Toast.LENGTH_SHORT).show();
        // Only the exact string "m" maps to male. "f", an empty string or null all map to female:
        // genderStr "m" gives male, and null gives female.
        User.UserGender gender = "m".equals(genderStr) ? User.UserGender.male : User.UserGender.female;
        signInPlatform(openId, nickName, avatarUrl, gender, thirdPlatform);
    }

    /**
     * Called when authorization ends, and removes the indicator shown in onAuthStart.
     */
    @Override
    public void onFinish() {
        hideLoadingForce();
    }


    /**
     * Detaches this activity from the ThirdPlatManager singleton, which was given it in onClick,
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        ThirdPlatManager.getInstance().setCallback(null);
        super.onDestroy();
    }
}
