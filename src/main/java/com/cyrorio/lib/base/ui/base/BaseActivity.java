package com.cyrorio.lib.base.ui.base;

import com.cyrorio.lib.base.utils.PowerLocker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import com.cyrorio.lib.base.R;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.permission.PermissionResultCallback;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.mvvm.IViewModel;
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;
import com.cyrorio.lib.base.utils.ActivityWindowUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate lays the page out (ActivityInitHelper: @InitLayoutRes or
 * activityResId/topBarId), binds its ButterKnife views, then runs
 * setupPage, initView and the permission requester. Pages shown before the home page
 * (isMainBefore) go to ActivityStack's backup stack, so finishBackupActivities closes them.
 */
public abstract class BaseActivity extends AppCompatActivity implements TitleTopBar.TopBarClickCallback {
    private static final int REQUEST_CODE_PERMISSION = 0x7f00;
    private static final long DOUBLE_CLICK_EXIT_MS = 2000;
    private static final List<BaseActivity> LIVE = new ArrayList<>();

    protected TitleTopBar titleTopBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private BasePermissionRequester permissionRequester;
    private Dialog loadingDialog;
    private Dialog pageDialog;
    private int loadingCount;
    private boolean doubleClickExit;
    private long lastBackTime;
    private boolean paused;
    private final android.util.SparseArray<PermissionResultCallback> permissionCallbacks = new android.util.SparseArray<>();
    /** The page's own message handler, for a page that makes one. */
    protected Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onCreateReady(savedInstanceState);
        super.onCreate(savedInstanceState);
        LIVE.add(this);
        if (isMainBefore()) {
            ActivityStack.getInstance().pushBackupActivity(this);
        } else {
            ActivityStack.getInstance().pushActivity(this);
        }
        ActivityInitHelper.injectActivity(this);
        unbinder = ButterKnife.bind(this);
        setupPage(savedInstanceState);
        boolean askFirst = isInitBeforeCheckPermission();
        if (!askFirst) {
            initView(savedInstanceState);
        }
        permissionRequester = getPermissionRequester();
        if (permissionRequester != null) {
            permissionRequester.request(REQUEST_CODE_PERMISSION);
        }
        if (askFirst) {
            initView(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    /** Whether the page is paused (not in front). */
    public boolean isPause() {
        return paused;
    }

    @Override
    protected void onDestroy() {
        LIVE.remove(this);
        handler.removeCallbacksAndMessages(null);
        hideLoadingForce();
        if (pageDialog != null && pageDialog.isShowing()) {
            pageDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStack.getInstance().removeActivity(this);
        ActivityStack.getInstance().removeBackupActivity(this);
        super.onDestroy();
    }

    /** Runs first in onCreate, before the window is made: where a page sets its theme. */
    protected void onCreateReady(Bundle savedInstanceState) {
    }

    /** Whether the day skin is on, for pages that pick a day or night style. */
    protected static boolean isDayTheme() {
        return SkinManager.getInstance().isWhiteTheme();
    }

    /** The layout of the page when it has no @InitLayoutRes; 0 for none. */
    protected int activityResId() {
        return 0;
    }

    /** The id of the page's TitleTopBar when it has no @InitLayoutRes; 0 for none. */
    protected int topBarId() {
        return 0;
    }

    protected boolean isTranslucentStatus() {
        return false;
    }

    /** Whether the page lets the one beneath show through: its window then gets no skin background. */
    protected boolean isTranslucentBackground() {
        return false;
    }

    /** Whether the page's fields are injected for it; pages that inject by hand (MainActivity) say no. */
    protected boolean injectActivity() {
        return true;
    }

    /** Whether the page follows the skin's colours (its window background). */
    protected boolean changeTheme() {
        return true;
    }

    /** Whether the page is shown before the home page (splash, login): it then sits in the backup stack. */
    protected boolean isMainBefore() {
        return false;
    }

    /** Called after the layout is set: gives the window the skin's background colour. */
    protected void setBackground() {
        if (changeTheme() && !isTranslucentBackground()) {
            int color = getColorFromAttr(R.attr.ezon_main_bg_color);
            if (color != 0) {
                getWindow().getDecorView().setBackgroundColor(color);
            }
        }
    }

    protected void setupPage(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** Whether the permissions are asked for before initView (as in BaseFragment); otherwise just after it. */
    protected boolean isInitBeforeCheckPermission() {
        return false;
    }

    /** The page's own dialog, made once on the first showDialog; null for none. */
    protected Dialog initDialog() {
        return null;
    }

    /** Shows the page's dialog from initDialog, unless it is already showing. */
    public void showDialog() {
        if (pageDialog == null) {
            pageDialog = initDialog();
        }
        if (pageDialog != null && !pageDialog.isShowing()) {
            pageDialog.show();
        }
    }

    /** The permissions the page asks for when it opens; null for none. */
    protected BasePermissionRequester getPermissionRequester() {
        return null;
    }

    /** Asked before the page closes on back; true keeps it open. */
    protected boolean preExit() {
        return false;
    }

    public TitleTopBar getTitleTopBar() {
        return titleTopBar;
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onTitileClick() {
    }

    @Override
    public void onBackPressed() {
        if (preExit()) {
            return;
        }
        if (doubleClickExit) {
            long now = System.currentTimeMillis();
            if (now - lastBackTime > DOUBLE_CLICK_EXIT_MS) {
                lastBackTime = now;
                showToast(getString(R.string.base_press_again_to_exit));
                return;
            }
        }
        super.onBackPressed();
    }

    /** When set, back closes the page only when pressed twice within two seconds. */
    public void setDoubleClickExit(boolean doubleClickExit) {
        this.doubleClickExit = doubleClickExit;
    }

    public void show(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void showForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /** Closes the page. */
    public void exit() {
        finish();
    }

    /** Puts the fragment into the container, entering and leaving with the given animations (0: none). */
    public void showThisFragment(int containerId, androidx.fragment.app.Fragment fragment, int enterAnim, int exitAnim) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim)
                .replace(containerId, fragment).commitAllowingStateLoss();
    }

    public int getColorFromAttr(int attr) {
        return ResourceUtil.getColorFromAttr(this, attr);
    }

    public int getColorResIdFromAttr(int attr) {
        return ResourceUtil.getColorResIdFromAttr(this, attr);
    }

    public void showToast(String msg) {
        ToastHelper.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoading("", true);
    }

    public void showLoading(boolean cancelable) {
        showLoading("", cancelable);
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    public void showLoadingCanotCancel() {
        showLoading("", false);
    }

    /** Loading calls nest: the dialog closes when every showLoading has had its hideLoading. */
    public void showLoading(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        loadingCount++;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.BaseDialogStyle);
            loadingDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.base_loading_dialog, null));
            loadingDialog.setOnCancelListener(d -> loadingCount = 0);
        }
        TextView text = loadingDialog.findViewById(R.id.base_loading_text);
        text.setText(msg);
        text.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingCount > 0) {
            loadingCount--;
        }
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Closes the loading dialog whatever the count of showLoading calls. */
    public void hideLoadingForce() {
        loadingCount = 0;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void observeToast(IViewModel viewModel) {
        viewModel.getToastLiveData().observe(this, (Observer<String>) msg -> {
            if (msg != null && !msg.isEmpty()) {
                showToast(msg);
            }
        });
    }

    public void observeLoading(IViewModel viewModel) {
        viewModel.getLoaddingLiveData().observe(this, (Observer<LoadingStatus>) status -> {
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

    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void cancelAllRunnable() {
        handler.removeCallbacksAndMessages(null);
    }

    public static boolean isKitkatVersionUp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Light status bar with dark icons, for white pages. */
    public void setNotifyBarWhiteM() {
        ActivityWindowUtils.setStatusBar(this, Color.WHITE, true);
    }

    /** Grey status bar with light icons. */
    public void setNotifyBarGrayM() {
        ActivityWindowUtils.setStatusBar(this, Color.GRAY, false);
    }

    /** Asks for those of the permissions not yet granted; the callback gets the answer. */
    public void reqPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            int[] granted = new int[permissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            callback.onRequestResult(requestCode, permissions, granted);
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION && permissionRequester != null) {
            permissionRequester.permissionResult(permissions, grantResults);
        }
        PermissionResultCallback callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            permissionCallbacks.remove(requestCode);
            callback.onRequestResult(requestCode, permissions, grantResults);
        }
    }

    /** Closes every open page whose activity class, or hosted fragment class, has one of the names. */
    public void exitSomeFragmentOrActivity(String... classNames) {
        List<String> names = Arrays.asList(classNames);
        for (BaseActivity activity : new ArrayList<>(LIVE)) {
            if (names.contains(activity.getClass().getName()) || names.contains(activity.getHostedName())) {
                activity.finish();
            }
        }
    }

    /** The name of the page's content other than the activity itself (a hosted fragment), or null. */
    protected String getHostedName() {
        return null;
    }

    private PowerLocker powerLocker;

    /** Keeps the screen on with a wake lock until releaseLock; a second call keeps the one lock. */
    protected void addLock() {
        if (powerLocker == null) {
            powerLocker = new PowerLocker(this);
        }
    }

    protected void releaseLock() {
        if (powerLocker != null) {
            powerLocker.releaseLock();
            powerLocker = null;
        }
    }
}
