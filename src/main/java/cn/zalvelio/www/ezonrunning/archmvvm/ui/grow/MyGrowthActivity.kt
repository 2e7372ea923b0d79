/*
 * Shows the user's growth summary. initView injects a GrowthViewModel through
 * DaggerAccountComponent with a FragmentViewModelModule, and it binds the summary LiveData to
 * tv_growth_summary. It makes tv_growth_details open MyGrowthDetailsActivity and finally calls
 * loadSummary. The class also carries a Preload annotation with command id 1.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.grow

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import javax.inject.Inject
import com.cyrorio.lib.base.ui.base.preload.Preload

/**
 * The user's growth value: loads the summary (preload task 1); the details row opens the
 * detail list.
 */
@Preload(preloadCmdId = [1])
@InitLayoutRes(layoutId = R.layout.activity_my_growth, titleBarId = R.id.title_bar)
class MyGrowthActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: GrowthViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before the line below, because viewModel is lateinit.
        DaggerAccountComponent.builder().setModule(FragmentViewModelModule(this)).build().inject(this)
        observeToastAndLoading(viewModel)
        viewModel.getSummary().observe(this, Observer {
            // A null summary blanks the label. Any other value is shown through its toString.
            findViewById<TextView>(R.id.tv_growth_summary).text = it?.toString() ?: ""
        })
        findViewById<TextView>(R.id.tv_growth_details).setOnClickListener {
            show(MyGrowthDetailsActivity::class.java)
        }
        // The observer is already attached, so the loaded summary reaches the label however fast
        // it arrives.
        viewModel.loadSummary()
    }
}
