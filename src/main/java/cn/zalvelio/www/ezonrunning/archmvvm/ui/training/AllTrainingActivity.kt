/*
 * Shows training plans in a swipeable pager with one tab per training type, fed by an injected
 * view model. initView injects the view model, gives the pager an adapter that builds one
 * SubTrainingFragment per tab, links the tab layout to the pager, subscribes to toast messages and
 * finally asks the view model to load plans. Injection has to run before any use of the view
 * model. The top bar's right button opens the training history screen.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.TrainingTypeTitle
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import cn.zalvelio.www.ezonrunning.di.component.TrainingComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

class AllTrainingActivity : BaseActivity() {

    companion object{
        @JvmStatic
        fun show(context: Context){
            context.startActivity(Intent(context, AllTrainingActivity::class.java))
        }
    }

    @Inject lateinit var trainingViewModel : TrainingPlanViewModel
    private var titleList: MutableList<TrainingTypeTitle> = mutableListOf()

    init {
        // one tab per training type, in display order
        titleList.add(TrainingTypeTitle(4))
        titleList.add(TrainingTypeTitle(3))
        titleList.add(TrainingTypeTitle(2))
        titleList.add(TrainingTypeTitle(1))
    }

    /**
     * Cache of created fragments keyed by pager position, so that getItem hands back the same
     * fragment on repeated calls.
     */
    private val fragments = SparseArray<Fragment>()

    override fun activityResId(): Int {
        return R.layout.activity_all_training
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first: trainingViewModel is lateinit, and reading it before injection throws.
        TrainingComponentImpl.builder().module(TrainingViewModelModule(this)).build().inject(this)
        val viewPager = findViewById<ViewPager>(R.id.view_pager_training)
        viewPager.adapter = DataAdapter(supportFragmentManager)
        // With four tabs, a limit of four keeps every page alive while the user swipes.
        viewPager.offscreenPageLimit = 4
        findViewById<CustomTabLayout>(R.id.tab_layout_title).setupWithViewPager(findViewById(R.id.view_pager_training))
        observerLiveData()
        // The load is started last, after the adapter and the toast observer are in place.
        trainingViewModel.loadTrainingPlans(Trainingplan.DistanceTagType.Distace_None)
    }

    private inner class DataAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount() = titleList.size

        /**
         * Returns the cached fragment or creates one for that tab's type and caches it; for
         * example, position 0 maps to type 4.
         */
        override fun getItem(position: Int) =
            fragments[position] ?: SubTrainingFragment.newInstance(getSportType(position)).also { fragments.put(position, it) }

        private fun getSportType(position: Int) = titleList[position].type

        override fun getPageTitle(position: Int): CharSequence =titleList[position].title
    }

    private fun observerLiveData(){
        trainingViewModel.toastLiveData.observe(this, Observer<String>{
            // Null messages are ignored, so they show no toast.
            if(it != null){
                ToastHelper.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun onRightClick() {
        TrainingHistoryActivity.show(this)
    }
}
