/*
 * Renders one row of a group leaderboard. bind chooses which leaderboard columns fill the distance
 * and pace views based on the board type. It colours the rank number for places 1 to 3, loads the
 * avatar and sets the name. When asked, it also shows a like count and a like icon. Like taps go
 * to onLikeListener, which the caller assigns and which is read at tap time.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.protocbuf.entity.EzonGroup
import com.cyrorio.lib.base.utils.NumberUtils

class EzonTeamHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tv_team_home_rank_order: TextView = itemView.findViewById(R.id.tv_team_home_rank_order)
    private val iv_team_home_rank_photo: ImageView = itemView.findViewById(R.id.iv_team_home_rank_photo)
    private val tv_team_home_name: TextView = itemView.findViewById(com.zalvelio.health.android.R.id.tv_team_home_name)
    private val tv_team_home_rank_distance: TextView = itemView.findViewById(R.id.tv_team_home_rank_distance)
    private val tv_team_home_rank_pace: TextView = itemView.findViewById(R.id.tv_team_home_rank_pace)
    private val iv_team_rank_divider: View = itemView.findViewById(R.id.iv_team_rank_divider)
    private val item_parent: ConstraintLayout = itemView.findViewById(R.id.item_parent)
    private val parent_data: LinearLayout = itemView.findViewById(R.id.parent_data)
    private val parent_like: LinearLayout = itemView.findViewById(com.zalvelio.health.android.R.id.parent_like)
    private val iv_like: ImageView = itemView.findViewById(R.id.iv_like)
    private val tv_like_num: TextView = itemView.findViewById(com.zalvelio.health.android.R.id.tv_like_num)
    var onLikeListener: OnLikeListener? = null
    private fun showLike(number: Int) {
        parent_data.orientation = LinearLayout.VERTICAL
        parent_like.visibility = View.VISIBLE
        tv_like_num.text = number.toString()
    }

    /**
     * Any type other than the three constants leaves the distance and pace views untouched. The
     * same happens to the pace view when col2 is empty. A reused holder then keeps the previous
     * row's text.
     */
    fun bind(leaderBoard: EzonGroup.Leaderboard, type: String, showLike: Boolean = false) {
        if (type == LeaderBoardResponseStruct.LB_Group_User_Week) {
            tv_team_home_rank_distance.text = leaderBoard.col1 + "km"
            if (!TextUtils.isEmpty(leaderBoard.col2)) {
                // The empty check covers only null or "", so a non-numeric col2 makes toFloat
                // throw. A value such as "330.5" is passed as 330.5f.
                tv_team_home_rank_pace.text = FormatUtils.formatPaceDefault(leaderBoard.col2!!.toFloat())
            }
        } else if (type == LeaderBoardResponseStruct.LB_Group_User_Vdot_Month) {
            // For the Vdot month board, col1 is shown as is and col2 carries the distance, which
            // gets the "km" suffix.
            tv_team_home_rank_distance.text = leaderBoard.col1
            tv_team_home_rank_pace.text = leaderBoard.col2 + "km"
        } else if (type == LeaderBoardResponseStruct.LB_Group_User_Month) {
            tv_team_home_rank_distance.text = leaderBoard.col1 + "km"
            if (!TextUtils.isEmpty(leaderBoard.col2)) {
                tv_team_home_rank_pace.text = FormatUtils.formatPaceDefault(leaderBoard.col2!!.toFloat())
            }
        }
        tv_team_home_rank_order.text = leaderBoard.sn.toString()
        // Ranks without a listed colour keep -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
        // For example, sn 4 yields white text.
        var rankColor = -1
        when (leaderBoard.sn) {
            1 -> rankColor = itemView.context.resources.getColor(R.color.rank_color_first)
            2 -> rankColor = itemView.context.resources.getColor(R.color.rank_color_second)
            3 -> rankColor = itemView.context.resources.getColor(R.color.rank_color_third)
        }
        tv_team_home_rank_order.setTextColor(rankColor)
        // A null or empty logo shows the bundled default photo. Any other value is passed to the
        // remote user-icon loader.
        if (TextUtils.isEmpty(leaderBoard.logo)) {
            iv_team_home_rank_photo.setImageResource(R.mipmap.icon_default_photo)
        } else {
            EzonHttpApi.loadUserIconImage(leaderBoard.logo, iv_team_home_rank_photo, true)
        }
        tv_team_home_name.text = leaderBoard.name
        // With showLike false, none of the like views, the orientation or the click listener is
        // reset. Values from an earlier bind stay in place.
        if (showLike) {
            showLike(NumberUtils.getInt(leaderBoard.col3, 0))
            // The row counts as liked when col4 is non-empty, whatever its content. The like count
            // comes from col3, with 0 passed as the fallback.
            val isLike: Boolean = !TextUtils.isEmpty(leaderBoard.col4)
            iv_like.setImageResource(if (isLike) R.mipmap.icon_like_select else R.mipmap.icon_like_nor)
            // The lambda captures this row's entry, so each bind replaces it. If onLikeListener is
            // null when tapped, nothing happens.
            iv_like.setOnClickListener {
                onLikeListener?.onLike(leaderBoard)
            }
        }
    }

    /**
     * Any View visibility constant is applied to the divider as given, including VISIBLE.
     */
    fun setDividerInvisible(visibility: Int) {
        iv_team_rank_divider.visibility = visibility
    }

    /**
     * Implemented by the caller. It receives the tapped row's leaderboard entry.
     */
    interface OnLikeListener {
        fun onLike(leaderBoard: EzonGroup.Leaderboard)
    }
}
