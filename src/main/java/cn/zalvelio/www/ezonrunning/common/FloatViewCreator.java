/*
 * Keeps one app-wide floating overlay window that shows a device's sync status and progress.
 * Messages posted to the handler drive it: MessageHandler calls show or the hide path, which fade
 * the overlay in or out by animating the window alpha through setObjectAnimatorHideUpdate. The
 * showing flag, set under lock, gates both the alpha updates and hideNow. Views and window params
 * are built lazily on the first show. When the widget reports that a sync is done, the overlay is
 * hidden with a fade.
 */
package cn.zalvelio.www.ezonrunning.common;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.view.StatusWidgetView;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FloatViewCreator {
    /**
     * Used when no custom position is set; a new Point is (0, 0).
     */
    private Point defaultPosition = new Point();
    Handler handler = null;
    /**
     * True from the start of show until hideNow; alpha updates and view removal are skipped while
     * it is false.
     */
    private boolean showing = false;
    private Object lock = new Object();
    private boolean flag = false;
    /**
     * Synchronized list, but iterating it still needs an explicit lock on the list, as
     * trackActivity does.
     */
    private List<Activity> activities = Collections.synchronizedList(new ArrayList<>());
    StatusWidgetView statusWidget;
    private Point customPosition;
    private boolean status;
    private String statusText;
    /**
     * Package-visible so SyncDoneListener can reset it. A value of 1.0 makes the next show reset
     * it to 0 instead of displaying the overlay.
     */
    float progress;
    private ObjectAnimator animator;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private LinearLayout floatLayout;
    private static FloatViewCreator instance;

    private FloatViewCreator() {
        this.handler = new MessageHandler(this);
    }

    public static synchronized FloatViewCreator getInstance() {
        if (instance == null) {
            instance = new FloatViewCreator();
        }

        return instance;
    }

    private void updateLayoutPosition(Point point) {
        if (this.layoutParams != null) {
            this.layoutParams.x = point.x;
            this.layoutParams.y = point.y;
        }

    }

    /**
     * A new animator is built only when none is running, so a call made during a fade is dropped
     * together with its listener. The property name makes ObjectAnimator call
     * setObjectAnimatorHideUpdate with each alpha value over 300 ms.
     */
    private void animateAlpha(float from, float to, AnimatorListenerAdapter listener) {
        if (this.animator == null || !this.animator.isRunning()) {
            this.animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHideUpdate", new float[]{from, to});
            this.animator.setDuration(300L);
            if (listener != null) {
                this.animator.addListener(listener);
            }

            this.animator.start();
        }

    }

    // 供 MessageHandler 调用私有的 hideImpl
    static void dispatchHide(FloatViewCreator creator, boolean hasAnim) {
        creator.hideImpl(hasAnim);
    }

    /**
     * With animation, fades from 1.0 to 0.1 and lets HideAnimatorListener remove the view at the
     * end; without animation, removes it at once.
     */
    private void hideImpl(boolean hasAnim) {
        EZLog.d("FloatViewCreator >> hideImpl .................. hasAnim :" + hasAnim);
        if (hasAnim) {
            this.animateAlpha(1.0F, 0.1F, new HideAnimatorListener(this));
        } else {
            this.hideNow();
        }

    }

    private void updateStatus(boolean status, String text) {
        if (this.statusWidget != null) {
            this.statusWidget.setStatus(status);
            this.statusWidget.setText(text);
            // The icon depends on whether BleDeviceUtils judges the text to name a band device.
            this.statusWidget.setSrcImgResId(BleDeviceUtils.isBandDevice(text) ? R.mipmap.ic_band : R.drawable.ic_watch_status);
            this.statusWidget.setTextColor(this.statusWidget.getResources().getColor(R.color.white));
        }

    }

    /**
     * Clears showing first so that in-flight alpha updates stop touching the window. It then
     * cancels the animator and removes the view only if it is still attached; errors are printed,
     * not thrown.
     */
    final synchronized void hideNow() {
        EZLog.d("FloatViewCreator >> _hideImple .................. ");
        if (this.showing) {
            synchronized (this.lock) {
                this.showing = false;
            }

            try {
                this.cancelAnimator();
                if (this.windowManager != null && this.floatLayout != null && this.floatLayout.getParent() != null) {
                    this.windowManager.removeView(this.floatLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void updateProgress(float progress) {
        // Progress is not pushed to the widget on MIUI.
        if (!PermissionUIUtils.isMIUI()) {
            if (this.statusWidget != null) {
                this.statusWidget.setProgress(progress);
            }

        }
    }

    final synchronized void show() {
        // Without overlay permission nothing is shown, and below API 23 hasOverlayPermission
        // always returns false.
        if (!this.hasOverlayPermission()) {
            return;
        }

        if (!this.showing) {
            synchronized (this.lock) {
                this.showing = true;
            }

            // A finished sync (progress 1.0) is not shown: progress goes back to 0 and showing is
            // cleared, so the next show call displays normally.
            if (this.progress == 1.0) {
                this.setProgress(0f);
                synchronized (this.lock) {
                    this.showing = false;
                }
                return;
            }

            try {
                this.ensureViews();
                this.updateLayoutPosition(this.customPosition != null ? this.customPosition : this.defaultPosition);
                this.updateStatus(this.status, this.statusText);
                this.updateProgress(this.progress);
                // Only a layout not yet attached is added to the window; it starts at alpha 0.1
                // and fades in to 1.0.
                if (this.floatLayout.getParent() == null) {
                    this.layoutParams.alpha = 0.1F;
                    this.windowManager.addView(this.floatLayout, this.layoutParams);
                    this.animateAlpha(0.1F, 1.0F, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void cancelAnimator() {
        if (this.animator != null) {
            // Listeners are removed before cancel, because cancel ends the animation and would
            // otherwise fire HideAnimatorListener, calling hideNow again.
            this.animator.removeAllListeners();
            this.animator.cancel();
        }

    }

    @TargetApi(23)
    private boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EZLog.d("version........... " + Settings.canDrawOverlays(AbsRunningApplication.getApplication()));
            return Settings.canDrawOverlays(AbsRunningApplication.getApplication());
        } else {
            return false;
        }
    }

    private void ensureViews() {
        // The window manager and its params are created once, on the first show, and later calls
        // reuse them.
        if (this.windowManager == null) {
            this.layoutParams = new WindowManager.LayoutParams();
            this.windowManager = (WindowManager) AbsRunningApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
            Log.i("FloatViewCreator", "mWindowManager3--->" + this.windowManager);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.layoutParams.type = 2005;
            } else if (AbsRunningApplication.getApplication().getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", AbsRunningApplication.getApplication().getPackageName()) == 0) {
                this.layoutParams.type = 2005;
            } else {
                this.layoutParams.type = 2005;
            }

            this.layoutParams.format = 1;
            this.layoutParams.flags = 56;
            this.layoutParams.gravity = 51;
            this.layoutParams.alpha = 0.45F;
            this.layoutParams.width = -2;
            this.layoutParams.height = -2;
        }

        if (this.floatLayout == null) {
            this.floatLayout = (LinearLayout) LayoutInflater.from(AbsRunningApplication.getApplication()).inflate(R.layout.layout_float, null);
            this.statusWidget = (StatusWidgetView) this.floatLayout.findViewById(R.id.status_view_watch);
            this.statusWidget.setIsUseEndAnim(false);
            // When the widget finishes a sync, SyncDoneListener resets progress and posts a hide
            // with a fade.
            this.statusWidget.setOnSyncDoneListener(new SyncDoneListener(this));
        }

    }

    /**
     * Only stores the value; it reaches the widget on the next show.
     */
    public void setProgress(float progress) {
        EZLog.d("FloatViewCreator >> showForResult....................");
        this.progress = progress;
    }

    /**
     * Drops finishing or destroyed activities while holding the list's lock, then adds the given
     * activity if it is not already present.
     */
    public void trackActivity(Activity activity) {
        synchronized (this.activities) {
            for (Iterator<Activity> it = this.activities.iterator(); it.hasNext(); ) {
                Activity tracked = it.next();
                if (tracked.isFinishing() || tracked.isDestroyed()) {
                    it.remove();
                }
            }
        }
        if (!this.activities.contains(activity)) {
            this.activities.add(activity);
        }
    }

    /**
     * Replaces defaultPosition from the next show on; null returns to the default.
     */
    public void setCustomPosition(Point position) {
        this.customPosition = position;
    }

    // 由 ObjectAnimator 通过属性名 "ObjectAnimatorHideUpdate" 反射调用
    public void setObjectAnimatorHideUpdate(float alpha) {
        // Called for each animation frame. It applies the alpha only while showing and while the
        // layout is attached to a window.
        if (this.showing &&
                this.layoutParams != null &&
                this.layoutParams != null &&
                this.floatLayout.getParent() != null) {
            this.layoutParams.alpha = alpha;
            this.windowManager.updateViewLayout(this.floatLayout, this.layoutParams);
        }


    }
}
