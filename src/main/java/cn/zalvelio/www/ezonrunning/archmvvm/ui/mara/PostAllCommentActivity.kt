/*
 * Shows one parent comment with its replies, and lets the user reply to, like, delete or report
 * them. initView reads the parent comment and thought id from the launch intent, injects the view
 * model, attaches the observers and then calls openThought. Each comment list the view model emits
 * rebuilds the shared row list with the parent first. The adapter, load-more listener and input
 * box are set up only on the first emission. Row actions come back through the CommentViewHodler
 * listener and go to the view model, and the two dialogs are created lazily and reused.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.CommentInfo
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.CommentViewHodler
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.RecyclerViewLoadMoreListener
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel
import cn.zalvelio.www.ezonrunning.di.component.MaraPostComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.PushupDialog
import cn.zalvelio.www.ezonrunning.dialog.PushupInputDialog
import cn.zalvelio.www.ezonrunning.dialog.UserCommonInfoDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_mara_post_comment_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class PostAllCommentActivity : BaseActivity(), CommentViewHodler.OnCommentActionListener {

    override fun showAllReplay(data: CommentInfo, position: Int) {

    }

    /**
     * Row 0 is always the parent comment, because setupCommentRv inserts it before the replies; an
     * out-of-range position gives null instead of throwing.
     */
    override fun getCommentInfo(position: Int): CommentInfo? {
        return commentList.getOrNull(position)
    }

    @Inject
    lateinit var viewModel: RunnerThoughtViewModel

    /**
     * This same list instance is handed to the adapter, so it is only ever cleared and refilled in
     * place; replacing it would leave the adapter showing a stale list.
     */
    private val commentList: MutableList<CommentInfo> = mutableListOf()
    /**
     * Set in initView from the intent extra; it is lateinit, so it must not be read before
     * initView runs.
     */
    private lateinit var parentData: CommentInfo

    /**
     * The dialog opens at once with just the name; the full profile fills in later when the
     * getUserInfo observer calls bindUserInfo.
     */
    override fun onClickUser(userName: String, userId: Long) {
        if (userInfoDialog == null) {
            userInfoDialog = UserCommonInfoDialog(this)
        }
        userInfoDialog?.setUserName(userName)
        userInfoDialog?.show()
        viewModel.loadUserInfo(userId)
    }

    override fun replayComment(data: CommentInfo) {
        showInputDialog(getString(R.string.reply_tip, data.commentData.userName), "") {
            // The reply targets the tapped comment's author and id, but the last argument is
            // always the parent's userCommentId, so replies to any row stay under the same thread.
            viewModel.postComment(it, data.commentData.fromUserId, data.commentData.userName, data.commentData.userCommentId, this@PostAllCommentActivity.parentData.commentData.userCommentId)
        }
    }

    override fun itemClick(data: CommentInfo) {
        val dialog = PushupDialog(this)
        // The author check compares fromUserId, as a string, with the cached token. The author
        // gets only delete, others get reply and report, and every case gets cancel.
        if (data.commentData.fromUserId.toString() == UserCacheManager.getInstance().token) {
            dialog.setPositiveButton(getString(R.string.delete)) {
                viewModel.deleteComment(data)
            }
        } else {
            dialog.setPositiveButton(getString(R.string.reply)) {
                replayComment(data)
            }
            dialog.setNormalButton(getString(R.string.report)) {
                viewModel.reportComment(data)
            }
        }
        dialog.setCancelButton(getString(R.string.text_cancel), null)
        dialog.show()
    }

    override fun likeComment(data: CommentInfo) {
        viewModel.thumbComment(data)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The cast expects the extra that show() puts in; a missing thought id falls back to 0.
        parentData = intent.getSerializableExtra(keyCommentInfo) as CommentInfo
        val thoughtId = intent.getLongExtra(keyThoughtId, 0)
        // Injection has to happen before the refresh listener and the observers touch the lateinit
        // viewModel.
        MaraPostComponentImpl.builder().setComponent(MaraViewModelModule(this)).build().inject(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.loadComments()
        }
        observeLiveData()
        // Observers are attached before this call, so the load it starts is reflected in the list
        // and the spinner.
        viewModel.openThought(thoughtId, parentData.commentData.userCommentId)
    }


    private var pushupInputDialog: PushupInputDialog? = null
    private var userInfoDialog: UserCommonInfoDialog? = null

    /**
     * One dialog instance is reused, and its input listener is replaced on every call so the text
     * goes to the latest caller's callback.
     */
    internal fun showInputDialog(hintText: String, text: String, call: (String) -> Unit) {
        if (pushupInputDialog == null) {
            pushupInputDialog = PushupInputDialog(this)
        }
        pushupInputDialog?.run {
            setOnInputListener(object : PushupInputDialog.OnInputListener {
                override fun onInput(s: String) {
                    call(s)
                }
            })
            setHintAndText(hintText, text)
            show()
        }
    }


    private fun observeLiveData() {
        // Both this and getLoadingStatus drive the same swipe spinner.
        viewModel.overlayLiveData.observe(this, Observer<LoadingStatus> {
            if (it != null) findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        })
        observeToastAndLoading(viewModel)
        viewModel.getCommentList().observe(this, Observer<List<CommentInfo>> {
            if (it != null) setupCommentRv(it)
        })
        viewModel.getUserInfo().observe(this, Observer<User.UserCommonInfo> {
            // If no user was tapped yet, userInfoDialog is null and the info is not bound.
            userInfoDialog?.bindUserInfo(it)
        })
        viewModel.getLoadingStatus().observe(this, Observer<LoadingStatus> {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        })
        viewModel.getParentDeleted().observe(this, Observer<Boolean> {
            // When the parent comment has been deleted, the screen closes.
            if (it) finish()
        })
    }


    private fun setupCommentRv(newListData: List<CommentInfo>) {
        commentList.clear()
        // The parent comment is always shown as the first row
        commentList.add(parentData)
        commentList.addAll(newListData)
        val commentRv = findViewById<RecyclerView>(R.id.commentRecycleView)
        commentRv.visibility = if (commentList.isNotEmpty()) View.VISIBLE else View.GONE
        // With 3 replies the first emission builds 4 rows and creates the adapter; a later
        // emission of 5 replies gives 6 rows and only notifies the existing adapter, so the
        // listeners below are registered once.
        if (commentRv.adapter != null) {
            commentRv.adapter?.notifyDataSetChanged()
        } else {
            val layoutList = FactoryListAdapter(commentList, object : ViewHolderFactory<CommentInfo>() {
                override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<CommentInfo> {
                    val hodler = CommentViewHodler(itemView, showAllCommentBtn = false)
                    // Every row holder reports its clicks back to this activity.
                    hodler.setOnCommentActionListener(this@PostAllCommentActivity)
                    return hodler
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_post_comment
                }
            })

            commentRv.layoutManager = LinearLayoutManager(commentRv.context)
            commentRv.adapter = layoutList
            commentRv.addOnScrollListener(object : RecyclerViewLoadMoreListener() {
                override fun needLoadMore() {
                    // Scrolling near the end asks for the next page; a swipe refresh calls
                    // loadComments with its default arguments instead.
                    viewModel.loadComments(loadMore = true)
                }
            })
            // The input box replies directly to the parent comment
            findViewById<TextView>(R.id.tvInput).setOnClickListener {
                // Here the parent's userCommentId is passed both as the reply target and as the
                // thread id.
                showInputDialog(getString(R.string.reply_tip, parentData.commentData.userName), "") { content ->
                    viewModel.postComment(content, parentData.commentData.fromUserId, parentData.commentData.userName, parentData.commentData.userCommentId, parentData.commentData.userCommentId)
                }
            }
        }

    }

    companion object {
        private const val keyThoughtId = "keyThoughtId"
        /**
         * Puts in both extras that initView reads; the comment is read back with
         * getSerializableExtra.
         */
        fun show(context: Context, thoughtId: Long, data: CommentInfo) {
            val intent = Intent(context, PostAllCommentActivity::class.java)
            intent.putExtra(keyThoughtId, thoughtId)
            intent.putExtra(keyCommentInfo, data)
            context.startActivity(intent)
        }

        /**
         * The keys are private, so show() is the only way to supply them.
         */
        private const val keyCommentInfo = "CommentInfo"
    }
}
