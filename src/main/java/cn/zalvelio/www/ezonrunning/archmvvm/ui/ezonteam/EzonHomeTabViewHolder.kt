/*
 * Holds the tab strip at the top of a team list, which offers a weekly and a monthly running-rank
 * tab. bind must run before any tabs exist. The caller supplies the reaction to tab changes
 * through setOnTabSelectListener, which only hands the listener on to the CommonTabLayout.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity

import com.cyrorio.lib.base.app.LibAppHelper

class EzonHomeTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val team_indicator_parent = itemView.findViewById<CommonTabLayout>(R.id.team_indicator_parent)

    fun bind() {
        val mTabEntities = arrayListOf<CustomTabEntity>()
        arrayOf(LibAppHelper.getString(R.string.week_running_rank), LibAppHelper.getString(R.string.month_running_rank)).forEach {
            mTabEntities.add(TabEntity(it.toString(), 0, 0))
        }
        team_indicator_parent.setTabData(mTabEntities)
        // Selects the weekly tab on every bind, since it is the first entry built above.
        team_indicator_parent.currentTab = 0
    }

    fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        team_indicator_parent.setOnTabSelectListener(onTabSelectListener)
    }
}
