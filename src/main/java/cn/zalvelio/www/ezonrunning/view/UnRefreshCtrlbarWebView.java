/*
 * Wraps a bridge-enabled web view with a progress bar and a loading/retry view, and reports page
 * events to listeners the host sets. Construction inflates the layout, configures the web view,
 * installs the chrome and page clients, and registers JavaScript bridge handlers. The page clients
 * drive loadingStart, loadingFinish and loadingFail, which share the isError flag. The page's
 * "level" messages update level, isSupportH5 and titleMap, which goBack then reads to choose
 * between a JavaScript back, native history back, or asking the host to exit. After
 * destoryWebView, canGoBack reports false and all listeners are cleared.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager;
import cn.zalvelio.www.ezonrunning.utils.MediaScanUtils;
import cn.zalvelio.www.ezonrunning.utils.PhoneUtils;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;

import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UnRefreshCtrlbarWebView extends LinearLayout {

    private NestedWebView webView;
    private LoadingView loadingView;
    private ProgressBar progressBar1;
    private OnLoadProgressListener listener;
    private OnWebViewActionListener mOnTitleReviceListener;
    private OnInterceptListener interceptListener;
    private OnFilePickListener filePickListener;
    private OnCanBackListener mOnCanBackListener;
    private OnShareDataListener mOnShareDataListener;
    private OnHandUrlListener mOnHandUrlListener;
    private Context mContext;
    private boolean isError = false;
    private boolean needShowProgressBar = true;
    /**
     * Page depth reported by the page's "level" handler; -1 until the page reports one, so the
     * close button stays hidden.
     */
    private int level = -1;                         //H5页面回退控制
    private boolean isSupportH5 = false;            //H5是否支持JsBridge标识
    private String curReceivedTitle = "";           //最新接收到的标题
    /**
     * Level from the previous "level" message, compared with the new one to tell whether the page
     * went deeper or back.
     */
    private int lastLevel = -1;                     //上一次返回的level值
    /**
     * Maps a page level to the title received while at that level, so going back can restore the
     * earlier title.
     */
    private Map<Integer, String> titleMap = new HashMap<>();            //保存的标题列表
    private boolean zoomPage = false;
    /**
     * Set once by destoryWebView so the web view is destroyed only once and canGoBack reports
     * false afterwards.
     */
    private boolean isDestory = false;

    public UnRefreshCtrlbarWebView(Context context) {
        super(context);
        init(context);
    }

    public UnRefreshCtrlbarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnRefreshCtrlbarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The close button is offered only when the page is deeper than level 1; with level still -1
     * it is hidden.
     */
    private void checkBtnState() {
        if (mOnTitleReviceListener != null) {
            mOnTitleReviceListener.canShowClose(level > 1);
        }
    }

    private void checkGoBack() {
        if (mOnCanBackListener != null) {
            mOnCanBackListener.onCanBack(webView.canGoBack());
        }
    }

    /**
     * Saves the image at a remote address into the camera folder under a timestamped .png name.
     * Status 0 means success; the file is then media-scanned so galleries list it, and the toast
     * shows the path.
     */
    private void downloadFile(String path) {
        String filePath = ConstantValue.DIR_DCIM_CAMERA + File.separator + System.currentTimeMillis() + ".png";
        EzonHttpApi.downloadResource(getContext(), path, filePath, (status, msg, responseBody) -> {
            ToastHelper toast;
            if (status == 0) {
                MediaScanUtils.Companion.scanFile(getContext(), filePath);
                toast = ToastHelper.makeText(getContext(), LibAppHelper.getString(R.string.pic_have_save_path, filePath), Toast.LENGTH_LONG);
            } else {
                toast = ToastHelper.makeText(getContext(), LibAppHelper.getString(R.string.pic_have_fail), Toast.LENGTH_LONG);
            }
            toast.show();
        });
    }

    /**
     * With no listener set, returns false so the URL falls through to the default handling.
     */
    private boolean handleUrl(Uri uri) {
        if (mOnHandUrlListener != null) {
            return mOnHandUrlListener.onHandUrl(uri);
        }
        return false;
    }

    private void init(Context context) {
        // Stores the application context, which is why openIntent must add FLAG_ACTIVITY_NEW_TASK
        // when starting activities from it.
        mContext = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_unrefresh_ctrlbar_webview, this, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView = view.findViewById(R.id.webview);
        // Clears the web cache before any page loads, so each new instance starts without earlier
        // cached content.
        FileUtil.clearWebCache(webView);
        loadingView = view.findViewById(R.id.loadingView);
        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar1.setMax(100);
        progressBar1.setProgress(0);
        checkBtnState();
        webView.getSettings().setSupportZoom(true); //支持页面放大
        webView.getSettings().setBuiltInZoomControls(false); //不使用内置缩放控件
        webView.getSettings().setJavaScriptEnabled(true); // 启用js功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 Google");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存模式
        String cacheDirPath = ConstantValue.DIR + "/webcache";
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                EZLog.d("onShowFileChooser>>>>>>>>>>>>>>>>>>");
                if (filePickListener != null) {
                    filePickListener.onPick(filePathCallback);
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress); //设置进度值
                // At 100 the bar is hidden; it shows again only on the next loadingStart, and only
                // if needShowProgressBar is still true.
                if (newProgress == 100) {
                    progressBar1.setVisibility(GONE); //加载完网页进度条消失
                    checkBtnState();
                }

                if (listener != null) {
                    listener.onProgress(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                EZLog.d("onReceivedTitle:" + title);
                // The title is kept as curReceivedTitle only for bridge-aware pages, so the
                // "level" handler can file it under the new level.
                if (isSupportH5) {
                    curReceivedTitle = title;
                }
                receiveTitleForSafe(title);
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(new UnRefreshCtrlbarWebView.MyWVJBWebViewClient(webView));

        // Parses the page level and keeps titleMap in step. Example: from lastLevel -1, level 1
        // with title "A" gives {1:A}; level 2 with "B" gives {1:A,2:B}; back to 1 removes key 2
        // and re-reports "A". A value that does not parse is caught and leaves level unchanged.
        webView.registerHandler("level", (data, callback) -> {
            EZLog.d("WVJBHandler level  >>>>>" + data);
            try {
                if (data instanceof Integer) {
                    level = (int) data;
                } else {
                    level = Integer.parseInt(data.toString());
                }
                checkBtnState();
                // A level of 1 or more marks the page as bridge-aware, which switches goBack to
                // the bridge rules.
                isSupportH5 = level >= 1;
                EZLog.d("titlemap >>>lastLevel:" + lastLevel + ",level:" + level + ",curTitle:" + curReceivedTitle);
                // Nothing is recorded until a title has been received, and a repeated level leaves
                // titleMap and lastLevel unchanged.
                if (!TextUtils.isEmpty(curReceivedTitle) && lastLevel != level) {
                    if (lastLevel < level) {
                        titleMap.put(level, curReceivedTitle);
                    } else if (lastLevel > level) {
                        titleMap.remove(lastLevel);
                    }
                    if (titleMap.size() != 0 && !TextUtils.isEmpty(titleMap.get(level))) {
                        receiveTitleForSafe(titleMap.get(level));
                    }
                    lastLevel = level;
                }
                EZLog.d("titlemap:" + titleMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webView.registerHandler("phoneNumber", (data, callback) -> {
            EZLog.d("WVJBHandler phoneNumber  >>>>>" + data);
            PhoneUtils.dialPhone(mContext, data.toString());
        });

        webView.registerHandler("OpenSettingsInAPP", (data, callback) -> {
            EZLog.d("WVJBHandler jumpPermissionSetting  >>>>>" + data);
            // 跳转权限设置页
            FragmentLoaderActivity.show(getContext(), "FRAGMENT_PERMISSION_SET");
        });

        webView.registerHandler("goto_wechat", (data, callback) -> {
            EZLog.d("WVJBHandler goto_wechat  >>>>>" + data);
            openIntent(Uri.parse("weixin://"));
        });

        // Both this handler and "EZON_UserId" reply with the cached token, whatever page is
        // loaded.
        webView.registerHandler("getUserId", (data, callback) -> {
            EZLog.d("WVJBHandler getUserId  >>>>>" + data);
            callback.callback(UserCacheManager.getInstance().getToken());
        });

        webView.registerHandler("EZON_UserId", (data, callback) -> {
            EZLog.d("WVJBHandler EZON_UserId  >>>>>" + data);
            callback.callback(UserCacheManager.getInstance().getToken());
        });

        webView.registerHandler("EZON_Token", (data, callback) -> {
            EZLog.d("WVJBHandler EZON_Token  >>>>>" + data);
            // Pages outside the app's hosts get an empty string instead of the user identifier.
            callback.callback(isAppPage() ? UserCacheManager.getInstance().getUserIdentifier() : "");
        });

        webView.registerHandler("ShareData", (data, callback) -> {
            EZLog.d("WVJBHandler ShareData  >>>>>" + data);
            if (mOnShareDataListener != null && data != null) {
                mOnShareDataListener.onShareData(data.toString());
            }
        });

        webView.registerHandler("Transition", (data, callback) -> {
            EZLog.d("WVJBHandler Transition  >>>>>" + data.toString());
            RouteManager.getInstance().handleEzonUri(getContext(), data.toString());
        });

        // Replies "1" when no token can be given: on a page outside the app's hosts, or when the
        // token request returns a non-zero status. Otherwise it replies asynchronously with the
        // fresh token.
        webView.registerHandler("EZON_ReloadToken", (data, callback) -> {
            EZLog.d("WVJBHandler EZON_ReloadToken  >>>>>" + data);
            if (!isAppPage()) {
                callback.callback("1");
                return;
            }
            EzonHttpApi.getToken(AbsRunningApplication.getApplication(), (status, msg, token) -> {
                EZLog.d("WVJBHandler EZON_ReloadToken  >>>>> status :" + status + " , token" + token);
                if (status == 0) {
                    callback.callback(token);
                } else {
                    callback.callback("1");
                }
            });
        });

        // Lets the page close the host screen through the same exit callback that goBack uses.
        webView.registerHandler("webView_close", (data, callback) -> {
            EZLog.d("WVJBHandler webView_close  >>>>>" + data);
            if (mOnTitleReviceListener != null) {
                mOnTitleReviceListener.exit();
            }
        });

        // Every download the page starts is handed to an external app as an ACTION_VIEW intent
        // instead of being fetched here.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openIntent(Uri.parse(url)));

    }

    /**
     * The login token goes only to a page of the app's own hosts (its web pages' and its server's),
     * not to another site the view was sent to or followed a link to.
     */
    private boolean isAppPage() {
        String host = webView.getUrl() == null ? null : Uri.parse(webView.getUrl()).getHost();
        return ApiEndpoints.getHost().equals(host) || Uri.parse(EzonHttpApi.getBaseUrl()).getHost().equals(host);
    }

    /**
     * Sets isError so the following onPageFinished keeps the failure view instead of hiding it; a
     * retry reloads the page, and its loadingStart clears the flag.
     */
    private void loadingFail() {
        isError = true;
        loadingView.loadEnd(false);
        progressBar1.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingView.setOnRetryClickListener(v -> webView.reload());
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    private void loadingFinish() {
        progressBar1.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        if (listener != null) {
            listener.onLoadEnded();
        }
    }

    private void loadingStart() {
        if (needShowProgressBar) {
            progressBar1.setVisibility(VISIBLE);
        }
        isError = false;
        if (listener != null) {
            listener.onLoadStarted();
        }
    }

    /**
     * Returns false when no activity can take the intent, so callers can fall back to loading the
     * URL in the view.
     */
    private boolean openIntent(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void receiveTitleForSafe(String title) {
        if (mOnTitleReviceListener != null && !TextUtils.isEmpty(title)) {
            mOnTitleReviceListener.onReviceTitle(title);
        }
    }

    /**
     * An http(s) address is downloaded; anything else is taken as inline image data and decoded.
     * Null or malformed data makes the decode throw, which lands in the catch and shows the
     * failure toast.
     */
    private boolean saveImage(String data) {
        if (!TextUtils.isEmpty(data) && (data.startsWith("http://") || data.startsWith("https://"))) {
            //说明是图片网址。
            downloadFile(data);
            return true;
        }
        try {
            Bitmap bitmap = webData2bitmap(data);
            EZLog.d("addLongClickSave bitmap  :" +  bitmap);
            if (bitmap == null) {
                return false;
            }
            String filePath = ConstantValue.DIR_DCIM_CAMERA + File.separator + System.currentTimeMillis() + ".png";
            BitmapUtils.saveImage(bitmap, filePath);
            MediaScanUtils.Companion.scanFile(getContext(), filePath);
            ToastHelper.makeText(getContext(), LibAppHelper.getString(R.string.pic_have_save_path, filePath), Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            ToastHelper.makeText(getContext(), LibAppHelper.getString(R.string.pic_have_fail), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return false;
    }

    private Bitmap webData2bitmap(String data) {
        // Decodes the second comma-separated part, the part after the header of an inline data
        // URL. Without a comma the index throws, and saveImage catches it.
        byte[] bytes = Base64.decode(data.split(",")[1], Base64.DEFAULT);
        // Returns null when the bytes are not an image format the platform can decode; saveImage
        // then returns false without a toast.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void addLongClickSave() {
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult mHitTest = webView.getHitTestResult();
            EZLog.d("addLongClickSave hitTestResult.getType()  :" +  mHitTest.getType());
            // Only image hits are handled; for any other hit type the listener returns false so
            // the normal long-press behaviour continues.
            return mHitTest.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    mHitTest.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ?
                    saveImage(mHitTest.getExtra()) : false;
        });
    }

    public boolean canGoBack() {
        return !isDestory && webView.canGoBack();
    }

    /**
     * Listeners are cleared even on a repeated call, while the web view itself is destroyed only
     * on the first call.
     */
    public void destoryWebView() {
        listener = null;
        mOnTitleReviceListener = null;
        if (webView != null && !isDestory) {
            isDestory = true;
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        interceptListener = null;
        filePickListener = null;
        mOnCanBackListener = null;
        mOnShareDataListener = null;
        mOnHandUrlListener = null;
    }

    public String getCurrUrl() {
        return webView.getUrl();
    }

    /**
     * On bridge-aware pages deeper than level 1 the page handles back itself. At level 1 or below,
     * native history is used only while titleMap is empty; with saved titles the host is asked to
     * exit. Example: level 1, titleMap {1:A} exits even when history exists.
     */
    public void goBack() {
        boolean isJsbridge = false;
        if (isSupportH5) {
            isJsbridge = true;
            if (level > 1) {
                webView.callHandler("back");
                return;
            } else if (titleMap.size() == 0 && webView.canGoBack()) {
                // Scroll state is reset before going back so the previous page does not start with
                // this page's nested-scroll offset.
                webView.resetScroll();
                webView.goBack();
                checkBtnState();
                return;
            }
        }
        if (!isJsbridge && webView.canGoBack()) {
            webView.resetScroll();
            webView.goBack();
            checkBtnState();
        } else {
            if (mOnTitleReviceListener != null) {
                mOnTitleReviceListener.exit();
            }
        }
    }

    public void loadUrl(String url) {
        EZLog.d("load url :" + url);
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void setIsSupportH5(boolean isSupport) {
        isSupportH5 = isSupport;
    }

    public void setOnCanBackListener(OnCanBackListener listener) {
        mOnCanBackListener = listener;
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        filePickListener = listener;
    }

    public void setOnHandUrlListener(OnHandUrlListener listener) {
        mOnHandUrlListener = listener;
    }

    public void setOnInterceptListener(OnInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnLoadProgressListener(OnLoadProgressListener listener) {
        this.listener = listener;
    }

    public void setOnShareDataListener(OnShareDataListener listener) {
        mOnShareDataListener = listener;
    }

    public void setOnWebScrollListener(NestedWebView.OnScrollListener listener) {
        webView.setOnWebViewScrollListener(listener);
    }

    public void setOnWebViewActionListener(OnWebViewActionListener listener) {
        mOnTitleReviceListener = listener;
    }

    public void setProgressBarGone() {
        needShowProgressBar = false;
    }

    /**
     * Passing false only records the flag; settings applied by an earlier true call stay in force.
     */
    public void setZoomPage(boolean zoomPage) {
        this.zoomPage = zoomPage;
        // The settings are applied here, as the flag is set only after the view is built; the
        // next page loaded uses them.
        if (zoomPage) {
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setTextZoom(100); // 设置页面显示缩放100%，防止网页字体调整将页面放大
        }
    }

    private class MyWVJBWebViewClient extends WVJBWebViewClient {

        public MyWVJBWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            boolean isWeiXinHttp = url.contains("mmbiz.qpic.cn") && url.startsWith("http://");
            String loadingUrl = isWeiXinHttp ? url.replace("http://", "https://") : url;
            super.onLoadResource(view, loadingUrl);
        }

        /**
         * A failed load keeps its failure view, while the button and back states are refreshed
         * after every finished load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isError) {
                loadingFinish();
            }
            checkBtnState();
            checkGoBack();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // The share listener learns the new URL before the load state changes, at the start of
            // every page.
            super.onPageStarted(view, url, bitmap);
            if (mOnShareDataListener != null) {
                mOnShareDataListener.onUrlChanged(url);
            }
            loadingStart();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("CtrlbarWebView", "onReceivedError");
            loadingFail();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer platforms call this variant; the host's OnHandUrlListener gets first refusal,
            // and the parent client handles the URL when it returns false.
            return handleUrl(request.getUrl()) || super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bridge-scheme URLs skip all of this and go straight to the parent client, which uses
            // them for JavaScript messages.
            if (!url.startsWith("wvjbscheme")) {
                EZLog.d("UnRefreshCtrlbarWebView", "shouldOverrideUrlLoading url:" + url);
                // A true result from the intercept listener cancels the load with nothing else
                // done.
                if (interceptListener != null && interceptListener.onIntercept(url)) {
                    return true;
                }
                // 非天猫店铺页面时，非http地址交给外部应用打开
                boolean isTaoBaoUrl = webView.getUrl() != null && (webView.getUrl().startsWith("https://ezon.tmall.com/") || (webView.getUrl().startsWith("https://ezon.m.tmall.com/")));
                // While the current page is on one of the two fixed store addresses, non-http
                // links stay in the view. Elsewhere they go to an external app, one fixed app-link
                // prefix being rewritten to another scheme first.
                if (!isTaoBaoUrl) {
                    if (!url.startsWith("http")) {
                        String targetUrl = url;
                        if (url.startsWith("tmall://page.tm/appLink")) {
                            targetUrl = url.replace("tmall://page.tm/appLink", "tbopen://m.taobao.com/tbopen/index.html");
                        }
                        // When no app can open the link, control falls through so the view itself
                        // attempts the URL.
                        if (openIntent(Uri.parse(targetUrl))) {
                            return true;
                        }
                    }
                }
                webView.resetScroll();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public interface OnCanBackListener {
        void onCanBack(boolean isCan);
    }

    public interface OnFilePickListener {
        void onPick(ValueCallback<Uri[]> uriCallback);
    }

    /**
     * Returning true means the host has handled the URL and the view will not load it.
     */
    public interface OnHandUrlListener {
        boolean onHandUrl(Uri uri);
    }

    /**
     * Returning true cancels loading of the URL in this view.
     */
    public interface OnInterceptListener {
        boolean onIntercept(String url);
    }

    /**
     * Started, progress, then either ended or failed. After a failure, onLoadEnded is not sent for
     * that load, and a retry begins again with onLoadStarted.
     */
    public interface OnLoadProgressListener {
        void onLoadEnded();

        void onLoadFailed();

        void onLoadStarted();

        void onProgress(int progress);
    }

    /**
     * onUrlChanged is sent at the start of each page load; onShareData carries the raw text the
     * page sent on its "ShareData" call.
     */
    public interface OnShareDataListener {
        void onShareData(String data);

        void onUrlChanged(String currUrl);
    }

    /**
     * exit is called both from goBack when nothing is left to go back to and from the page's
     * "webView_close" call.
     */
    public interface OnWebViewActionListener {
        void canShowClose(boolean show);

        void exit();

        void onReviceTitle(String title);
    }
}
