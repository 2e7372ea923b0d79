/*
 * Builds a race calendar row directly in this ConstraintLayout, without a layout file: a title
 * along the top, a row of avatars below it, and a completion count at the right when completeNum
 * is above 0. Children are created lazily, tagged "TITLE", "ICON<index>" or "COMPLETE", and reused
 * on later binds. Each bind first hides every icon and completion view, then reveals only what the
 * new model needs, so leftovers from a longer earlier list stay hidden.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.ezonrunning.app.findChildViewWithTag
import cn.zalvelio.www.ezonrunning.app.hasChildWithTag
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlin.Pair

class MarathonItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Matches by tag prefix. The title and any untagged children are left alone.
   */
  private fun hideImageChild() {
    (0 until childCount).map { getChildAt(it) }.forEach { view -> view.tag?.apply { toString().apply { if (startsWith("ICON") || startsWith("COMPLETE")) view.visibility = View.GONE } } }
  }

  fun setRaceCalenderItemsModel(model: Race.RaceCalenderItemsModel) {
    hideImageChild()
    // The title is created once and pinned to the top-left. Its width of 0 lets the constraints
    // size it.
    val tvTitle = if (hasChildWithTag("TITLE")) {
      findChildViewWithTag("TITLE") as TextView
    } else {
      TextView(context).also { child ->
        child.id = generateViewId()
        child.setTextColor(ResourceUtil.getColorFromAttr(child.context,R.attr.ezon_text_gray))
        child.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f)
        val params = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        addView(child, params)
        child.tag = "TITLE"
      }
    }
    tvTitle.text = model.title
    // Chains the avatars: icon 0's left edge follows the title, and each later icon follows the
    // previous one, shifted by the dp25 offset.
    var lastId = tvTitle.id
    EZLog.d("model.title :${model.title} , completeNum : ${model.completeNum}")
    val infos = model.rankListList.mapIndexed { i, userRank ->
      val tag = "ICON$i"
      Pair((if (hasChildWithTag(tag)) {
        findChildViewWithTag(tag) as ImageView
      } else {
        // A new avatar sits below the title with a dp6 gap and is tied to the parent's bottom. Its
        // constraints are set only here, so a reused view keeps its original place in the chain.
        ImageView(this.context).also { child ->
          child.id = View.generateViewId()
          val sizeW = child.resources.getDimensionPixelSize(R.dimen.dp32)
          val sizeH = child.resources.getDimensionPixelSize(R.dimen.dp32)
          val params = ConstraintLayout.LayoutParams(sizeW, sizeH)
          params.leftToLeft = lastId
          params.topToBottom = tvTitle.id
          params.topMargin = child.resources.getDimensionPixelSize(R.dimen.dp6)
          params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          if (i > 0) params.leftMargin = child.resources.getDimensionPixelSize(R.dimen.dp25)
          addView(child, params)
          child.tag = tag
        }
      }).apply {
        // Undoes the hiding done by hideImageChild for every icon the current model uses.
        visibility = View.VISIBLE
        lastId = this.id
      }, userRank.userIcon)
    }
    // Each pair holds the target ImageView first and the icon address second.
    infos.forEach {
      EzonHttpApi.loadUserIconImage(it.second, it.first, true)
    }
    // When completeNum is 0 or less, the label stays hidden from hideImageChild.
    if (model.completeNum > 0) {
      val tvCompleteNum = if (hasChildWithTag("COMPLETE")) {
        findChildViewWithTag("COMPLETE") as TextView
      } else {
        TextView(context).also { child ->
          child.id = generateViewId()
          child.setTextColor(child.getColorFromAttr(R.attr.ezon_title_text_color))
          child.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f)
          val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
          // Placed at the right edge, below the title, so it shares the row with the avatars.
          params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
          params.rightMargin = child.resources.getDimensionPixelSize(R.dimen.dp15)
          params.topToBottom = tvTitle.id
          params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          addView(child, params)
          child.tag = "COMPLETE"
        }
      }
      tvCompleteNum.text = LibAppHelper.getString(R.string.com_race_finish, model.completeNum)
      tvCompleteNum.visibility = View.VISIBLE
    }
  }
}
