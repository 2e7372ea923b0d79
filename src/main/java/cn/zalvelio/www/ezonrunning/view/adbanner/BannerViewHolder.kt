/*
 * Binds one banner card: an image with a description, a bold title when there is no usable image,
 * or a fixed placeholder text when there is no entity. Holders are recycled, so each branch sets
 * or restores the text style, visibility and image. It also cancels the image loader's pending
 * task, so a card never keeps state from an earlier binding.
 */
package cn.zalvelio.www.ezonrunning.view.adbanner

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.activities.ActivitiesEntity
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ResourceUtil
import org.jetbrains.anko.setTextSizeDimen

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val iv_activities: ImageView = itemView.findViewById(R.id.iv_activities) as ImageView
    private val tv_activities: TextView = itemView.findViewById(R.id.tv_activities) as TextView
    /**
     * The gravity, size and typeface from the layout are saved at creation. This lets
     * resetTextStyle undo the bold-title style when a recycled holder shows a description or
     * placeholder again.
     */
    private val defaultGravity: Int = tv_activities.gravity
    private val defaultTextSize: Float = tv_activities.textSize
    private val defaultTypeface: Typeface? = tv_activities.typeface

    private fun resetTextStyle() {
        tv_activities.gravity = defaultGravity
        tv_activities.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
        tv_activities.typeface = defaultTypeface
    }

    fun bind(activitiesEntity: ActivitiesEntity? = null) {
        if (activitiesEntity != null) {
            tv_activities.visibility = View.VISIBLE
            var imageView = iv_activities.findViewById(R.id.iv_activities) as ImageView
            // A URL that is empty or ends in "path=" counts as having no image and falls to the
            // title branch.
            if (!TextUtils.isEmpty(activitiesEntity.activitiesImgUrl) && !activitiesEntity.activitiesImgUrl.endsWith("path=")) {
                resetTextStyle()
                tv_activities.text = activitiesEntity.activitiesDescription ?: ""
                ImageLoader.getInstance().displayImage(activitiesEntity.activitiesImgUrl, imageView, ResourceUtil.getDefaultNoFadeAnimDisplayImageOptions())
            } else {
                // No usable image: show the title as large bold text instead
                tv_activities.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                tv_activities.setTextSizeDimen(R.dimen.dp24)
                tv_activities.typeface = Typeface.DEFAULT_BOLD
                tv_activities.text = activitiesEntity.activitiesTitle ?: ""
                // The pending load is canceled first, so a late image from an earlier binding
                // cannot land on this card. Then the drawable is cleared.
                ImageLoader.getInstance().cancelDisplayTask(imageView)
                imageView.setImageResource(0)
            }
        } else {
            ImageLoader.getInstance().cancelDisplayTask(iv_activities)
            iv_activities.setImageResource(0)
            resetTextStyle()
            // The null-entity case is the one the adapter uses in month-report mode.
            tv_activities.text = LibAppHelper.getString(R.string.com_gen_text446)
            tv_activities.visibility = View.VISIBLE
        }
    }
}
