/*
 * Shows a sport-load status card: bindData reads the recent sport-load change value from a user
 * indicator and sets a status word, description and icon to match. Values 1, 2 and 3 pick the
 * smaller, suitable and larger states, and any other value shows the no-data state.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import org.jetbrains.anko.imageResource

class SportLoadStatusItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_sport_load_status, parent, false)) {

    /**
     * A null indicator changes nothing, so the views keep whatever they showed before.
     */
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        userTotalIndicator?.let {
            when (userTotalIndicator.sportLoadData.recentlySportLoadChangeValue) {
                1 -> {
                    tv_status.text = LibAppHelper.getString(R.string.smaller)
                    tv_status_des.text = LibAppHelper.getString(R.string.tip_train)
                    iv_status.imageResource = R.mipmap.ic_sport_load_less
                }
                2 -> {
                    tv_status.text = LibAppHelper.getString(R.string.suitable)
                    tv_status_des.text = LibAppHelper.getString(R.string.best_train_state)
                    iv_status.imageResource = R.mipmap.ic_sport_load_nice
                }
                3 -> {
                    tv_status.text = LibAppHelper.getString(R.string.larger)
                    tv_status_des.text = LibAppHelper.getString(R.string.care_injure)
                    iv_status.imageResource = R.mipmap.ic_sport_load_larger
                }
                else -> {
                    tv_status.text = LibAppHelper.getString(R.string.text_no)
                    // In the no-data state, 5 selects the one-sport calculation message, and every
                    // other unmatched value selects the two-sport one.
                    tv_status_des.text = if (userTotalIndicator.sportLoadData.recentlySportLoadChangeValue == 5)
                        LibAppHelper.getString(R.string.cal_one_sport) else LibAppHelper.getString(R.string.cal_two_sport)
                    iv_status.imageResource = R.mipmap.ic_sport_load_nodata
                }
            }

        }
    }

    /**
     * These views are found once at construction from the inflated layout; bindData only sets
     * their content.
     */
    private val tv_status: TextView = itemView.findViewById(R.id.tv_status)
    private val tv_status_des: TextView = itemView.findViewById(R.id.tv_status_des)
    private val iv_status: ImageView = itemView.findViewById(R.id.iv_status)
}
