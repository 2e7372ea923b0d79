/*
 * Builds the splash view for a mini app, identified by appid. It wraps the inflated splash layout,
 * at full size and centered, in a new FrameLayout with a background color, and logs how long that
 * took. onCloseSplash detaches that same FrameLayout from its parent, so it must follow
 * getSplashView, which sets the lateinit field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.zalvelio.www.ezonrunning.common.R

import com.cyrorio.lib.base.utils.EZLog

import io.dcloud.feature.sdk.a.a_2

import org.jetbrains.anko.backgroundColorResource

class UniAppSplashView : a_2 {
    private lateinit var splashView: FrameLayout

    override fun getSplashView(context: Context, appid: String): View {
        val startTime = System.currentTimeMillis()

        splashView = FrameLayout(context)
        LayoutInflater
                .from(context)
                .inflate(R.layout.splash_start_miniapp, splashView, false)
                .apply {
                    val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.gravity = Gravity.CENTER
                    splashView.addView(this, layoutParams)
                }
        splashView.backgroundColorResource = R.color.mini_app_start_bg
        EZLog.d("UniAppSplashView  ....  getSplashView $appid  use time ${System.currentTimeMillis() - startTime}")

        return splashView
    }

    override fun onCloseSplash(parent: ViewGroup?) {
        // Removes only the view from the latest getSplashView call; a null parent does nothing.
        parent?.removeView(splashView)
    }
}
