/*
 * Lists the user's growth-level records page by page. initView injects a GrowthViewModel, attaches
 * a RecyclerView with a local adapter, calls loadMore when the list hits its bottom, and calls
 * refresh for the first page. Every LiveData emission replaces the backing list wholesale, after
 * which the adapter redraws everything.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.grow

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import com.zalvelio.protocbuf.entity.UserPointOuterClass
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import javax.inject.Inject

/**
 * The growth value records, paged: the first page on open, the next one when the list is
 * scrolled to its end.
 */
@InitLayoutRes(layoutId = R.layout.activity_my_growth_details, titleBarId = R.id.title_bar)
class MyGrowthDetailsActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: GrowthViewModel
    /**
     * The adapter's only source of rows. It is cleared and refilled on every emission.
     */
    private val data = mutableListOf<UserPointOuterClass.EzonGrowthLevelDetailModel>()

    override fun initView(savedInstanceState: Bundle?) {
        DaggerAccountComponent.builder().setModule(FragmentViewModelModule(this)).build().inject(this)
        observeToastAndLoading(viewModel)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = DetailAdapter()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is false at the end of the list, and also while the rows don't fill the
                // screen. Because onScrolled repeats during a scroll, loadMore may be called
                // several times in a row.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadMore()
                }
            }
        })
        viewModel.getLevelDetails().observe(this, Observer {
            // Each emission is taken as the whole list. After two pages of, say, 20 rows, the
            // LiveData must carry all 40, or the first 20 disappear.
            data.clear()
            it?.let { data.addAll(it) }
            // A full redraw, since any row may have changed after the clear and refill.
            recyclerView.adapter?.notifyDataSetChanged()
        })
        // refresh runs after observe, so the first page is delivered to the observer above.
        viewModel.refresh()
    }

    /**
     * Each row is a bare TextView that shows only the record's queryTime.
     */
    private inner class DetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        }

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = data[position].queryTime
        }
    }
}
