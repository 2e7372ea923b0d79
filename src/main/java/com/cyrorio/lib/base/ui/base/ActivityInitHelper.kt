/*
 * Prepares activities and fragments before they are shown. It rescales display density so the
 * screen width spans 360 density units. It also takes layout, top bar and status bar choices from
 * an InitLayoutRes annotation, or from the host's own override methods when the class lacks one.
 */
package com.cyrorio.lib.base.ui.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrorio.lib.base.utils.ActivityWindowUtils
import com.cyrorio.lib.base.utils.EZLog

object ActivityInitHelper {
    @JvmStatic
    fun setCustomDensity(activity: Activity) {
        val application = activity.application
        val appDisplayMetrics = application.resources.displayMetrics

        // The width always maps to 360 units: a 1080 px wide screen gives density 3.0 and
        // densityDpi 480.
        val targetDensity = appDisplayMetrics.widthPixels / 360f
        val targetDensityDpi = (160 * targetDensity).toInt()

        appDisplayMetrics.density = targetDensity
        // Setting scaledDensity to density means text sizes ignore the user's system font scale.
        appDisplayMetrics.scaledDensity = appDisplayMetrics.density
        appDisplayMetrics.densityDpi = targetDensityDpi

        // The application and the activity each hold their own DisplayMetrics, so both are changed
        // to keep them consistent.
        val activityDisplayMetrics = activity.resources.displayMetrics

        activityDisplayMetrics.density = appDisplayMetrics.density
        activityDisplayMetrics.scaledDensity = appDisplayMetrics.density
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

    @JvmStatic
    fun injectActivity(activity: BaseActivity) {
        val time = System.currentTimeMillis()
        val initLayoutRes = activity.javaClass.getAnnotation(InitLayoutRes::class.java)
        // The logged time covers only the annotation lookup.
        EZLog.d("injectActivity initLayoutRes$initLayoutRes, time :${System.currentTimeMillis() - time}")
        // Annotation values win. The override methods are consulted only when the class carries no
        // InitLayoutRes.
        val layoutId = if (initLayoutRes != null) initLayoutRes.layoutId else activity.activityResId()
        val titleBarId =
            if (initLayoutRes != null) initLayoutRes.titleBarId else activity.topBarId()

        //解析是否沉浸式状态栏
        if (initLayoutRes != null && initLayoutRes.translucentStatusBar ||
            activity.isTranslucentStatus()
        ) {
            ActivityWindowUtils.transparentStatusBar(activity)
        }

        // A layoutId of 0 skips setContentView, so the activity must supply its content itself.
        if (layoutId != 0) {
            activity.setContentView(layoutId)
        }
        // This runs after setContentView because findViewById can only find the top bar in content
        // that has already been set.
        if (titleBarId != 0) {
            activity.titleTopBar = activity.findViewById(titleBarId)
            activity.titleTopBar.setOnTopBarClickCallback(activity)
        }
        if (layoutId != 0) {
            activity.setBackground()
        }
    }

    @JvmStatic
    fun injectFragment(fragment: BaseFragment, inflater: LayoutInflater, container: ViewGroup?) {
        val time = System.currentTimeMillis()
        val initLayoutRes = fragment.javaClass.getAnnotation(InitLayoutRes::class.java)
        EZLog.d("injectFragment initLayoutRes$initLayoutRes, time :${System.currentTimeMillis() - time}")
        val layoutId = if (initLayoutRes != null) initLayoutRes.layoutId else fragment.fragmentResId()
        if (layoutId != 0) {
            // attachToRoot is false, so the fragment framework adds root to the container later.
            // With a layoutId of 0, root is left unassigned.
            fragment.root = inflater.inflate(layoutId, container, false)
        }
    }
}
