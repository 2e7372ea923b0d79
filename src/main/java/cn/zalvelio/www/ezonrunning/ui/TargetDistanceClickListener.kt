/*
 * Opens the target-setting fragment for a result under the activity's distance request code,
 * seeded with the cached distance target, fixed bounds and a localized title.
 */
package cn.zalvelio.www.ezonrunning.ui

import android.os.Bundle
import android.view.View

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.http.UserCacheManager

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity

internal class TargetDistanceClickListener(private val activity: TargetSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A stored target of 0 is treated as unset, so the picker opens at 1000 instead.
        var target =
            if (0 == UserCacheManager.getInstance().userInfo.settings.targetDistance) 1000 else UserCacheManager.getInstance()
                .userInfo.settings.targetDistance
        val bundle = Bundle()
        bundle.putInt("target", target)
        // The range is 500 to 100000 in steps of 500, and the formatKm flag is also set.
        bundle.putInt("min", 500)
        bundle.putInt("max", 100000)
        bundle.putInt("step", 500)
        bundle.putBoolean("formatKm", true)
        bundle.putString("title", activity.getString(R.string.distance_target))
        FragmentLoaderActivity.showForResult(
            activity,
            "FRAGMENT_TRAGET_SET",
            bundle,
            TargetSetActivity.getDistanceRequestCode(activity)
        )
    }
}
