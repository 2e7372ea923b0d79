package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.view.View

/**
 * Click on one team row of a leaderboard: hands the row's group id to the listener.
 */
class OnEzonTeamItemClickLisenter(
    private val groupId: Long,
    private val listener: OnItemClickListener
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onItemClick(groupId)
    }

    interface OnItemClickListener {
        fun onItemClick(groupId: Long)
    }
}
