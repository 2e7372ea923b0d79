/*
 * Shows a completed training entry in a home card: the model's content text beside a fixed image.
 * A tap on the close icon goes to TodayTrainingCompletedClickListener. A tap anywhere else on the
 * card goes to OpenActivityClickListener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.zalvelio.www.ezonrunning.common.R

import com.zalvelio.protocbuf.entity.Trainingplan

class TodayTrainingCompletedCard : BaseCard("TodayTrainingCompletedCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_training_complete, parent_card, false)
    }

    override fun bindData() {
        // Same unchecked cast as TodayTrainingCard; other data types throw ClassCastException.
        val model = data as Trainingplan.GetUserTrainPlanProcessModel
        val ivTraining = view.findViewById<View>(R.id.iv_training) as ImageView
        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView
        val tvContent = view.findViewById<View>(R.id.tv_training_content) as TextView
        tvContent.text = model.content
        ivTraining.setImageResource(R.mipmap.icon_xunl_lok)
        ivClose.setOnClickListener(TodayTrainingCompletedClickListener.INSTANCE)
        // The shared listener object forwards event 9 to CardRegistry.cardListener.
        view.setOnClickListener(OpenActivityClickListener)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }
}
