/*
 * Lists the third-party links for the account, here a single Strava row. User info is loaded
 * through an injected view model, and both its loading state and its user record are observed.
 * updateStravaState relabels the row and replaces its click listener for whichever token it gets.
 * Linking uses the authorize URL built here, opened under REQUEST_STRAVA. The code returned in
 * onActivityResult is handed back to the view model to be stored.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;
import cn.zalvelio.www.ezonrunning.di.component.MainComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

import com.cyrorio.lib.base.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * Third-party applications linked to the account. Strava: while no refresh token is stored, a tap
 * opens the authorize page in WebActivity; the code it returns is saved on the user record.
 * With a token stored, a tap asks to unlink (StravaClickListener).
 */
public class ThirdPartyApplicationActivity extends BaseActivity {
    /**
     * onActivityResult matches this code to recognise the return from the authorize page.
     */
    private static final int REQUEST_STRAVA = 1001;
    private static final String AUTHORIZE_URL = "https://www.strava.com/oauth/mobile/authorize";
    /**
     * Sent as redirect_uri in the authorize URL and exposed through getRedirectUri, so other
     * classes use the same value.
     */
    private static final String REDIRECT_URI = "http://localhost/strava/authorized";

    @Inject
    UserInfoViewModel personInfoViewModel;

    private LineItemView lineviewStrava;

    @Override
    protected int activityResId() {
        return R.layout.activity_third_party_application;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills personInfoViewModel. It must run before any line below touches the view model, or
        // those lines would reach a null field.
        MainComponentImpl.builder()
                .setMainModule(new CommonViewModelModule(this))
                .build()
                .inject(this);
        lineviewStrava = findViewById(R.id.lineview_strava);
        lineviewStrava.setLineTitle(getString(R.string.strava));
        // The row starts in the unlinked state, with an empty token, until a user record arrives.
        updateStravaState(this, "");
        personInfoViewModel.getLoaddingLiveData().observe(this, new ThirdPartyLoadingObserver(this));
        personInfoViewModel.getUserInfoLiveData2().observe(this, new StravaTokenObserver<>(this));
        // Starts the load whose loading state and user record reach the two observers registered
        // above.
        personInfoViewModel.loadUserInfo();
    }

    public UserInfoViewModel getPersonInfoViewModel() {
        return personInfoViewModel;
    }

    /**
     * Shows whether Strava is linked and sets the row's click action for that state.
     */
    static void updateStravaState(ThirdPartyApplicationActivity activity, String refreshToken) {
        // An empty or null token shows the unlinked label, and any other value shows the linked
        // label.
        activity.lineviewStrava.setLineRightText(activity.getString(TextUtils.isEmpty(refreshToken)
                ? R.string.strava_unbound : R.string.strava_bound));
        // A new listener is set on each call and carries the token it was built for, so the tap
        // action matches the label just set.
        activity.lineviewStrava.setOnClickListener(new StravaClickListener(activity, refreshToken));
    }

    static int getStravaRequestCode(ThirdPartyApplicationActivity activity) {
        return REQUEST_STRAVA;
    }

    static String getRedirectUri(ThirdPartyApplicationActivity activity) {
        return REDIRECT_URI;
    }

    /**
     * The client id comes from the manifest meta-data STRAVA_CLIENT_ID.
     */
    static String getAuthorizeUrl(ThirdPartyApplicationActivity activity) {
        // Stays empty when the package lookup fails or the meta-data has no STRAVA_CLIENT_ID
        // entry, and the URL is still built.
        String clientId = "";
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("STRAVA_CLIENT_ID") != null) {
                // toString also covers a numeric client id, which a Bundle built from manifest
                // meta-data returns as an Integer.
                clientId = info.metaData.get("STRAVA_CLIENT_ID").toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // appendQueryParameter encodes each value, so the comma and colon in the scope and the
        // slashes in the redirect address are escaped in the final URL.
        return Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("approval_prompt", "auto")
                .appendQueryParameter("scope", "activity:write,read")
                .build().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the Strava request that carries data is handled, and any other
        // result leaves the link state as it was.
        if (requestCode == REQUEST_STRAVA && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("WebActivity.RESULT_CODE");
            // An empty code is dropped rather than stored as a token.
            if (!TextUtils.isEmpty(code)) {
                personInfoViewModel.setStravaRefreshToken(code);
            }
        }
    }
}
