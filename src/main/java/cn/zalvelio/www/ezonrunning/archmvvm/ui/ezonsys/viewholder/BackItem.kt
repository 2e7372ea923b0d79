/*
 * Binds a back row whose click returns inside EzonSystemAxisActivity, or finishes any other
 * Activity that hosts it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity

import com.zalvelio.protocbuf.entity.Movement

class BackItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_back_ezonsystem, parent, false)) {
    private val parent_back = itemView.findViewById<LinearLayout>(R.id.parent_back)

    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        // The listener is set on every bind whatever the indicator is; the data argument is not
        // used.
        parent_back.setOnClickListener {
            val ctx = context
            // EzonSystemAxisActivity is checked before the general Activity case, so that host
            // calls backEzonSystem instead of finishing. A context that is neither does nothing.
            if (ctx is EzonSystemAxisActivity)
                ctx.backEzonSystem()
            else if (ctx is Activity)
                ctx.finish()
        }
    }
}
