/*
 * Relays a click to enableWeather on the main view model of the holder's fragment.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View

class EnableWeatherClickListener(private val holder: HomeFragment.WatchViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.mainViewModel.enableWeather()
    }
}
