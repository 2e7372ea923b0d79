/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, body measures,
 * heart-rate limits, step length, phone and third-party account bindings, plus version, privacy,
 * logout and logoff entries. A tap handled in onClick does one of three things: it opens an input
 * screen under a request code, starts a third-party authorization, or opens a dialog or page.
 * onActivityResult turns the returned value into a setter call on the injected UserInfoViewModel,
 * and authorization outcomes arrive in onResult2 or handleGoogleSignIn. The view model's LiveData
 * streams, subscribed in observeUserInfo and observeViewModel, redraw every row, drive the loading
 * state and toasts, and navigate away on sign-out. initView must inject the view model before
 * anything uses it, and on the shared-photo entry path the subscriptions are left to a transition
 * listener.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;
import cn.zalvelio.www.ezonrunning.di.component.MainComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule;
import cn.zalvelio.www.ezonrunning.dialog.InfoDialog;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.update.UpdateManager;
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager;
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator;
import cn.zalvelio.www.ezonrunning.utils.InputFragmentLauncher;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.track.LoggerUploadManager;
import cn.zalvelio.www.http.track.UploadListener;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.util.StepLengthEstimator;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

@InitLayoutRes(layoutId = R.layout.activity_person_info, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class PersonInfoActivity extends BaseActivity
        implements ThirdPlatManager.AuthCallback, View.OnClickListener {
    @BindView(R.id.lineview_nickname)
    LineItemView lineviewNickname;
    @BindView(R.id.lineview_birthday)
    LineItemView lineviewBirthday;
    @BindView(R.id.lineview_fb)
    LineItemView lineviewFb;
    @BindView(R.id.lineview_google)
    LineItemView lineviewGoogle;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Marker that setupVersionInfo shows only when UpdateManager reports a newer version.
     */
    @BindView(R.id.view_have_version)
    View view_have_version;
    @BindView(R.id.lineview_height)
    LineItemView lineviewHeight;
    @BindView(R.id.lineview_weight)
    LineItemView lineviewWeight;
    @BindView(R.id.lineview_max_rate)
    LineItemView lineviewMaxRate;
    @BindView(R.id.lineview_resting_rate)
    LineItemView lineviewRestingRate;
    @BindView(R.id.lineview_wx)
    LineItemView lineviewWx;
    @BindView(R.id.lineview_sina)
    LineItemView lineviewSina;
    @BindView(R.id.lineview_qq)
    LineItemView lineviewQq;
    /**
     * Holds the Facebook and Google rows. observeUserInfo shows either this group or
     * parentWeQQSina depending on the phone value, and any existing binding can force both to
     * show.
     */
    @BindView(R.id.parentFbGoogle)
    View parentFbGoogle;
    @BindView(R.id.parentPrivacy)
    View parentPrivacy;
    @BindView(R.id.lineview_phone)
    LineItemView lineviewPhone;
    /**
     * Bound from another module's R class; it is the avatar and also the view passed on when the
     * photo is tapped.
     */
    @BindView(com.zalvelio.health.android.R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.lineview_step_size)
    LineItemView lineviewStepSize;
    @BindView(R.id.lineview_sex)
    LineItemView lineviewSex;
    @BindView(R.id.parentWeQQSina)
    View parentWeQQSina;

    /**
     * Filled by the component built at the start of initView; it is null before that, so nothing
     * may touch it earlier.
     */
    @Inject
    UserInfoViewModel viewModel;

    /**
     * True only when the launch Intent carried "updateItem" equal to 1. In that case the
     * step-length input opens automatically and a successful update finishes the activity.
     */
    private boolean updateItem = false;
    /**
     * The user info LiveData can emit many times, so this flag makes the automatic step-length
     * click happen only once.
     */
    private boolean stepSizeAutoOpened = false;
    /**
     * Created lazily by showInfoDialog, reused afterwards, and dismissed and cleared in onDestroy.
     */
    private InfoDialog infoDialog;

    /**
     * Passing 1 turns on the one-shot step-length edit flow; any other value opens the normal
     * screen without the shared-photo transition.
     */
    public static void startWithUpdateItem(Activity activity, int updateItem) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("updateItem", updateItem);
        activity.startActivity(intent);
    }

    /**
     * Input rows pass a request code that onActivityResult matches later: 1000 nickname, 1001
     * height, 1002 weight, 1003 gender, 1004 birthday, 1005 max heart rate, 1006 resting heart
     * rate, 1007 step length, and 999 native Google sign-in. Binding rows start authorization only
     * while the stored platform name is empty, so tapping a bound row does nothing.
     */
    @OnClick({com.zalvelio.health.android.R.id.iv_photo, R.id.btn_logout, R.id.lineview_E7_rate, R.id.lineview_qq, R.id.lineview_logoff, R.id.lineview_google, R.id.lineview_sex, R.id.lineview_sina, R.id.lineview_fb, R.id.lineview_nickname, R.id.lineview_birthday, R.id.lineview_height, R.id.lineview_weight, R.id.lineview_max_rate, R.id.lineview_resting_rate, R.id.lineview_wx, R.id.livPrivacy, R.id.livUserProtocol, R.id.lineview_phone, R.id.lineview_step_size, R.id.tv_version})
    @Override
    public void onClick(View v) {

        String title;
        String defaultValue;
        String hintInputValue;
        String hintTip;
        String unit;
        String type;
        int requestCode;
        int minValue;
        int maxValue;
        // The profile is read from the cache at tap time; it supplies each input's current value
        // and the checks on bound state.
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        Bundle bundle;
        switch (v.getId()) {
            case R.id.lineview_E7_rate:
                // Runs the view model's completion check with false. observeViewModel instead runs
                // checkCompletionSilently once, at subscription time.
                viewModel.checkCompletion(false);
                break;
            case R.id.lineview_logoff:
                showLogoffDialog();
                break;
            case R.id.lineview_wx:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getWechatName())) {
                    // The callback is set before authorize so that onAuthStart, onResult2 and
                    // onFinish reach this activity. The same pair of calls appears in the other
                    // platform cases.
                    ThirdPlatManager.getInstance().setCallback(this);
                    ThirdPlatManager.getInstance().authorize(Wechat.NAME);
                }
                break;
            case R.id.lineview_fb:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getFacebookName())) {
                    ThirdPlatManager.getInstance().setCallback(this);
                    ThirdPlatManager.getInstance().authorize(Facebook.NAME);
                }
                break;
            case R.id.lineview_google:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getGmailName())) {
                    // When Play services report SUCCESS, native Google sign-in runs under request
                    // code 999 and its result goes to handleGoogleSignIn. Any other status falls
                    // back to the GooglePlus authorization, whose result arrives in onResult2.
                    int googleSignInFlag = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
                    if (googleSignInFlag == ConnectionResult.SUCCESS) {
                        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail()
                                .requestProfile()
                                .build();
                        // Build a GoogleSignInClient with the options specified by gso.
                        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
                        startActivityForResult(googleSignInClient.getSignInIntent(), 999);
                    } else {
                        ThirdPlatManager.getInstance().setCallback(this);
                        ThirdPlatManager.getInstance().authorize(GooglePlus.NAME);
                    }
                }
                break;

            case R.id.lineview_sina:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getWeiboName())) {
                    ThirdPlatManager.getInstance().setCallback(this);
                    ThirdPlatManager.getInstance().authorize(SinaWeibo.NAME);
                }
                break;
            case R.id.lineview_qq:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getQqName())) {
                    ThirdPlatManager.getInstance().setCallback(this);
                    ThirdPlatManager.getInstance().authorize(QQ.NAME);
                }
                break;
            case R.id.lineview_nickname:
                title = getString(R.string.text_change_nickname);
                defaultValue = userInfo.getNickName();
                hintInputValue = getString(R.string.text_input_nick_name);
                hintTip = "";
                unit = "";
                type = "text";
                // The launcher gets limits of 1 and 20 for this text input; the chosen text comes
                // back under request code 1000.
                requestCode = 1000;
                minValue = 1;
                maxValue = 20;
                InputFragmentLauncher.showInputFragment(this, title, defaultValue, type, hintInputValue, unit, minValue, maxValue, hintTip, requestCode);
                break;
            case R.id.lineview_birthday:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.com_pick_birthday));
                // The picker receives the stored birthday string, in the yyyyMMdd form that
                // showBirthday parses, and its pick returns under request code 1004.
                bundle.putString("date", userInfo.getBirthday());
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_DATE_PICKER", bundle, 1004);
                break;
            case R.id.lineview_height:
                int height = userInfo.getHeight();
                title = getString(R.string.com_pick_height);
                // Zero means the height is unset, so the input opens empty instead of showing "0".
                defaultValue = height == 0 ? "" : height + "";
                hintInputValue = getString(R.string.com_pick_height_tips);
                hintTip = "";
                unit = "cm";
                type = "number";
                minValue = 22;
                maxValue = 220;
                requestCode = 1001;
                InputFragmentLauncher.showInputFragment(this, title, defaultValue, type, hintInputValue, unit, minValue, maxValue, hintTip, requestCode);
                break;
            case R.id.lineview_weight:
                float weight = userInfo.getWeight();
                title = getString(R.string.com_pick_weight);
                // A float concatenates with its decimal, so a stored 70 appears as "70.0" in the
                // input.
                defaultValue = weight == 0 ? "" : weight + "";
                hintInputValue = getString(R.string.com_pick_weight_tips);
                hintTip = "";
                unit = "kg";
                type = "numberFloat";
                minValue = 10;
                maxValue = 150;
                requestCode = 1002;
                InputFragmentLauncher.showInputFragment(this, title, defaultValue, type, hintInputValue, unit, minValue, maxValue, hintTip, requestCode);
                break;
            case R.id.lineview_max_rate:
                int maxHr = userInfo.getHr().getMaxHr();
                // The estimate is truncated to an int, for example 185.6 becomes 185. It only
                // fills the recommendation in hintTip; the default value stays the stored one.
                int estimateMaxHr = (int) HeartRateZoneCalculator.estimateMaxHeartRate(userInfo);
                title = getString(R.string.text_max_hr);
                defaultValue = maxHr == 0 ? "" : maxHr + "";
                hintInputValue = getString(R.string.com_input) + getString(R.string.text_max_hr);
                hintTip = getString(R.string.text_recommend_hr) + getString(R.string.text_recommend_max_hr, estimateMaxHr);
                unit = "";
                type = "number";
                minValue = 120;
                maxValue = 220;
                requestCode = 1005;
                InputFragmentLauncher.showInputFragment(this, title, defaultValue, type, hintInputValue, unit, minValue, maxValue, hintTip, requestCode);
                break;
            case R.id.lineview_resting_rate:
                int restHr = userInfo.getHr().getRestHr();
                // Same approach as the max heart rate: the truncated estimate appears in the hint,
                // and the stored value or an empty field is the default.
                int estimateRestHr = (int) HeartRateZoneCalculator.estimateRestingHeartRate(userInfo);
                title = getString(R.string.text_rest_hr);
                defaultValue = restHr == 0 ? "" : restHr + "";
                hintInputValue = getString(R.string.com_input) + getString(R.string.text_rest_hr);
                hintTip = getString(R.string.text_recommend_hr) + getString(R.string.text_recommend_rest_hr, estimateRestHr);
                unit = "";
                type = "number";
                minValue = 30;
                maxValue = 100;
                requestCode = 1006;
                InputFragmentLauncher.showInputFragment(this, title, defaultValue, type, hintInputValue, unit, minValue, maxValue, hintTip, requestCode);
                break;
            case R.id.lineview_sex:
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_USER_GENDER", 1003);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.lineview_phone:
                if (TextUtils.isEmpty(userInfo.getMobile().getMobile())) {
                    bundle = new Bundle();
                    bundle.putString("title", getString(R.string.com_gen_text508));
                    bundle.putBoolean("checkPhoneExist", true);
                    FragmentLoaderActivity.show(this, "FRAGMENT_BIND_EMAIL_INPUT", bundle);
                }
                break;
            case R.id.lineview_step_size:
                int steps = userInfo.getStep();
                // Only gender value 2 counts as female here; any other value, including 0,
                // estimates as male. An unset height of 0 is replaced by 165 cm so that a
                // recommendation can always be shown.
                boolean male = userInfo.getGenderValue() != 2;
                int stepLength = StepLengthEstimator.estimateStepLength(userInfo.getHeight() == 0 ? 165 : userInfo.getHeight(), male);
                title = getString(R.string.text_set_step_size);
                defaultValue = steps == 0 ? "" : steps + "";
                hintInputValue = getString(R.string.text_input_step_size);
                hintTip = getString(R.string.text_recommend_step, stepLength);
                unit = "cm";
                type = "number";
                minValue = 30;
                maxValue = 200;
                requestCode = 1007;
                InputFragmentLauncher.showInputFragment(this, title, defaultValue, type, hintInputValue, unit, minValue, maxValue, hintTip, requestCode);
                break;
            case R.id.tv_version:
                // Tapping the version label starts an update check; a long press is handled
                // separately in setupVersionInfo.
                UpdateManager.getInstance().checkUpdate(false, LibAppHelper.getString(R.string.com_gen_text370));
                break;
            case com.zalvelio.health.android.R.id.iv_photo:
                HeadPhotoActivity.launch(this, ivPhoto);
                break;
            case R.id.livPrivacy:
                // Both legal pages are bundled assets. The Chinese file is used when MetaDataUtils
                // reports a Chinese language, and the English file otherwise.
                String url = MetaDataUtils.isZhLanguage() ? "file:///android_asset/privacy_statement_cn.html" : "file:///android_asset/privacy_statement_en.html";
                WebActivity.show(this, url);
                break;
            case R.id.livUserProtocol:
                String url2 = MetaDataUtils.isZhLanguage() ? "file:///android_asset/user_cn.html" : "file:///android_asset/user_en.html";
                WebActivity.show(this, url2);
                break;
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled input changes nothing. data is read without a null
     * check, so every screen that returns RESULT_OK must supply an Intent. Most cases read
     * "resultText"; gender reads an int extra and the Google case reads the sign-in task.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String resultText = data.getStringExtra("resultText");
            switch (requestCode) {
                case 1000:
                    viewModel.setNickName(resultText);
                    break;
                case 1004:
                    viewModel.setBirthday(resultText);
                    break;
                case 1001:
                    viewModel.setHeight(NumberUtils.getInt(resultText));
                    break;
                case 1002:
                    // The weight is reduced to the one-decimal form from keepOneNumber and then
                    // parsed back. The stored value therefore matches the one-decimal text that
                    // the weight row displays.
                    float weight = Float.valueOf(NumberUtils.keepOneNumber(NumberUtils.getFloat(resultText)));
                    viewModel.setWeight(weight);
                    break;
                case 1005:
                    viewModel.setMaxHeartRate(NumberUtils.getInt(resultText));
                    break;
                case 1006:
                    viewModel.setRestHeartRate(NumberUtils.getInt(resultText));
                    break;
                case 1003:
                    // The default is 1 when the extra is missing. The value 1 maps to male and any
                    // other value maps to female.
                    int genderValue = data.getIntExtra("gender", 1);
                    User.UserGender gender = User.UserGender.female;
                    if (genderValue == 1) {
                        gender = User.UserGender.male;
                    }
                    viewModel.setGender(gender);
                    break;
                case 1007:
                    viewModel.setStep(NumberUtils.getInt(resultText));
                    break;
                case 999:
                    // The sign-in task is parsed from the returned Intent; failures surface as an
                    // ApiException inside handleGoogleSignIn.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleGoogleSignIn(task);
                    break;
            }

        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come first because every later path, including the subscriptions, calls
        // viewModel.
        MainComponentImpl.builder()
                .setMainModule(new CommonViewModelModule(this))
                .build()
                .inject(this);
        updateItem = getIntent().getIntExtra("updateItem", 0) == 1;
        // "hasShare" is put only by show(), which starts the shared-element transition.
        boolean automatic = getIntent().hasExtra("hasShare");
        String url = null;
        if (automatic) {
            url = getIntent().getStringExtra("userIconUrl");
            if (!TextUtils.isEmpty(url)) {
                // The avatar passed by the caller is loaded at once, so the shared photo has an
                // image before the profile arrives.
                EzonHttpApi.loadAvatarImage(url, ivPhoto);
            }
            // When isKitkatVersionUp holds, subscribing is left to the transition listener.
            // Otherwise observeUserInfo runs directly, as it does on every path without
            // "hasShare".
            if (isKitkatVersionUp()) {
                listenTransition();
            } else {
                observeUserInfo();
            }
        } else {
            observeUserInfo();
        }

    }

    /**
     * getResult throws ApiException when sign-in failed. The exception is only logged with its
     * status code, so nothing is bound and no toast is shown. On success the Google id and display
     * name are bound with an empty icon.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount googleSignInAccount = completedTask.getResult(ApiException.class);
            String userId = googleSignInAccount.getId();
            String userName = googleSignInAccount.getDisplayName();
            googleSignInAccount.getPhotoUrl();
            EZLog.d("LoginActivity", " getId=" + googleSignInAccount.getId() + " getEmail=" + googleSignInAccount.getEmail()
                    + " getDisplayName=" + googleSignInAccount.getDisplayName()
                    + "getPhotoUrl=" + googleSignInAccount.getPhotoUrl());
            // A Google account carries no gender: it is left unset.
            User.UserGender gender = User.UserGender.none;
            viewModel.bindThirdPlatform(userId, userName, "", gender, Bind.ThirdPlatform.GMail);
        } catch (ApiException e) {
            EZLog.d("LoginActivity", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * The stored birthday is yyyyMMdd text. For example, "19900315" is parsed and shown as "1990"
     * followed by the text produced from the com_year_format pattern. An empty birthday shows the
     * input hint in the main color. If parsing fails, the hint text stays but the title text color
     * is used.
     */
    private void showBirthday(User.GetUserInfoResponse userInfo) {
        String birthdayLong = userInfo.getBirthday();
        String showBirthday = getInputHint();
        if (!TextUtils.isEmpty(birthdayLong)) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            SimpleDateFormat outFormat = new SimpleDateFormat("yyyy" + getString(R.string.com_year_format), Locale.US);
            try {
                date = inputFormat.parse(birthdayLong);
                showBirthday = outFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            lineviewBirthday.setLineRightTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        } else {
            lineviewBirthday.setLineRightTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        lineviewBirthday.setLineRightText(showBirthday);
    }

    /**
     * Gender value 0 means unset and shows the hint in the main color. Value 1 shows male, and any
     * other value shows female.
     */
    private void showGender(User.GetUserInfoResponse userInfo) {
        String showGender = getInputHint();
        if (userInfo.getGenderValue() == 0) {
            lineviewSex.setLineRightTextColor(ContextCompat.getColor(this, R.color.color_main));
        } else {
            showGender = userInfo.getGenderValue() == 1 ? getString(R.string.com_male) : getString(R.string.com_female);
            lineviewSex.setLineRightTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        }
        lineviewSex.setLineRightText(showGender);
    }

    /**
     * Adds a listener that holds this activity to the window's shared-element enter transition;
     * initView calls this instead of observeUserInfo on the shared-photo entry path.
     */
    @TargetApi(21)
    private void listenTransition() {
        Transition transition = getWindow().getSharedElementEnterTransition();
        transition.addListener(new PersonInfoTransitionListener(this));
    }

    /**
     * The placeholder text that every row shows when its value is missing.
     */
    private String getInputHint() {
        return getString(R.string.text_input);
    }

    private void observeViewModel() {
        // mvvm liveData observe
        viewModel.getLoaddingLiveData().observe(this, loadingStatus -> {
            if (loadingStatus != null) {
                if (loadingStatus.isLoading()) {
                    showLoading();
                } else {
                    hideLoadingForce();
                }
                EZLog.d("getLoadingStatus........loadingStatus.isLoading():" + loadingStatus.isLoading());
            }
        });
        viewModel.getToastLiveData().observe(this, this::showToast);
        // When guide tips are requested, the info dialog opens and SPUtils records that it has
        // been shown.
        viewModel.getGuideTipsLiveData2().observe(this, show -> {
            if (show != null && show) {
                showInfoDialog();
                SPUtils.haveShownE7Hr();
            }
        });

        viewModel.getIconUrlLiveData2().observe(this, url -> {
            if (!TextUtils.isEmpty(url)) {
                // A themeType parameter is appended with "&" when the URL already has a query and
                // with "?" otherwise. For example, "page?id=1" becomes "page?id=1&themeType=black"
                // under the dark theme.
                url = url + (url.contains("?") ? "&" : "?") + "themeType=" + (SkinManager.getInstance().isWhiteTheme() ? "white" : "black");
                WebActivity.start(this, url, getString(R.string.text_ezon_e7), "");
            }
        });
        // On sign-out the matching login screen is started first, phone login for Chinese and
        // direct login otherwise, and then the whole activity stack is finished.
        viewModel.getSignOutLiveData2().observe(this, item -> {

            if (MetaDataUtils.isZhLanguage()) {
                LoginPhoneActivity.show(this);
            } else {
                LoginDirectActivity.show(this);
            }
            ActivityStack.getInstance().finishAll();
        });

        // Registered here as well, so authorization callbacks reach this activity even before a
        // row tap sets the callback again.
        ThirdPlatManager.getInstance().setCallback(this);
        viewModel.checkCompletionSilently();
    }

    /**
     * Not private, so the transition listener and dialog listeners can reach it. It also starts
     * observeViewModel and setupVersionInfo, so those run only once this method runs.
     */
    final void observeUserInfo() {
        viewModel.getUpdateSuccessLiveData2().observe(this, item -> {
            // A successful update ends the screen only in the one-shot updateItem flow.
            if (item && updateItem) {
                finish();
            }
        });

        // Every emission redraws all rows; a null profile leaves the screen as it is.
        viewModel.getUserInfoLiveData2().observe(this, userInfo -> {
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.getNickName())) {
                    lineviewNickname.setLineRightText(getInputHint());
                    lineviewNickname.setLineRightTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.color_main));
                } else {
                    lineviewNickname.setLineRightText(userInfo.getNickName());
                    lineviewNickname.setLineRightTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
                }
                showGender(userInfo);
                showBirthday(userInfo);
                // setNumericLineValue decides unset from the raw number, so the formatted text is
                // used only when the value is not zero.
                setNumericLineValue(lineviewHeight, userInfo.getHeight(), NumberUtils.formatCm(userInfo.getHeight()));
                setNumericLineValue(lineviewWeight, userInfo.getWeight(), String.format("%s kg", NumberUtils.keepOneNumber(userInfo.getWeight())));
                setNumericLineValue(lineviewStepSize, userInfo.getStep(), NumberUtils.formatCm(userInfo.getStep()));
                setNumericLineValue(lineviewMaxRate, userInfo.getHr().getMaxHr(), userInfo.getHr().getMaxHr() + "");
                setNumericLineValue(lineviewRestingRate, userInfo.getHr().getRestHr(), userInfo.getHr().getRestHr() + "");

                String phone = userInfo.getMobile().getMobile();
                setThirdPartyLineValue(lineviewPhone, userInfo.getMobile().getMobile(), userInfo.getMobile().getMobile());

                // A phone value of one or more digits shows the WeChat/QQ/Weibo group and hides
                // Facebook/Google. Any other value, including an empty one, does the reverse. The
                // checks below then force a group visible whenever it already holds a binding, so
                // both groups can show.
                if (phone.matches("\\d++")) {
                    parentWeQQSina.setVisibility(View.VISIBLE);
                    parentFbGoogle.setVisibility(View.GONE);
                } else {
                    parentFbGoogle.setVisibility(View.VISIBLE);
                    parentWeQQSina.setVisibility(View.GONE);
                }

                parentPrivacy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userInfo.getPlatforms().getWechatId()) || !TextUtils.isEmpty(userInfo.getPlatforms().getWeiboId()) || !TextUtils.isEmpty(userInfo.getPlatforms().getQqId())) {
                    parentWeQQSina.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(userInfo.getPlatforms().getFacebookId()) || !TextUtils.isEmpty(userInfo.getPlatforms().getGmailId())) {
                    parentFbGoogle.setVisibility(View.VISIBLE);
                }


                setThirdPartyLineValue(lineviewWx, userInfo.getPlatforms().getWechatName(), userInfo.getPlatforms().getWechatId());
                setThirdPartyLineValue(lineviewSina, userInfo.getPlatforms().getWeiboName(), userInfo.getPlatforms().getWeiboId());
                setThirdPartyLineValue(lineviewQq, userInfo.getPlatforms().getQqName(), userInfo.getPlatforms().getQqId());
                setThirdPartyLineValue(lineviewFb, userInfo.getPlatforms().getFacebookName(), userInfo.getPlatforms().getFacebookId());
                setThirdPartyLineValue(lineviewGoogle, userInfo.getPlatforms().getGmailName(), userInfo.getPlatforms().getGmailId());

                EzonHttpApi.loadAvatarImage(userInfo.getIcon().getSmallPath(), ivPhoto);

                // A visible info dialog is refreshed so that it shows the newly emitted profile.
                if (infoDialog != null && infoDialog.isShowing()) {
                    infoDialog.loadUserInfo();
                }

                // The click goes through onClick, so the step-length input opens with the same
                // defaults as a manual tap, but only on the first emission.
                if (updateItem && !stepSizeAutoOpened) {
                    stepSizeAutoOpened = true;
                    lineviewStepSize.performClick();
                }
            }
        });
        observeViewModel();
        setupVersionInfo();
    }

    /**
     * Int values widen to float here. A value of 0 shows the input hint in the main color;
     * anything else shows the given text in the title text color. For example, height 175 shows
     * formatCm(175).
     */
    private void setNumericLineValue(LineItemView lineItem, float value, String text) {
        int color;
        if (value == 0) {
            lineItem.setLineRightText(getInputHint());
            color = ContextCompat.getColor(this, R.color.color_main);
        } else {
            lineItem.setLineRightText(text);
            color = getColorFromAttr(R.attr.ezon_title_text_color);
        }
        lineItem.setLineRightTextColor(color);
    }

    /**
     * Bound state is judged by the authorization id, not by the display name. An empty id shows
     * the bind text with show type 4, and otherwise the name is shown with show type 5. The phone
     * row passes the number as both arguments.
     */
    private void setThirdPartyLineValue(LineItemView lineItem, String displayText, String authorizationId) {
        int color;
        if (TextUtils.isEmpty(authorizationId)) {
            lineItem.setLineRightText(getString(R.string.text_bind));
            lineItem.setShowType(4);
            color = ContextCompat.getColor(this, R.color.color_main);
        } else {
            lineItem.setLineRightText(displayText);
            lineItem.setShowType(5);
            color = getColorFromAttr(R.attr.ezon_title_text_color);
        }
        lineItem.setLineRightTextColor(color);
    }

    private void showLogoffDialog() {
        MessageDialog dialog = new MessageDialog(this);
        // The red button and the logoff wording set this dialog apart from the logout dialog; the
        // confirmation is handled by PersonInfoLogOffListener.
        dialog.setRedButton(true);
        dialog.setTitle(getString(R.string.text_logoff));
        dialog.setMessage((CharSequence) getString(R.string.text_msg_logoff));
        dialog.setOkText(getString(R.string.text_logoff_yes));
        dialog.setListener(new PersonInfoLogOffListener(this));
        dialog.show();
    }

    private void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.text_logout));
        dialog.setMessage((CharSequence) getString(R.string.text_logout_tips));
        // PersonInfoDialogListener receives the confirmation of the logout dialog.
        dialog.setListener(new PersonInfoDialogListener(this));
        dialog.show();
    }

    /**
     * Calls signOut on the view model; the result arrives through the sign-out LiveData observed
     * in observeViewModel, which opens a login screen.
     */
    final void requestUserInfo() {
        viewModel.signOut();
    }

    private void setupVersionInfo() {
        // The label is the app name, two spaces, and then the installed version.
        tv_version.setText(getResources().getString(R.string.app_name_ezon) + "  " + AppUtils.getVersion(this));
        view_have_version.setVisibility(UpdateManager.getInstance().hasNewVersion() ? View.VISIBLE : View.GONE);
        // The newer-version check selects both the marker visibility and a blue or gray text
        // selector.
        tv_version.setTextColor(getResources().getColorStateList(UpdateManager.getInstance().hasNewVersion() ? R.color.blue_color_selector : R.color.gray_color_selector));
        // Returning true consumes the long press, so the plain click that starts an update check
        // does not also fire. The dialog's confirmation goes to LogUploadConfirmListener.
        tv_version.setOnLongClickListener(v -> {
            MessageDialog dialog = new MessageDialog(PersonInfoActivity.this);
            dialog.setTitle(PersonInfoActivity.this.getString(R.string.upload_log));
            dialog.setMessage((CharSequence) getString(R.string.upload_log_tip));
            dialog.setListener(new LogUploadConfirmListener(PersonInfoActivity.this));
            dialog.show();
            return true;
        });
    }

    public static void show(Activity activity, View photo, String photoUrl) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        // Pairs the tapped photo with the share_photo transition name, so ivPhoto here animates
        // from it.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, new Pair<View, String>(photo, activity.getResources().getString(R.string.share_photo)));
        intent.putExtra("hasShare", true);
        // The URL is attached only when non-empty, which matches initView's check before loading
        // it.
        if (!(TextUtils.isEmpty(photoUrl))) {
            intent.putExtra("userIconUrl", photoUrl);
        }
        activity.startActivity(intent, options.toBundle());
    }

    private void showInfoDialog() {
        // The dialog is built once. Its submit action asks for the icon URL, which the icon URL
        // observer then opens in WebActivity, and then dismisses the dialog.
        if (infoDialog == null) {
            infoDialog = new InfoDialog(this);
            infoDialog.setSubmitListener(() -> {
                viewModel.loadIconUrl();
                infoDialog.dismiss();
            });
        }
        // This check prevents a second show call while the dialog is already visible.
        if (!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }

    /**
     * Authorization progress shows the loading view; onFinish force-hides it.
     */
    @Override
    public void onAuthStart() {
        //第三方授权回调
        showLoading(true);
    }

    /**
     * Action -1 is reported as a failure, using the given message when there is one, -2 as a
     * cancel, and -3 as a network failure. Each of these returns early. Any other action is
     * treated as success, and the account data is read from the platform's PlatformDb.
     */
    @Override
    public void onResult2(Platform platform, int action, String message) {
        //授权返回值
        if (action == -1) {
            showToast(TextUtils.isEmpty(message) ? getString(R.string.text_share_failed) : message);
            return;
        } else if (action == -2) {
            showToast(getString(R.string.text_share_cancel));
            return;
        } else if (action == -3) {
            showToast(getString(R.string.text_share_failed_net));
            return;
        }
        PlatformDb db = platform.getDb();
        String gender = db.getUserGender();
        String userId = db.getUserId();
        String icon = db.getUserIcon();
        String name = db.getUserName();
        Bind.ThirdPlatform thirdPlatform = null;
        String message0 = "";
        if (Facebook.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.FaceBook;
            message0 = getString(R.string.text_share_grant);
        } else if (GooglePlus.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.GMail;
            message0 = getString(R.string.text_share_grant);
        } else if (Wechat.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.Wechat;
            message0 = getString(R.string.text_share_grant);
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.Weibo;
            message0 = getString(R.string.text_share_grant);
        } else if (QQ.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.QQ;
            message0 = getString(R.string.text_share_grant);

        }
        // A platform name outside the five handled ones gets an unsupported toast and binds
        // nothing.
        if (thirdPlatform == null) {
            showToast(getString(R.string.text_share_no_support));
            return;
        }
        showToast(message0);
        // Only "m" maps to male; anything else, including an empty or missing gender, binds as
        // female.
        User.UserGender gender2 = "m".equals(gender) ? User.UserGender.male : User.UserGender.female;
        viewModel.bindThirdPlatform(userId, name, icon, gender2, thirdPlatform);
    }

    @Override
    public void onFinish() {
        hideLoadingForce();
    }

    /**
     * Clears the listeners held by the LoggerUploadManager and ThirdPlatManager singletons so that
     * they no longer refer to this activity, and dismisses the dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastHelper.cancel();
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        LoggerUploadManager.getInstance().setUploadListener((UploadListener) null);
        ThirdPlatManager.getInstance().setCallback((ThirdPlatManager.AuthCallback) null);
    }

    @Override
    public void onLeftClick() {
        // finishAfterTransition lets the shared photo animate back when the screen was opened
        // through show().
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // The title and left text take their color from the theme attribute, and the title size is
        // given in raw pixels from the dimension resource.
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
    }

}
