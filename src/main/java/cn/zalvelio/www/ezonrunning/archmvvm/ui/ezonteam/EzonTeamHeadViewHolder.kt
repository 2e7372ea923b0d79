/*
 * Fills the header row of a team screen. bind shows the header container, builds two tabs (weekly
 * running rank, then monthly running rank) from app string resources, gives them to the tab
 * indicator and selects the caller's tab index. The response passed to bind is only written to the
 * debug log. Tab changes go to whatever listener the caller registers through
 * setOnTabSelectListener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity

import com.zalvelio.protocbuf.entity.EzonGroup
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

class EzonTeamHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tv_my_team_name: TextView = itemView.findViewById(R.id.tv_my_team_name)
    private val iv_ezon_team_head: ImageView = itemView.findViewById(R.id.iv_ezon_team_head)
    private val iv_parent: ImageView = itemView.findViewById(R.id.iv_parent)
    private val tv_my_team_rank_week: TextView = itemView.findViewById(R.id.tv_my_team_rank_week)
    private val tv_my_team_rank_month: TextView = itemView.findViewById(R.id.tv_my_team_rank_month)
    private val team_indicator_parent: CommonTabLayout = itemView.findViewById(R.id.team_indicator_parent)
    private val parent_ezon_team_head: ConstraintLayout = itemView.findViewById(R.id.parent_ezon_team_head)
    /**
     * curTabPosition indexes the tabs built below, so 0 selects the weekly tab and 1 the monthly
     * tab. The tab data is set first, so the index refers to the list just built.
     */
    fun bind(ezonGroupMineResponse: EzonGroup.EzonGroupMineResponse, curTabPosition: Int) {
        EZLog.d("bind $ezonGroupMineResponse")
        parent_ezon_team_head.visibility = View.VISIBLE
        val tabEntities: ArrayList<CustomTabEntity> = ArrayList()
        // Titles come from the application context rather than the item view's context. The order
        // of this array fixes each tab's index.
        for (title in arrayOf(LibAppHelper.getApplicationNonNull().getText(R.string.week_running_rank),
                LibAppHelper.getApplicationNonNull().getText(R.string.month_running_rank))) {
            tabEntities.add(TabEntity(title.toString(), 0, 0))
        }
        team_indicator_parent.setTabData(tabEntities)
        team_indicator_parent.currentTab = curTabPosition
    }

    /**
     * This only attaches the listener to the indicator, so it can be called before or after bind.
     */
    fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        team_indicator_parent.setOnTabSelectListener(onTabSelectListener)
    }
}
