package com.cyrorio.lib.base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Holds the application for the library and the build flags the app sets at start. watch() also
 * counts the live activities, which isAppAlive reads (BaseActivity keeps ActivityStack).
 */
object LibAppHelper {
    private var application: Application? = null
    private var createdCount = 0

    /** Debug build (set from the application's isDebugMode). */
    private var leakEnabled = false

    /** Logging switch (set from the application's isLogEnabled). */
    private var debugMode = false

    @JvmStatic
    var isHealthFlag = false

    @JvmStatic
    var isEnabled = false

    @JvmStatic
    var isRunnerKit = false

    @JvmStatic
    var isCallControlEnabled = false

    @JvmStatic
    var isTestEnvironment = false

    @JvmStatic
    fun watch(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                createdCount++
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                createdCount--
            }
        })
    }

    @JvmStatic
    fun getApplicationNonNull(): Application =
        application ?: throw IllegalStateException("LibAppHelper.watch(application) has not run")

    /** True while any activity of the process is alive. */
    @JvmStatic
    fun isAppAlive(): Boolean = createdCount > 0

    @JvmStatic
    fun setLeakEnabled(enabled: Boolean) {
        leakEnabled = enabled
    }

    @JvmStatic
    fun isLeakEnabled(): Boolean = leakEnabled

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    @JvmStatic
    fun isDebugMode(): Boolean = debugMode

    @JvmStatic
    fun getString(@StringRes resId: Int): String = getApplicationNonNull().getString(resId)

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        getApplicationNonNull().getString(resId, *formatArgs)

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(getApplicationNonNull(), resId)
}
