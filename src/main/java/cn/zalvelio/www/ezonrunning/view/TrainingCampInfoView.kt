/*
 * Shows one training camp as a card with its name, a member-count line and a background image. The
 * item layout is inflated once with attachToRoot false, and its child views are looked up on that
 * inflated root. That happens in property initializers, which run before the init block adds the
 * root to this view. renderTrainingCamp can be called again to show a different camp summary.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ResourceUtil

class TrainingCampInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewParent = LayoutInflater.from(context).inflate(R.layout.item_training_camp, this, false)
    private val tv_title = viewParent.findViewById<TextView>(R.id.tv_title)
    private val tv_member =  viewParent.findViewById<TextView>(R.id.tv_member)
    private val iv_camp_bg =  viewParent.findViewById<ImageView>(R.id.iv_camp_bg)

    init {
        addView(viewParent)
    }

    fun renderTrainingCamp(trainingCampSummary: TrainingCamp.TrainingCampSummaryModel){
        tv_title.text = trainingCampSummary.campName
        // The member count is passed as a format argument to a string resource, so the wording
        // comes from the resource.
        tv_member.text = LibAppHelper.getString(R.string.com_gen_text490, trainingCampSummary.campNum)
        // The image loads asynchronously into the card background, using the library's default
        // display options from ResourceUtil.
        ImageLoader.getInstance().displayImage(trainingCampSummary.backgroundPic, iv_camp_bg,
            ResourceUtil.getDefaultNotLoadingDisplayImageOptions())
    }
}
