/*
 * Shows one race calendar item as a card that is inflated once into this LinearLayout and found
 * again by the tag "ROOT" on later binds. setRaceCalenderItemsModel fills in the title and
 * distance. When completeNum is 0 it shows only the distance line. Otherwise it shows an image
 * area holding a completion label, a row of avatars (one ImageView per rank entry, created on
 * demand and tagged "ICON<index>") and the route picture, which are loaded through EzonHttpApi.
 * The stored model is what setImgVisible later reads to decide which avatars to toggle.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.findChildViewWithTag
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.app.hasChildWithTag
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlin.Pair

class MarathonItemPicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
  private var model: Race.RaceCalenderItemsModel? = null
  /**
   * Does nothing until a model has been bound. It only reaches avatar indices below the current
   * rank list size.
   */
  fun setImgVisible(visibility: Int) {
    val imgContainer = findViewById<ViewGroup>(R.id.img_parent) ?: return
    model?.apply {
      rankListList.forEachIndexed { index, _ ->
        imgContainer.findChildViewWithTag("ICON$index")?.visibility = visibility
      }
    }
  }

  fun setRaceCalenderItemsModel(model: Race.RaceCalenderItemsModel) {
    this.model = model
    // Reusing the tagged card keeps repeated binds, as in a recycled list row, from stacking extra
    // cards.
    val rootView = if (hasChildWithTag("ROOT")) {
      findChildViewWithTag("ROOT")!!
    } else {
      // Inflates without attaching, then adds the card with explicit full-width, wrap-height
      // params.
      LayoutInflater.from(context).inflate(R.layout.marathon_item_card, this, false).also { root ->
        addView(root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.tag = "ROOT"
      }
    }
    val ivRightArrow = rootView.findViewById<View>(R.id.iv_right_arrow) as ImageView
    val ivMap = rootView.findViewById<View>(com.zalvelio.health.android.R.id.iv_line) as ImageView
    val imgContainer = rootView.findViewById<View>(R.id.img_parent) as ConstraintLayout
    val tvMarathonItemName = rootView.findViewById<View>(R.id.tv_marathon_item_name) as TextView
    val tvMarathonItemDistance = rootView.findViewById<View>(R.id.tv_marathon_item_distance) as TextView
    val tvMarathonDistance = rootView.findViewById<View>(R.id.tv_marathon_distance) as TextView
    tvMarathonItemName.text = model.title
    // With no completions only the plain distance is shown. Avatars and the map are not loaded,
    // and their container is hidden.
    if (model.completeNum == 0) {
      tvMarathonItemDistance.text = "${NumberUtils.formatKMKeepOneNumber(model.totalMetre)} km"
      imgContainer.visibility = View.GONE
      ivRightArrow.visibility = View.GONE
      tvMarathonItemDistance.visibility = View.VISIBLE
    } else {
      imgContainer.visibility = View.VISIBLE
      ivRightArrow.visibility = View.VISIBLE
      tvMarathonDistance.text = "${NumberUtils.formatKMKeepOneNumber(model.totalMetre)} km"
      tvMarathonItemDistance.visibility = View.GONE
      // The completion label is created once and pinned to the container's bottom-left; the
      // avatars stack above it.
      val tvCompleteNum = if (imgContainer.hasChildWithTag("COMPLETE")) {
        imgContainer.findChildViewWithTag("COMPLETE") as TextView
      } else {
        TextView(context).apply {
          id = View.generateViewId()
          setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
          setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
          val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
          params.leftMargin = resources.getDimensionPixelSize(R.dimen.dp15)
          params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp8)
          params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          imgContainer.addView(this, params)
          tag = "COMPLETE"
        }
      }
      tvCompleteNum.text = resources.getString(R.string.com_race_finish, model.completeNum)
      // completeNum is nonzero in this branch, so only a negative count hides the label.
      tvCompleteNum.visibility = if (model.completeNum > 0) View.VISIBLE else View.INVISIBLE
      // Each new avatar's left edge is tied to the previous view's left edge, starting from the
      // label. Icon 0 lines up with the label, and each later icon sits one dp25 offset further
      // right.
      var lastId = tvCompleteNum.id
      val infos = model.rankListList.mapIndexed { i, userRankInfo ->
        val tag = "ICON$i"
        Pair((if (imgContainer.hasChildWithTag(tag)) {
          imgContainer.findChildViewWithTag(tag) as ImageView
        } else {
          // Constraints are set only when the view is created. A reused icon keeps its position,
          // which still holds because the index order never changes.
          ImageView(context).also {
            it.id = View.generateViewId()
            val sizeW = it.resources.getDimensionPixelSize(R.dimen.dp32)
            val sizeH = it.resources.getDimensionPixelSize(R.dimen.dp32)
            val params = ConstraintLayout.LayoutParams(sizeW, sizeH)
            params.leftToLeft = lastId
            params.bottomToTop = tvCompleteNum.id
            if (i > 0) params.leftMargin = it.resources.getDimensionPixelSize(R.dimen.dp25)
            params.bottomMargin = it.resources.getDimensionPixelSize(R.dimen.dp8)
            imgContainer.addView(it, params)
            it.tag = tag
          }
        }).apply {
          // Reused icons may have been hidden by an earlier bind or by setImgVisible, so they are
          // made visible again here.
          visibility = View.VISIBLE
          lastId = this.id
        }, userRankInfo.userIcon)
      }
      // Hides icons left over from a longer earlier list. For example, after 5 ranks and then 3,
      // ICON3 and ICON4 go GONE. The loop stops at the first missing tag.
      var extraIndex = infos.size
      while (imgContainer.hasChildWithTag("ICON$extraIndex")) {
        imgContainer.findChildViewWithTag("ICON$extraIndex")!!.visibility = View.GONE
        extraIndex++
      }
      infos.forEach {
        // first is the target ImageView and second is the user's icon address.
        EzonHttpApi.loadUserIconImage(it.second, it.first, true)
      }
      EzonHttpApi.loadSportIcon(model.gpsPic, ivMap, ResourceUtil.newImageOptions(R.color.gray_deep))
    }

  }
}
