package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Movement

/**
 * A fixed explanation block of the system pages: a title and its description text.
 */
class TextInfoItem(parent: ViewGroup, titleRes: Int, descRes: Int) :
    ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ezonsys_text_info, parent, false)
    ) {

    init {
        itemView.findViewById<TextView>(R.id.tv_info_title).setText(titleRes)
        itemView.findViewById<TextView>(R.id.tv_info_desc).setText(descRes)
    }

    /** The texts do not depend on the indicator. */
    override fun bindData(data: Movement.UserTotalIndicator?) {
    }
}
