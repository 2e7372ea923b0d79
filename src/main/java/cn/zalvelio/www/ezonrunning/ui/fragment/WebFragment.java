/*
 * Shows a web page in a title-less dialog through one shared static instance. show adds the dialog
 * the first time and otherwise only changes its URL. setUrl loads the page directly once the web
 * view is bound, and otherwise stores the URL in the arguments for onCreateView. onDestroyView
 * tears down the web view, unbinds the views and clears the shared instance, so the next show
 * creates a new dialog.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView;

import com.zalvelio.health.android.R;

public class WebFragment extends DialogFragment implements UnRefreshCtrlbarWebView.OnWebViewActionListener {
    @BindView(R.id.webView)
    UnRefreshCtrlbarWebView webView;
    Unbinder unbinder;

    /**
     * The URL is also used as the fragment tag. commitAllowingStateLoss lets the add go through
     * even after the activity has saved its state.
     */
    public static void show(FragmentActivity activity, String url) {
        if (instance == null) {
            instance = new WebFragment();
            instance.setUrl(url);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(instance, url);
            transaction.commitAllowingStateLoss();
        } else {
            instance.setUrl(url);
        }
    }

    public void setUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            setArguments(bundle);
        }
    }

    private static WebFragment instance;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setStyle must run before the dialog is created, so it is called here in onAttach.
        setStyle(DialogFragment.STYLE_NO_TITLE, cn.zalvelio.www.ezonrunning.R.style.fragment_overlay);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on arguments already set by setUrl; if the url key is absent, the empty string is
        // used.
        String url = getArguments().getString("url", "");
        View view = inflater.inflate(cn.zalvelio.www.ezonrunning.R.layout.dialog_web, container);
        unbinder = ButterKnife.bind(this, view);
        webView.setIsSupportH5(true);
        webView.loadUrl(url);
        webView.setOnWebViewActionListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destoryWebView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing the static reference makes the next show call build a new dialog instead of
        // updating this one.
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onReviceTitle(String s) {
    }

    @Override
    public void canShowClose(boolean b) {
    }


    @Override
    public void exit() {
        // The web view's exit request closes the dialog even if the state has already been saved.
        dismissAllowingStateLoss();
    }
}
