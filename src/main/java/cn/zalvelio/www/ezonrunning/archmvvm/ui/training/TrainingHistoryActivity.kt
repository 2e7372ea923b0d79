/*
 * Shows the user's training plan history as a pull-to-refresh list backed by
 * TrainingPlanViewModel. A non-empty list from the view model replaces the adapter's backing list
 * and redraws it. An empty list swaps the list for a no-data view. Tapping a row asks the view
 * model for that plan by its userTrainingPlanId. The response arrives through
 * getCurrentResponseLiveData, which opens TrainingDetailActivity. The loading state drives the
 * refresh spinner for both the first load and later pulls.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import cn.zalvelio.www.ezonrunning.di.component.TrainingComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule
import cn.zalvelio.www.ezonrunning.view.WaveProgressView
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_training_history.*

class TrainingHistoryActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var trainingViewModel: TrainingPlanViewModel

    // The adapter's only data source. It is changed only in the list observer, and the adapter
    // reads it by position.
    private val trainingHisotryList = mutableListOf<Trainingplan.TrainingPlan>()


    override fun activityResId() = R.layout.activity_training_history

    override fun initView(savedInstanceState: Bundle?) {
        TrainingComponentImpl.builder()
            .module(TrainingViewModelModule(this))
            .build()
            .inject(this)

        recycleview_training_history.layoutManager = LinearLayoutManager(this)
        recycleview_training_history.adapter = SubTrainingAdapter()
        swipeLayout.setOnRefreshListener(this)

        trainingViewModel.toastLiveData.observe(this, Observer {
            it?.let {
                ToastHelper.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        })

        trainingViewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                // The spinner follows the loading state, so the first loadHistoryList also shows
                // it without the user pulling.
                swipeLayout.isRefreshing = it.isLoading
            }
        })

        trainingViewModel.getTrainingPlanListLiveDataValue().observe(this, Observer {
            it?.let {
                // On an empty result the old rows stay in trainingHisotryList but are hidden,
                // because swipeLayout is gone.
                if (it.isNotEmpty()) {
                    swipeLayout.visibility = View.VISIBLE
                    parent_no_data.visibility = View.GONE
                    trainingHisotryList.clear()
                    trainingHisotryList.addAll(it)
                    recycleview_training_history.adapter?.notifyDataSetChanged()
                } else {
                    parent_no_data.visibility = View.VISIBLE
                    swipeLayout.visibility = View.GONE
                }
            }

        })

        trainingViewModel.getCurrentResponseLiveData().observe(this, Observer {
            it?.let {
                TrainingDetailActivity.showCurrentTraning(this, it, TrainingPlanRepository.typeTwo)
            }
        })

        trainingViewModel.loadHistoryList()

        // Adding a training just closes this screen and returns to the previous one.
        tv_add_training.setOnClickListener {
            finish()
        }
    }


    // An inner class, so that rows can reach the activity's trainingViewModel, resources and
    // getColorFromAttr.
    inner class SubTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_training_bg: ImageView = itemView.findViewById(R.id.iv_training_bg)
        val tv_training_name: TextView = itemView.findViewById(R.id.tv_training_name)
        val tv_training_des: TextView = itemView.findViewById(R.id.tv_training_des)
        val tv_progress: TextView = itemView.findViewById(R.id.tv_progress)
        val iv_medal: ImageView = itemView.findViewById(R.id.iv_medal)
        val wave_progress: WaveProgressView = itemView.findViewById(com.zalvelio.health.android.R.id.wave_progress)
        val tv_training_end_time: TextView = itemView.findViewById(R.id.tv_training_end_time)

        /**
         * The colours and the VIP drawable are resolved once for each holder and reused on every
         * bind.
         */
        val colorYellow = resources.getColor(R.color.yellow_distance)
        val colorWhite = getColorFromAttr(R.attr.ezon_title_text_color)
        val drawableRight = resources.getDrawable(R.mipmap.icon_vip2)

        fun bindData(trainingHistoryPlan: Trainingplan.TrainingPlan) {
            tv_training_name.text = trainingHistoryPlan.name
            tv_training_des.text = trainingHistoryPlan.summary
            EzonHttpApi.loadMedalIconSafe(trainingHistoryPlan.backgroundPic, iv_training_bg, 0, false)

            if (trainingHistoryPlan.isVip) {
                tv_training_name.setTextColor(colorYellow)
                // setCompoundDrawables uses the drawable's own bounds, so these must be set first
                // or the icon gets no size.
                drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                tv_training_name.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                tv_training_name.setTextColor(colorWhite)
                // Holders are recycled, so a non-VIP row must clear both the icon and the colour a
                // VIP row left behind.
                tv_training_name.setCompoundDrawables(null, null, null, null);
            }

            //结束时间
            var endTimeText: String = if (trainingHistoryPlan.endToNow <= 10) {
                // An endToNow of 10 or less, zero and negatives included, shows the formatted
                // string with that number. For example, 3 goes here, while 11 shows a start ~ end
                // range. That range is reformatted from yyyyMMddHHmmss to yyyy.MM.dd.
                LibAppHelper.getString(R.string.com_gen_text505, trainingHistoryPlan.endToNow)
            } else {
                "${DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd", trainingHistoryPlan.startTime)} ~ ${DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd", trainingHistoryPlan.endTime)}"
            }
            tv_training_end_time.text = endTimeText

            // The listener is set again on every bind so that it captures the plan now shown, not
            // one from an earlier bind.
            itemView.setOnClickListener {
                trainingViewModel.loadTrainingPlanById(trainingHistoryPlan.userTrainingPlanId)
            }

            //显示的是完成度
            var completePct: Float
            //完成度大于等于80显示奖章
            if (trainingHistoryPlan.completePct >= 80) {
                iv_medal.visibility = View.VISIBLE
                wave_progress.visibility = View.GONE
                EzonHttpApi.loadMedalIconSafe(trainingHistoryPlan.medalPath, iv_medal, 0, false)
                // At 80 or more, for example 85, the medal replaces the wave, and the hidden wave
                // is reset to 0. The text below still reads 85%.
                completePct = 0F
            } else {
                iv_medal.visibility = View.GONE
                wave_progress.visibility = View.VISIBLE
                // The wave colours are set on every bind, since a recycled holder may have hidden
                // the wave before.
                wave_progress.setCircleBgColor(getColorFromAttr(R.attr.ezon_bg_system_gray))
                wave_progress.setWaveColor(
                    getColorFromAttr(R.attr.sport_color_run),
                    getColorFromAttr(R.attr.sport_color_run_half)
                )
                // The percentage becomes a fraction for the wave, so 45 becomes 0.45.
                completePct = trainingHistoryPlan.completePct / 100f
            }
            wave_progress.setProgress(completePct)
            // The raw percentage shows in both branches.
            tv_progress.text = "${trainingHistoryPlan.completePct}%"
        }
    }

    private inner class SubTrainingAdapter : RecyclerView.Adapter<SubTrainingViewHolder>() {

        override fun getItemCount() = trainingHisotryList.size

        override fun onBindViewHolder(holder: SubTrainingViewHolder, position: Int) {
            holder.bindData(trainingHisotryList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubTrainingViewHolder {
            // Passing parent with attachToRoot false applies the parent's layout params but leaves
            // attaching the view to RecyclerView.
            val inflate =
                layoutInflater.inflate(R.layout.item_training_history_list, parent, false)
            return SubTrainingViewHolder(inflate)
        }

    }

    override fun onRefresh() {
        // A pull re-runs the same history load, and the loading and list observers update the
        // spinner and the rows.
        trainingViewModel.loadHistoryList()
    }

    override fun topBarId() = cn.zalvelio.www.http.R.id.title_bar

    companion object {
        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, TrainingHistoryActivity::class.java))
        }
    }
}
