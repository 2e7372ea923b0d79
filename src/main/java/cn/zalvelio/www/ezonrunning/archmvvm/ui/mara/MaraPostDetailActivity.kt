/*
 * Builds a post's detail screen from two intent extras. The post model fills the header texts and
 * drives both the comment request and new comments, and the optional picture is loaded into the
 * header image. The injected RunnerThoughtViewModel publishes comments as LiveData. Each emission
 * replaces the activity's comments list, which the inner adapter reads by position. Loading is
 * requested last, after the list observer and the toast/loading hooks are attached.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.CommentInfo
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel
import cn.zalvelio.www.ezonrunning.di.component.MaraPostComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule
import cn.zalvelio.www.ezonrunning.utils.DisplayOptions
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import cn.zalvelio.www.ezonrunning.dialog.PushupInputDialog
import com.zalvelio.protocbuf.entity.Race
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.Serializable
import javax.inject.Inject

/**
 * One runner's post: its text, author and thumbs as the list showed it, and its comments, loaded
 * for the post, with an entry for a new comment. The list also hands over the first picture it sized the item by, which
 * the page shows.
 */
@InitLayoutRes(layoutId = R.layout.activity_mara_post_detail, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class MaraPostDetailActivity : BaseActivity() {

    companion object {
        private const val KEY_THOUGHT = "KEY_THOUGHT"
        private const val KEY_PIC = "KEY_PIC"

        /**
         * firstPic must be a Race.MediaInfoModel, because initView casts the picture extra back to
         * that type.
         */
        @JvmStatic
        fun show(context: Context, thoughtModel: Race.RunnerThoughtModel, firstPic: Serializable) {
            val intent = Intent(context, MaraPostDetailActivity::class.java)
            intent.putExtra(KEY_THOUGHT, thoughtModel)
            intent.putExtra(KEY_PIC, firstPic)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModel: RunnerThoughtViewModel

    /**
     * Backing store for CommentAdapter. Only the LiveData observer changes it, and the adapter
     * reads its size and items directly.
     */
    private val comments = mutableListOf<CommentInfo>()

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first: viewModel is lateinit and is read further down, so any access before
        // this line throws.
        MaraPostComponentImpl.builder().setComponent(MaraViewModelModule(this)).build().inject(this)
        // getSerializableExtra gives null when the post extra is missing. The activity then closes
        // and skips the rest of setup.
        val thought = intent.getSerializableExtra(KEY_THOUGHT) as Race.RunnerThoughtModel? ?: run {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_username).text = thought.userName
        findViewById<TextView>(R.id.tv_content).text = thought.description
        findViewById<TextView>(R.id.tv_like_num).text = thought.thumbCount.toString()
        (intent.getSerializableExtra(KEY_PIC) as Race.MediaInfoModel?)?.let {
            // Runs only when a picture extra was passed; otherwise the image view keeps what the
            // layout gives it.
            ImageLoader.getInstance().displayImage(it.path, findViewById<ImageView>(R.id.iv_post_pic), DisplayOptions.get())
        }
        val list = findViewById<RecyclerView>(R.id.rv_comments)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = CommentAdapter()
        list.adapter = adapter
        // Each emission replaces the whole list, and a null emission leaves it empty.
        // notifyDataSetChanged then rebinds every row, since no diff is computed.
        viewModel.getCommentList().observe(this, Observer {
            comments.clear()
            it?.let { comments.addAll(it) }
            adapter.notifyDataSetChanged()
        })
        // A top-level comment answers the post's author, typed in the same input dialog the replies use.
        findViewById<View>(R.id.tv_comment).setOnClickListener {
            // A new dialog is made on every tap. The typed text goes to postComment as entered,
            // together with the post author's id and name.
            PushupInputDialog(this).run {
                setOnInputListener(object : PushupInputDialog.OnInputListener {
                    override fun onInput(s: String) {
                        viewModel.postComment(s, thought.userId, thought.userName)
                    }
                })
                show()
            }
        }
        // Attached before openThought, so signals raised by the first load already have an
        // observer.
        observeToastAndLoading(viewModel)
        // The second argument is the parent comment id: 0 lists the post's top-level comments.
        viewModel.openThought(thought.raceRunnerThought, 0L)
    }

    /**
     * Inner class so it can read the activity's comments list; the row count always equals that
     * list's size.
     */
    private inner class CommentAdapter : RecyclerView.Adapter<CommentViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CommentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mara_post_comment, parent, false))

        override fun getItemCount() = comments.size

        override fun onBindViewHolder(holder: CommentViewHolder, position: Int) = holder.bind(comments[position])
    }

    /**
     * Shows only the commenter's name and the comment text, both taken from commentData.
     */
    private inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.tv_comment_user)
        private val content: TextView = itemView.findViewById(R.id.tv_comment_content)

        fun bind(comment: CommentInfo) {
            name.text = comment.commentData.userName
            content.text = comment.commentData.content
        }
    }
}
