/*
 * Keeps one process-wide registry of Weex instance wrappers keyed by name, and tracks whether the
 * JS framework is ready and which engine and launch mode apply. updateLaunchMode records whether a
 * reload is pending and, under the v8 engine or a non-fast nvue mode on uni-v3, builds native
 * pages for wrappers that lack one. shouldWaitFramework reads the same settings. setBasePath
 * releases queued callbacks once the path is known. As a Weex statistics listener it acts only on
 * onJsFrameworkReady, which sets the ready flag, may dispatch a release callback and notifies
 * registered listeners.
 */
package io.dcloud.feature.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.IWXStatisticsListener;
import com.taobao.weex.WXSDKInstance;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IAppHost;
import io.dcloud.common.DHInterface.ICallback;
import io.dcloud.common.adapter.util.Dispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 核心类，用于管理weex instance
 */
public class WeexInstanceManager implements IWXStatisticsListener {
    String tag = "WeexInstanceMgr";
    /**
     * Insertion order is kept, so updateLaunchMode builds pages in the order the instances were
     * added.
     */
    private LinkedHashMap<String, WeexInstanceWrapper> instances = new LinkedHashMap<>(16);

    private HashMap<String, WXServiceWrapper> services = new HashMap<>(3);

    private ArrayList<FrameworkReadyListener> frameworkReadyListeners = new ArrayList<>();

    private String basePath = null;


    /**
     * Linear scan that compares instances by identity and returns the host of the first match, or
     * null if no wrapper holds this instance.
     */
    public IAppHost getAppByInstance(WXSDKInstance instance) {
        for (String sign : instances.keySet()) {
            WXBaseWrapper wrapper = instances.get(sign);
            if (wrapper != null && wrapper.sdkInstance == instance) {
                return wrapper.appHost;
            }
        }
        return null;
    }

    /**
     * Callbacks waiting for a base path; setBasePath fires and empties them.
     */
    private ArrayList<ICallback> pendingCallbacks = new ArrayList<>();

    private static WeexInstanceManager instance;

    private String weexType = "weex";
    private String autoMode = "auto";
    private String appConfigName = "uni-app-config";
    /**
     * Compared with "v8" and "uni-v3" in updateLaunchMode and shouldWaitFramework to decide
     * whether native pages are built ahead of the framework.
     */
    private String engineVersion = "uni-v3";
    private boolean started = false;
    private boolean jsFrameworkReady = false;
    private Application application = null;
    private boolean pendingReload = false;

    public String getEngineVersion() {
        return engineVersion;
    }

    public String getWeexType() {
        return weexType;
    }

    private String lastSource = null;

    private String frameworkVersion = null;
    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    /**
     * The wrapper is unregistered before it is destroyed; an unknown name does nothing.
     */
    public void destroyInstance(String name) {
        if (instances.containsKey(name)) {
            WeexInstanceWrapper wrapper = instances.remove(name);
            wrapper.destroy();
        }
    }

    private WeexInstanceManager() {
    }

    public static WeexInstanceManager getInstance() {
        if (instance == null) {
            instance = new WeexInstanceManager();
        }
        return instance;
    }

    /**
     * 1. 启动framework
     *
     * @param startFramework
     * @param iApp
     */
    public void updateLaunchMode(boolean startFramework, IApp iApp) {
        // Stored before the mode check, so shouldWaitFramework reports it even when this call
        // builds no pages.
        pendingReload = startFramework;
        // Falls back to "fast" when there is no app or its config has an empty or missing
        // nvueLaunchMode.
        String nvueMode = "fast";
        if (iApp != null)  {
            nvueMode = iApp.getConfigValue("nvueLaunchMode");
            if (TextUtils.isEmpty(nvueMode))
                nvueMode = "fast";
        }

        // Examples: "v8" passes with any mode; "uni-v3" with "normal" passes; "uni-v3" with "fast"
        // skips page creation.
        if (this.engineVersion.equals("v8") || (!nvueMode.equals("fast") && this.engineVersion.equals("uni-v3"))) {
            if (pendingReload) {
                Collection<WeexInstanceWrapper> values = instances.values();
                for (Iterator<WeexInstanceWrapper> iterator = values.iterator(); iterator.hasNext(); ) {
                    WeexInstanceWrapper wrapper = iterator.next();
                    // 仅处理尚未创建页面的实例
                    if (wrapper != null && !wrapper.nativePageCreated) {
                        wrapper.createNativePage(wrapper.getPageData());
                    }
                }
            }
        }
    }

    /**
     * 请参考updateLaunchMode
     *
     * @param iApp
     */
    public boolean shouldWaitFramework(IApp iApp) {
        // Unlike updateLaunchMode, this needs a non-null iApp.
        String nvueMode = iApp.getConfigValue("nvueLaunchMode");
        // Traced cases: "uni-v3" with "fast" returns true; "v8" returns pendingReload; "uni-v3"
        // with "normal" skips this block and returns pendingReload.
        if (TextUtils.isEmpty(nvueMode) || (nvueMode.equals("fast")) || !this.engineVersion.equals("uni-v3")) {
            if (!this.engineVersion.equals("v8")) {
                return true;
            }
            return pendingReload;
        }
        return pendingReload;
    }

    public void setBasePath(String localPath) {
        this.basePath = localPath;

        // Each queued callback gets code 0 and the path, then the list is cleared so no callback
        // fires twice.
        if (pendingCallbacks.size() > 0) {
            for (ICallback dcApp : pendingCallbacks) {
                dcApp.onCallback(0, localPath);
            }
            pendingCallbacks.clear();
        }
    }

    public boolean isJsFrameworkReady() {
        return this.jsFrameworkReady;
    }

    // 删除FrameworkReadyListener
    public void removeFrameworkReadyListener(FrameworkReadyListener listener) {
        // Only the first equal entry is removed; an absent listener leaves the list unchanged.
        if (frameworkReadyListeners.contains(listener)) {
            frameworkReadyListeners.remove(listener);
        }
    }

    /**
     * When this is null, onJsFrameworkReady skips the resource-release dispatch.
     */
    ICallback dcApp;

    /**
     * This and the other empty statistics hooks ignore their events; only onJsFrameworkReady
     * changes state.
     */
    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpFinish() {

    }

    @Override
    public void onJsFrameworkStart() {

    }

    @Override
    public void onJsFrameworkReady() {
        // The flag is set before listeners run, so a listener that calls isJsFrameworkReady sees
        // true.
        jsFrameworkReady = true;
        if (dcApp != null) {
            Dispatcher.dispatch(new ResourceReleaseCallback(this), null);
        }
        // Listeners run in registration order, and they must not add or remove listeners while
        // this loop runs, or the for-each throws ConcurrentModificationException.
        ArrayList<FrameworkReadyListener> frameworkReadyListeners = this.frameworkReadyListeners;
        if (frameworkReadyListeners != null) {
            for (FrameworkReadyListener listener : frameworkReadyListeners) {
                listener.onJsFrameworkReady();
            }
        }

    }

    @Override
    public void onSDKEngineInitialize() {

    }

    @Override
    public void onHeadersReceived() {

    }

    @Override
    public void onException(String instanceId, String exception, String errCode) {
    }

    @Override
    public void onFirstView() {

    }

    @Override
    public void onFirstScreen() {

    }

    private Map<String, ICallback> appMap = new HashMap<>();

    public interface FrameworkReadyListener {
        void onJsFrameworkReady();
    }
}
