/*
 * Shows a web page in a custom web view and links it to the title bar, sharing, file picking and a
 * redirect-based result. The static start methods pack the URL and options into intent extras.
 * initView adds language, theme and app query parameters and loads the page, and setupPage
 * registers the web view listeners. After that the page drives state through callbacks:
 * onShareData fills the share fields and shows the share icon, onUrlChanged clears the share URL,
 * onHandUrl returns a code once a URL under redirectUri appears, and onPick answers file choosers.
 * exit and finishWithResult both go through the overridden finish.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.proxy.ImagePickProxy;
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * webview 页面
 */
public class WebActivity extends BaseActivity implements UnRefreshCtrlbarWebView.OnWebViewActionListener,
        UnRefreshCtrlbarWebView.OnShareDataListener, UnRefreshCtrlbarWebView.OnFilePickListener, UnRefreshCtrlbarWebView.OnHandUrlListener {

    /**
     * Static and shared by every WebActivity instance. While it is null, the share button only
     * records the tracking event.
     */
    public static ShareCallback shareCallback = null;

    @BindView(R.id.webview)
    UnRefreshCtrlbarWebView webview;

    /**
     * Static final, so the host is read once when the class is first loaded. The same holds for
     * the URL constants below.
     */
    public static final String faqUrl = "https://" + ApiEndpoints.getHost() + ":8443/views/faq";

    public static final String equipmentListUrl = "http://" + ApiEndpoints.getHost() + ":8440/ezon_run/equipment_list.html";

    public static final String wechatStepUrl = "https://" + ApiEndpoints.getHost() + ":8443/views/wechat_step.html";

    public static final String toolBoxUrl = "http://" + ApiEndpoints.getHost() + ":8440/views/toolBox.html";

    public static final String mianzeUrl = "http://" + ApiEndpoints.getHost() + ":8440/views/mianze.html";

    /**
     * 标题
     */
    private String shareTitle = "";
    private String shareSubtitle = "";
    private String shareType;
    /**
     * The intent URL plus the added query parameters. It is also the fallback URL for sharing.
     */
    private String pageUrl;

    /**
     * Filled from the page's share data and cleared on each URL change. When it is empty, pageUrl
     * is shared instead.
     */
    private String shareUrl;

    /**
     * Stays empty unless KEY_REDIRECT_URI was passed. onHandUrl treats empty as "watch for no
     * redirect".
     */
    private String redirectUri = "";
    /**
     * Held until the image picker returns, then delivered once and cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Opens the page for a result. The caller gets the code through onActivityResult with
     * RESULT_OK under the extra WebActivity.RESULT_CODE.
     */
    public static void startForResult(Activity activity, int requestCode, String url, String redirectUri) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("KEY_URL", url);
        if (!TextUtils.isEmpty(redirectUri)) {
            intent.putExtra("KEY_REDIRECT_URI", redirectUri);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, String url, String title, String subtitle) {
        startWithOptions(context, url, true, title, subtitle, false);
    }

    public static void startWithSupport(Context context, String url, boolean canGoH5) {
        startWithOptions(context, url, canGoH5, "", "", false);
    }

    /**
     * An empty title or subtitle is left out of the intent entirely, not stored as an empty extra.
     * canGoH5 becomes KEY_SUPPORT_H5, which initView reads with a default of true.
     */
    public static void startWithOptions(Context context, String url, boolean canGoH5, String title, String subtitle, boolean newTask) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_URL", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("KEY_TITLE_NAME", title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            intent.putExtra("KEY_DESCRIPTION", subtitle);
        }
        intent.putExtra("KEY_SUPPORT_H5", canGoH5);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this page. startFullscreen is
        // the only start method here that passes true.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFullscreen(Context context, String url, String title, String subtitle) {
        startWithOptions(context, url, true, title, subtitle, true);
    }

    public static void show(Context context, String url) {
        startWithOptions(context, url, true, "", "", false);
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_web;
    }

    /**
     * A null or empty code leaves the activity open with no result set.
     */
    private void finishWithResult(String result) {
        if (result != null && !result.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("WebActivity.RESULT_CODE", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // KEY_URL must be non-null. If the URL already has a query, the parameters are joined with
        // & instead of ?. For example, "page?x=1" in Chinese with the white theme becomes
        // "page?x=1&lang=zh&themeType=white&app=…", where the app value depends on
        // LibAppHelper.isRunnerKit().
        pageUrl = getIntent().getStringExtra("KEY_URL")
                + (getIntent().getStringExtra("KEY_URL").contains("?") ? "&" : "?")
                + (MetaDataUtils.isZhLanguage() ? "lang=zh" : "lang=en")
                + (SkinManager.getInstance().isWhiteTheme() ? "&themeType=white" : "&themeType=black")
                + (LibAppHelper.isRunnerKit() ? "&app=runnerKit" : "&app=ezon");
        boolean canGoH5 = getIntent().getBooleanExtra("KEY_SUPPORT_H5", true);
        webview.setIsSupportH5(canGoH5);
        if (getIntent().hasExtra("KEY_REDIRECT_URI")) {
            redirectUri = getIntent().getStringExtra("KEY_REDIRECT_URI");
        }
        webview.setOnWebViewActionListener(this);
        // The check runs on the full URL, so a supLongClick=1 parameter in the passed URL turns on
        // long-press saving.
        if (pageUrl.contains("supLongClick=1")) {
            webview.addLongClickSave();
        }
        webview.loadUrl(pageUrl);
    }

    @Override
    public boolean onHandUrl(Uri uri) {
        EZLog.d("onHandUrl .... uri :" + uri + ", uri.toString()  : " + uri.toString());
        String url = uri.toString();
        // The empty check on redirectUri matters because every string starts with "". A matching
        // URL is always consumed, even when it has no code parameter, and in that case the
        // activity stays open.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(redirectUri) && url.startsWith(redirectUri)) {
            String result = uri.getQueryParameter("code");
            finishWithResult(result);
            return true;
        }
        return false;
    }

    @Override
    public void onLeftClick() {
        webview.goBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking runs only when shareTitle contains the localized com_gen_text428 string.
        // onResume and onShareData use the same test.
        if (!TextUtils.isEmpty(shareTitle) && shareTitle.contains(LibAppHelper.getString(R.string.com_gen_text428))) {
            EventClickManager.pausePage(this, WebActivity.class.getSimpleName());
        }
        webview.onPause();
    }

    @Override
    public void onPick(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        ImagePickProxy.getInstance().startPick(WebActivity.this, (strings, isOriginal) -> {
            Uri[] uris = null;
            // An empty selection delivers null rather than an empty array.
            if (strings.size() > 0) {
                uris = new Uri[strings.size()];
                for (int i = 0; i < strings.size(); i++) {
                    uris[i] = Uri.fromFile(new File(strings.get(i)));
                }
            }
            // The callback is cleared after use, so a second result cannot reach the web view.
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(uris);
                this.filePathCallback = null;
            }
        }, 1, false, "image");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(shareTitle) && shareTitle.contains(LibAppHelper.getString(R.string.com_gen_text428))) {
            EventClickManager.resumePage(this, WebActivity.class.getSimpleName());
        }
        webview.onResume();
    }

    @Override
    public void onReviceTitle(String title) {
        // Shows the page title in the top bar and requests focus on the title text.
        getTitleTopBar().setTitle(title);
        getTitleTopBar().getTitleTextView().requestFocus();
    }

    /***
     * 跳转分享页面
     */
    @Override
    public void onRightClick() {
        EventClickManager.trackWebShare();
        notifyShareCallback();
    }

    /**
     * 设置分享
     */
    @Override
    public void onShareData(String data) {
        // On runnerKit builds the share data is ignored, so the share icon is never shown and the
        // share fields keep their defaults.
        if (LibAppHelper.isRunnerKit()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" for missing keys. JSON that cannot be parsed is logged and
            // leaves the earlier values in place.
            shareTitle = jsonObject.optString("title", "");
            shareSubtitle = jsonObject.optString("subtitle", "");
            shareType = jsonObject.optString("type", "");
            shareUrl = jsonObject.optString("url", "");
            getTitleTopBar().setRightImage(getColorResIdFromAttr(R.attr.ic_share_night));
            if (!TextUtils.isEmpty(shareTitle) && shareTitle.contains(LibAppHelper.getString(R.string.com_gen_text428))) {
                EventClickManager.resumePage(this, getClass().getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUrlChanged(String url) {
        // Once the page navigates, a share sends pageUrl until new share data comes in.
        shareUrl = "";
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        webview.setZoomPage(true);
        webview.setOnFilePickListener(this);
        webview.setOnShareDataListener(this);
        webview.setOnHandUrlListener(this);
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    public void canShowClose(boolean canClose) {
        // The second left item of the top bar acts as the close control and is shown only when the
        // web view says it can close.
        getTitleTopBar().getLeftSecondTextView().setVisibility(canClose ? View.VISIBLE : View.GONE);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void finish() {
        // The web view is destroyed before the activity finishes, on every path that calls finish.
        webview.destoryWebView();
        super.finish();
    }

    private void notifyShareCallback() {
        if (shareCallback != null) {
            // Sends the page's share URL if there is one, otherwise the initial pageUrl.
            shareCallback.onShare(this, TextUtils.isEmpty(shareUrl) ? pageUrl : shareUrl, shareTitle, shareSubtitle);
        }
    }

    public interface ShareCallback {

        /**
         * 分享接口
         */
        void onShare(Context context, String url, String shareTitle, String shareSubtitle);
    }
}
