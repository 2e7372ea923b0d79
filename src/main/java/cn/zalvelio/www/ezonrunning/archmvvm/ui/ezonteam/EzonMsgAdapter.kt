/*
 * Shows EzonMsg.MsgItem entries as item_msg rows, with one EzonMsgViewHolder for each item. Each
 * count and bind reads list directly, so assigning a new list needs a notify call before the rows
 * change.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R

import com.zalvelio.protocbuf.entity.EzonMsg

class EzonMsgAdapter(val context: Context, var list: List<EzonMsg.MsgItem>): RecyclerView.Adapter<EzonMsgViewHolder>() {
    val dp7 = context.resources.getDimensionPixelOffset(R.dimen.dp7)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: EzonMsgViewHolder, position: Int) {
        holder.bind(list.get(position))
        // Padding is set on every bind because holders are recycled: row 0 gets no top padding and
        // every later row gets dp7.
        holder.setPaddingTop(if(position == 0) 0 else dp7)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EzonMsgViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false)
        return EzonMsgViewHolder(itemView)
    }
}
