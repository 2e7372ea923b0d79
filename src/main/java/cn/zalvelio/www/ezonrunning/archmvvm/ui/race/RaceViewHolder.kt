/*
 * Renders one race entry into the row's RaceInfoView. The QR code is turned on for every race kind
 * except official races, and then the view draws the race content.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.race

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.RaceInfoView
import com.zalvelio.protocbuf.entity.Race.EzonRaceKind
import com.zalvelio.protocbuf.entity.Race.RaceInfo

/**
* 比赛信息条目
*/
class RaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val raceInfoView: RaceInfoView = itemView.findViewById(R.id.raceInfoView)


    /**
     * 填充 数据
     */
    fun bind(
        raceInfo: RaceInfo,
        position: Int
    ) {
        // Only Official_Race hides the QR code. Any other kind, including ones added later, shows
        // it.
        raceInfoView.showQrcode = raceInfo.raceType != EzonRaceKind.Official_Race

        raceInfoView.renderRaceContent(raceInfo)
    }
}
