package cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity
import com.cyrorio.lib.base.ui.base.BaseFragment

/**
 * First page of the user-defined plan ("FRAGMENT_PLAN_EMASTIN"): the fitness report of a succeeded
 * marathon challenge ("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT"), and the way on to the training
 * plan. TrainingDirectActivity then opens the current plan and closes this page.
 */
class UserDefinedPlanOneFragment : BaseFragment() {

    override fun fragmentResId(): Int = R.layout.fragment_user_defined_plan_one

    override fun initView(savedInstanceState: Bundle?) {
        titleTopBar?.setTitle(getString(R.string.start_fit_report))
        val report = arguments?.getSerializable("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT")
        root.findViewById<TextView>(R.id.tv_fit_report).text = report?.toString() ?: ""
        root.findViewById<View>(R.id.ll_tv_next).setOnClickListener {
            TrainingDirectActivity.show(requireContext())
        }
    }
}
