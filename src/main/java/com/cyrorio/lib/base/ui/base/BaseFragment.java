package com.cyrorio.lib.base.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyrorio.lib.base.ui.base.mvvm.IViewModel;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The view comes from @InitLayoutRes or fragmentResId (ButterKnife
 * binds it); inside FragmentLoaderActivity the fragment gets the host's title bar through
 * buildTitleTopBar (and its clicks, when it is a TopBarClickCallback). lazyLoadData runs once,
 * the first time the fragment is shown.
 * Loading and toasts go through the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    private static final int REQUEST_CODE_PERMISSION = 0x7f01;

    protected View root;
    /** The host's title bar while the fragment is shown in FragmentLoaderActivity, else null. */
    protected TitleTopBar titleTopBar;
    private Unbinder unbinder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BasePermissionRequester permissionRequester;
    private boolean lazyLoaded;
    private boolean destroyed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        destroyed = false;
        ActivityInitHelper.injectFragment(this, inflater, container);
        if (root != null) {
            unbinder = ButterKnife.bind(this, root);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createViewInit(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentLoaderActivity) {
            TitleTopBar bar = ((FragmentLoaderActivity) activity).getTitleTopBar();
            titleTopBar = bar;
            if (bar != null) {
                if (this instanceof TitleTopBar.TopBarClickCallback) {
                    bar.setOnTopBarClickCallback((TitleTopBar.TopBarClickCallback) this);
                }
                TitleTopBar.Option option = getTopBarOption(activity);
                if (option != null) {
                    bar.setLayoutRootBackgroundColor(option.backgroundColor);
                }
                buildTitleTopBar(bar);
            }
        }
        if (isInitBeforeCheckPermission()) {
            startRequestPermissions();
        }
        initView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** The fragment's layout when it has no @InitLayoutRes; 0 for none. */
    protected int fragmentResId() {
        return 0;
    }

    /** Runs once the view is made, before the title bar and initView (arguments are read here). */
    protected void createViewInit(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** Sets up the host's title bar for this fragment. */
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
    }

    /** How the host's title bar is drawn for this fragment; null leaves it as it is. */
    public TitleTopBar.Option getTopBarOption(Context context) {
        return null;
    }

    /** Loads the fragment's data the first time it is shown. */
    protected void lazyLoadData() {
    }

    public TitleTopBar getTitleTopBar() {
        return titleTopBar;
    }

    /** Whether the permissions are asked for before initView; otherwise the fragment calls startRequestPermissions. */
    protected boolean isInitBeforeCheckPermission() {
        return false;
    }

    protected BasePermissionRequester getPermissionRequester(Activity activity) {
        return null;
    }

    protected void startRequestPermissions() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        permissionRequester = getPermissionRequester(activity);
        if (permissionRequester != null) {
            permissionRequester.request(REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION && permissionRequester != null) {
            permissionRequester.permissionResult(permissions, grantResults);
        }
    }

    /** A key press forwarded by the host; true when the fragment used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean isDestroy() {
        return destroyed || getActivity() == null || getActivity().isFinishing();
    }

    public int getColorFromAttr(int attr) {
        return ResourceUtil.getColorFromAttr(requireContext(), attr);
    }

    public int getColorResIdFromAttr(int attr) {
        return ResourceUtil.getColorResIdFromAttr(requireContext(), attr);
    }

    public void showToast(String msg) {
        ToastHelper.makeText(getContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void postRunable(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    public void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    private BaseActivity host() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public void showLoading() {
        BaseActivity host = host();
        if (host != null) host.showLoading();
    }

    public void showLoading(String msg) {
        BaseActivity host = host();
        if (host != null) host.showLoading(msg);
    }

    public void showLoading(boolean cancelable) {
        BaseActivity host = host();
        if (host != null) host.showLoading(cancelable);
    }

    public void showLoadingCanotCancel() {
        BaseActivity host = host();
        if (host != null) host.showLoadingCanotCancel();
    }

    public void hideLoading() {
        BaseActivity host = host();
        if (host != null) host.hideLoading();
    }

    /** Runs the action on the UI thread of the activity holding this page; nothing once detached. */
    public void runOnUiThread(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    public void hideLoadingForce() {
        BaseActivity host = host();
        if (host != null) host.hideLoadingForce();
    }

    public void observeToast(IViewModel viewModel) {
        viewModel.getToastLiveData().observe(this, msg -> {
            if (msg != null && !msg.isEmpty()) {
                showToast(msg);
            }
        });
    }

    public void observeLoading(IViewModel viewModel) {
        viewModel.getLoaddingLiveData().observe(this, status -> {
            if (status == null) {
                return;
            }
            if (status.isLoading()) {
                showLoading(status.getMsg());
            } else {
                // the view model's state, not a count: states posted in one turn fold (a hide and the
                // next show come as one show), so its shows and hides don't pair up
                hideLoadingForce();
            }
        });
    }

    public void observeToastAndLoading(IViewModel viewModel) {
        observeToast(viewModel);
        observeLoading(viewModel);
    }

    public void exitSomeFragmentOrActivity(String... classNames) {
        BaseActivity host = host();
        if (host != null) host.exitSomeFragmentOrActivity(classNames);
    }
}
