/*
 * Shows a swipe-to-refresh list of training plans for the training type stored in the fragment
 * arguments. initView first injects the view model, then wires the RecyclerView and refresh
 * listener, subscribes to the loading, toast and plan LiveData, and loads at once only for type
 * 20. Each emission of the plan LiveData replaces the contents of trainingList, which the inner
 * adapter reads directly, so the list and the adapter share that state. Injection has to come
 * before observerLiveData, because trainingViewModel is lateinit and reading it earlier throws.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import cn.zalvelio.www.ezonrunning.di.component.TrainingComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_training_list.*
import javax.inject.Inject

class SubTrainingFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val keyTrainingType = "mTrainingType"
        /**
         * @param trainingType training type stored in the fragment arguments
         * @return A new instance of fragment SubTrainingFragment.
         */
        fun newInstance(trainingType: Int) =
                SubTrainingFragment().apply {
                    arguments = Bundle().apply {
                        putInt(keyTrainingType, trainingType)
                    }
                }
    }

    /**
     * Stays 0 until initView reads the argument. onRefresh and the adapter both branch on it, so
     * observerLiveData reads the type from arguments itself, since it runs before this field is
     * set.
     */
    private var tagType = 0

    @Inject
    lateinit var trainingViewModel: TrainingPlanViewModel

    override fun fragmentResId(): Int {
        return R.layout.fragment_training_list
    }

    private val trainingList = ArrayList<Trainingplan.TrainingPlan>()

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before any use of trainingViewModel; activity!! throws if the fragment is not
        // attached.
        TrainingComponentImpl.builder().module(TrainingViewModelModule(activity!!)).build().inject(this)
        recycleview.layoutManager = LinearLayoutManager(recycleview.context)
        recycleview.adapter = SubTrainingAdapter()
        swipeLayout.setOnRefreshListener(this)
        observerLiveData()
        // arguments!! throws if the fragment was not built through newInstance; a missing key
        // yields 0.
        tagType = arguments!!.getInt(keyTrainingType, 0)
        // type 20 lists the recommended plans
        if (tagType == 20) {
            // Other types do not load by themselves; rows appear only after a swipe or when the
            // plan LiveData emits.
            onRefresh()
        }
    }

    private fun observerLiveData() {
        // Null emissions are ignored; otherwise the spinner mirrors isLoading.
        trainingViewModel.loaddingLiveData.observe(this, Observer {
            if (it != null) {
                swipeLayout.isRefreshing = it.isLoading
            }
        })
        trainingViewModel.toastLiveData.observe(this, Observer { showToast(it) })
        // Each non-null result replaces the whole list and redraws every row with
        // notifyDataSetChanged.
        trainingViewModel.getTrainingPlans(arguments!!.getInt(keyTrainingType, 0)).observe(this, Observer {
            if (it != null) {
                trainingList.clear()
                trainingList.addAll(it)
                recycleview.adapter?.notifyDataSetChanged()
            }
        })
    }


    override fun onRefresh() {
        // Only type 20 maps to Recommend; every other value, for example 5 or 0, requests
        // Distace_None.
        trainingViewModel.loadTrainingPlans(if (tagType == 20) Trainingplan.DistanceTagType.Recommend else Trainingplan.DistanceTagType.Distace_None)
    }

    private inner class SubTrainingAdapter : RecyclerView.Adapter<SubTrainingViewHolder>() {
        override fun getItemCount(): Int {
            return trainingList.size
        }

        override fun onBindViewHolder(viewHolder: SubTrainingViewHolder, position: Int) {
            // The recommend flag lets the holder show the user count only for type 20.
            viewHolder.bindData(trainingList[position], tagType == 20)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubTrainingViewHolder {
            return SubTrainingViewHolder(layoutInflater.inflate(R.layout.item_training_list, parent, false))
        }

    }
}
