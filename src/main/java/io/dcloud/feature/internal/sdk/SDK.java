/*
 * Holds process-wide SDK flags. On initialize it stores the context provider, switches
 * AppConstants into SDK mode and creates the SonicEngine singleton with a default config, using
 * the provider's context.
 */
package io.dcloud.feature.internal.sdk;

import io.dcloud.common.DHInterface.IContextProvider;
import io.dcloud.common.sonic.SonicRuntimeImpl;
import io.dcloud.common.util.AppConstants;
import io.dcloud.sonic.SonicConfig;
import io.dcloud.sonic.SonicEngine;

public class SDK {
    public enum IntegratedMode {
        WEBVIEW,
        WEBAPP,
        RUNTIME
    }

    public static boolean isInitialized = false;
    public static boolean debugMode;
    public static String sdkVersion;
    static IContextProvider runtimeCallback;

    /**
     * 是否支持
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * 初始化
     */
    public static void initialize(IContextProvider callback) {
        runtimeCallback = callback;
        AppConstants.sdkMode=true;
        if (!SonicEngine.isCreated()) {
            // The isCreated guard means repeated initialize calls skip engine creation but still
            // replace the stored callback.
            SonicEngine.create(new SonicRuntimeImpl(callback.getContext()), new SonicConfig.Builder().build());
        }
    }

}
