/*
 * Binds one training plan into a row of item_training_list, reusing the child views it looks up
 * once when the holder is created. bindData sets the name, summary, an optional user count, VIP
 * styling, the "look plan" lock area, a click that opens the plan detail, and the background
 * image. Because holders are recycled, each branch resets what the other branch sets, such as
 * visibility, text color and the compound drawable.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlinx.android.synthetic.main.item_training_list.view.*
import org.jetbrains.anko.setTextColorResource

class SubTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iv_training_bg = itemView.iv_training_bg
    private val iv_lock = itemView.iv_lock
    private val tv_training_name = itemView.tv_training_name
    private val tv_training_num = itemView.tv_training_num
    private val tv_lock = itemView.tv_lock
    private val tv_training_des = itemView.tv_training_des
    private val parent_lock_cover = itemView.parent_lock_cover
    private val parent_lock_view = itemView.parent_lock_view

    /**
     * Resolved once per holder from a theme attribute and reused by every VIP bind.
     */
    private val drawableRight = itemView.context.resources.getDrawable(ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.icon_vip1))

    fun bindData(trainingPlan: Trainingplan.TrainingPlan, isRecommend: Boolean) {
        tv_training_name.text = trainingPlan.name
        tv_training_des.text = trainingPlan.summary
        var trainingNum = trainingPlan.usingNum
        // A count of 0, or any count in a list that is not the recommend list, hides the view.
        if (trainingNum > 0 && isRecommend) {
            // 设置 人数使用
            tv_training_num.visibility = View.VISIBLE
            tv_training_num.text = LibAppHelper.getString(R.string.train_num, trainingPlan.usingNum)
        } else {
            tv_training_num.visibility = View.GONE
        }
        parent_lock_cover.alpha = 0.5f

        if (trainingPlan.isIsVip) {
            tv_training_name.setTextColorResource(R.color.color_main)
            val width = itemView.context.resources.getDimensionPixelSize(R.dimen.dp20)
            // 20dp square; setCompoundDrawables draws using these bounds, so they must be set
            // before it is called.
            drawableRight.setBounds(0, 0, width, itemView.context.resources.getDimensionPixelSize(R.dimen.dp20))
            tv_training_name.setCompoundDrawables(null, null, drawableRight, null)
        } else {
            tv_training_name.setTextColorResource(ResourceUtil.getColorResIdFromAttr(tv_training_name.context, R.attr.ezon_sport_bg_color))
            // Clears the VIP icon that a recycled row may still hold from a previous bind.
            tv_training_name.setCompoundDrawables(null, null, null, null)
        }
            // The lock area is styled the same way for every plan, whether VIP or not.
            parent_lock_view.setBackgroundResource(R.drawable.bg_training_unlock)
            iv_lock.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.icon_plan_look))
            tv_lock.text = LibAppHelper.getString(R.string.look_plan)
            tv_lock.setTextColorResource(R.color.color_main)
        // The listener is replaced on each bind, so a click opens the plan that is currently
        // bound.
        itemView.setOnClickListener {
            TrainingDetailActivity.showTrainingMissionList(it.context, trainingPlan)
        }
        EzonHttpApi.loadMedalIconSafe(trainingPlan.backgroundPic, iv_training_bg, 0, false)
    }

}
