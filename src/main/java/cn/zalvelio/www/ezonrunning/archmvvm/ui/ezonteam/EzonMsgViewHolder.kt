/*
 * Renders one message row, colouring the text between <user_name> and </user_name> green and
 * dropping the tags. bind passes the content through renderColorName, and the adapter spaces rows
 * with setPaddingTop.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R

import com.zalvelio.protocbuf.entity.EzonMsg

class EzonMsgViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val tvMsg = itemView.findViewById<TextView>(R.id.tv_msg)
    val dp8 = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp8)


    fun bind(msgItem: EzonMsg.MsgItem) {
        val content = msgItem.msgContent
        val span = renderColorName(content)
        tvMsg.text = span

    }

    private fun renderColorName(text: String): SpannableString {
        var span = SpannableString("")
        try {
            // mutableMapOf keeps insertion order, and the shift by entry index below depends on
            // that order.
            val nameMap: MutableMap<Int, Int> = mutableMapOf();
            var index = -1
            // Records each pair as opening-tag start to closing-tag start in the raw text. The
            // loop stops once either tag is no longer found from index onward.
            while (text.indexOf("<user_name>", index) > -1 && text.indexOf("</user_name>", index) > -1) {
                val start = text.indexOf("<user_name>", index)
                val end = text.indexOf("</user_name>", index)
                nameMap.put(start, end)
                index = end + 1
            }

            val msg = text.replace("<user_name>", "")
                .replace("</user_name>", "")
            span = SpannableString(msg)
            // each earlier name removed 23 tag characters; the opening tag is 11 long
            var count = 0
            nameMap.entries.forEachIndexed { i, entry ->
                val start = entry.key
                count = i * 23
                val end = entry.value - 11 - count
                val color = itemView.context.resources.getColor(R.color.green_text)
                val colorSpan = ForegroundColorSpan(color)
                // Example: for "<user_name>A</user_name> <user_name>B</user_name>" the second pair
                // is (25, 37). With count 23 the span runs from 2 to 3, which covers B in "A B".
                span.setSpan(colorSpan, start - count, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        } catch (e: Exception) {
        }
        return span
    }

    fun setPaddingTop(paddingTop: Int) {
        tvMsg.setPadding(0,paddingTop,0, dp8)
    }
}
