/*
 * Wraps a JavaScript-bridge WebView inside an inflated layout with pull-to-refresh, a progress bar
 * and a loading/retry view. Page start and progress below 100 show the bar and clear the error
 * flag. A load error shows the retry view, and page finish hides both unless the error flag is
 * set. Pages report a navigation level through the "level" bridge handler. That level decides
 * whether the listener may show a close button, and whether goBack asks the page to go back, walks
 * WebView history or tells the listener to exit. Hosts forward onResume, onPause and
 * destoryWebView to the WebView.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.PhoneUtils;

import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.cyrorio.lib.base.utils.EZLog;

public class CtrlbarWebView extends LinearLayout {
    private WVJBWebView webView;

    /**
     * Receives titles, close-button state and exit requests; it may be null, and every use checks
     * for that.
     */
    private OnWebViewActionListener mOnTitleReviceListener;

    private Context mCcontext;

    private SwipeRefreshLayout swipeLayout;

    /**
     * Applied in init and again whenever setBuiltInZoomControls is called.
     */
    private boolean isShowZoom = false;

    private ProgressBar progressBar1;

    private LoadingView loadingView;

    /**
     * loadingFail sets this flag and loadingStart clears it; onPageFinished reads it so the retry
     * view stays on screen after an error.
     */
    private boolean isError = false;

    public CtrlbarWebView(Context context) {
        super(context);
        init(context);
    }

    public CtrlbarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CtrlbarWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mCcontext = context;
        // Inflated without a parent, so explicit match-parent params are given when it is added.
        View rootView = LayoutInflater.from(mCcontext).inflate(R.layout.layout_ctrlbar_webview, null);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView = rootView.findViewById(R.id.webview);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);

        loadingView = rootView.findViewById(R.id.loadingView);
        progressBar1 = rootView.findViewById(R.id.progressBar1);
        progressBar1.setMax(100);
        progressBar1.setProgress(0);
        checkBtnState();


        // 设置Web视图
        webView.getSettings().setBuiltInZoomControls(isShowZoom);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onConsoleMessage(String message, int lineNumber,
                                         String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            // At 100 the bar is hidden and the close-button state is sent again; any lower value
            // shows the bar and clears the error flag.
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress);
                if (100 == newProgress) {
                    progressBar1.setVisibility(View.GONE);
                    checkBtnState();
                } else {
                    loadingStart();
                }
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (null != mOnTitleReviceListener && !TextUtils.isEmpty(title)) {
                    mOnTitleReviceListener.onReviceTitle(title);
                }
            }
        });


        webView.setWebViewClient(new MyWVJBWebViewClient(webView));//可以拦截网络请求
        webView.registerHandler("level", new WVJBWebView.WVJBHandler() {
            // Accepts an Integer or anything whose string form parses as an int. A parse failure
            // is caught, and level stays unchanged. A level of 1 or more marks the page as
            // handling its own navigation.
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                EZLog.d("WVJBHandler level  >>>>>" + data);
                try {
                    level = (data instanceof Integer) ? (int) data : Integer.parseInt(data.toString());
                    checkBtnState();
                    isSupportH5 = (level >= 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        webView.registerHandler("phoneNumber", new WVJBWebView.WVJBHandler() {
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                EZLog.d("WVJBHandler phoneNumber  >>>>>" + data);
                // Passes the string form of the page's data to PhoneUtils.dialPhone.
                PhoneUtils.dialPhone(mCcontext, data.toString());
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // The WebView does not download anything here: the URL goes to whatever app
                // handles ACTION_VIEW, and NEW_TASK lets it start from a non-activity context.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCcontext.startActivity(intent);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // 刷新延时
                CtrlbarWebView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);
                webView.reload();
            }
        });

    } // 初始化视图


    private void loadingStart() {
        progressBar1.setVisibility(View.VISIBLE);
        isError = false;
    }

    private void loadingFinish() {
        progressBar1.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void loadingFail() {
        // Shows the retry view in its failed state; pressing retry reloads the current page.
        isError = true;
        loadingView.loadEnd(false);
        progressBar1.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnRetryClickListener(new LoadingView.OnRetryClickListener() {
            @Override
            public void onRetryClick(LoadingView LoadingView) {
                webView.reload();
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Stays false until the page reports a level of 1 or more through the bridge.
     */
    private boolean isSupportH5 = false;

    public interface OnWebViewActionListener {
        void onReviceTitle(String title);

        void canShowClose(boolean bool);

        void exit();

    }

    /**
     * Stays -1 until the page reports a level, so no close button is offered before then.
     */
    private int level = -1;

    /**
     * When the page handles navigation, a level above 1 sends "back" to the page and level 1
     * exits. Otherwise the WebView history is used, and the listener is asked to exit once that
     * history is empty.
     */
    public void goBack() {
        if (isSupportH5) {
            if (level > 1) {
                webView.callHandler("back");
            } else if (null != mOnTitleReviceListener) {
                mOnTitleReviceListener.exit();
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
            checkBtnState();
        } else if (null != mOnTitleReviceListener) {
            mOnTitleReviceListener.exit();
        }

    }


    /**
     * A close button is allowed only for level above 1.
     */
    private void checkBtnState() {
        if (null != mOnTitleReviceListener) {
            mOnTitleReviceListener.canShowClose(level > 1);
        }
    }


    public void setOnTitleReviceListener(OnWebViewActionListener mOnTitleReviceListener) {
        this.mOnTitleReviceListener = mOnTitleReviceListener;
    }


    private class MyWVJBWebViewClient extends WVJBWebViewClient {

        public MyWVJBWebViewClient(WVJBWebView wvjbWebView) {
            super(wvjbWebView);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After an error the retry view stays visible; the close-button state is still
            // refreshed.
            if (!isError) loadingFinish();
            checkBtnState();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingStart();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("CtrlbarWebView", "onReceivedError");
            loadingFail();
        }

        /**
         * https证书无效时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //跳转到微信
            if (url.startsWith("weixin")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }

    /**
     * Stores the flag and applies it at once if the WebView exists.
     */
    public void setBuiltInZoomControls(boolean isShowZoom) {
        this.isShowZoom = isShowZoom;
        if (null != webView) {
            webView.getSettings().setBuiltInZoomControls(this.isShowZoom);
        }
    }


    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }


    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }


    /**
     * Hides and empties the WebView, clears its stored SSL choices and destroys it; per the
     * WebView contract, no further calls may be made on it.
     */
    public void destoryWebView() {
        if (webView != null) {
            webView.setVisibility(GONE);
            webView.removeAllViews();
            webView.clearSslPreferences();
            webView.destroy();
        }
    }


    public String getCurrUrl() {
        // Returns the WebView's current URL; this can be null before any page loads.
        return webView.getUrl();
    }
}
