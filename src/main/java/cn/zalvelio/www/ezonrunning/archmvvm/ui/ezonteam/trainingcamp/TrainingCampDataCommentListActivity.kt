/*
 * Shows every comment on one camp training record as a paged list. initView injects a
 * SportDataAboutViewModel through DataComponentImpl and gives a CommentAdapter a like callback
 * that calls thumbUp. It asks the view model for more comments whenever the list can no longer
 * scroll down, and it redraws from the comment LiveData. setParams, fed the event id that show put
 * into the intent, runs last.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel
import cn.zalvelio.www.ezonrunning.di.component.DataComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule
import cn.zalvelio.www.ezonrunning.ui.adapter.CommentAdapter
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import javax.inject.Inject

/**
 * All comments on one training record of a camp, paged: the next page loads when the list is
 * scrolled to its end; tapping a comment's like icon thumbs it up.
 */
@InitLayoutRes(layoutId = R.layout.activity_training_camp_data_comment_list, titleBarId = R.id.title_bar)
class TrainingCampDataCommentListActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: SportDataAboutViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // This has to run first: viewModel is lateinit, and every later line in initView reads it.
        DataComponentImpl.builder().setComponent(DataViewModelModule(this)).build().inject(this)
        observeToastAndLoading(viewModel)
        val adapter = CommentAdapter()
        adapter.setOnCommentLikeListener { viewModel.thumbUp(it) }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom, and also when the rows don't fill
                // the screen. onScrolled fires on every scroll step, so one arrival at the end can
                // call loadMoreComments several times.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadMoreComments()
                }
            }
        })
        viewModel.getCommentListLiveData().observe(this, Observer {
            // A null value clears the adapter instead of keeping the old rows.
            adapter.setComments(it ?: emptyList())
        })
        // If the intent has no KEY_EVENT_ID, the id falls back to 0L.
        viewModel.setParams(intent.getLongExtra(KEY_EVENT_ID, 0L), true, false)
    }

    companion object {
        private const val KEY_EVENT_ID = "KEY_EVENT_ID"

        @JvmStatic
        fun show(context: Context, eventId: Long) {
            context.startActivity(Intent(context, TrainingCampDataCommentListActivity::class.java).putExtra(KEY_EVENT_ID, eventId))
        }
    }
}
