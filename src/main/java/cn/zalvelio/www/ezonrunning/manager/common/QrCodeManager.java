/*
 * A shared hub for QR scanning. startScan checks camera permission, and the callback then opens
 * the scanner. A broadcast receiver, registered on the application context, turns scanner page
 * events into calls on the most recently added listener. requestCameraPermission goes through
 * PermissionAsistActivity, which sends permission results back here so that the current
 * PermissionRequester handles them. A flag guards register and unregister, so repeated calls are
 * harmless.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.ui.PermissionAsistActivity;
import cn.zalvelio.www.ezonrunning.utils.PermissionRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 二维码管理器
 */
public class QrCodeManager implements PermissionAsistActivity.PermissionAsistListener {

    /**
     * One receiver instance is reused, so unregister removes exactly what register added.
     */
    private BroadcastReceiver receiver = new QrCodeReceiver(this);
    private boolean registered = false;
    /**
     * Kept in the order of addition. Only the last element receives scan results, so the list acts
     * like a stack.
     */
    private List<QrCodeListener> listeners = Collections.synchronizedList(new ArrayList<QrCodeListener>());

    private static volatile QrCodeManager instance = null;

    private QrCodeManager() {

    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static QrCodeManager getInstance() {

        if (instance == null) {
            synchronized (QrCodeManager.class) {
                if (instance == null) {
                    instance = new QrCodeManager();
                }
            }
        }
        return instance;
    }

    void dispatchScanSuccess(String content) {
        // With no listener the result is dropped. If listeners A and then B were added, only B is
        // called.
        if (listeners.size() > 0) {
            QrCodeListener listener = listeners.get(listeners.size() - 1);
            listener.onScanSuccess(content);
        }
    }

    /**
     * Errors follow the same rule: only the newest listener gets them.
     */
    void dispatchScanError(String error) {
        if (listeners.size() > 0) {
            QrCodeListener listener = listeners.get(listeners.size() - 1);
            listener.onScanError(error);
        }
    }

    private PermissionRequester permissionHelper = null;

    @Override
    public void startScan(@NotNull Activity activity) {
        // Each scan replaces the previous requester, so permission results go only to the latest
        // one.
        permissionHelper = new PermissionRequester(activity);
        permissionHelper.setCallback(new PermissionResultCallback(this, activity));
        permissionHelper.checkCamera();
    }

    public void addListener(QrCodeListener listener) {
        // Duplicates are ignored, so a listener added twice needs only one removeListener.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void register() {
        if (!registered) {
            registered = true;
            IntentFilter actionFilter = new IntentFilter("com.google.zxing.ACTION_PAGE_EVENT");
            // From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, which
            // keeps it from being exported to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AbsRunningApplication.getApplication().registerReceiver(receiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AbsRunningApplication.getApplication().registerReceiver(receiver, actionFilter);
            }
        }
    }

    public void requestCameraPermission(Activity activity) {
        // The listener is set on the companion object before the activity starts, so the assist
        // activity can pass its permission results back to this manager.
        PermissionAsistActivity.Companion.setListener(this);
        Intent intent = new Intent(activity, PermissionAsistActivity.class);
        activity.startActivity(intent);
    }


    public void removeListener(QrCodeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            AbsRunningApplication.getApplication().unregisterReceiver(receiver);
        }
    }

    public interface QrCodeListener {

        void onScanSuccess(String content);

        void onScanError(String error);
    }

    /**
     * 权限回调
     *
     * @param requestCode  权限请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @Nullable String[] permissions,
                                           @Nullable int[] grantResults)
    {
        // Results that arrive before any startScan are ignored, because no requester exists yet.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
