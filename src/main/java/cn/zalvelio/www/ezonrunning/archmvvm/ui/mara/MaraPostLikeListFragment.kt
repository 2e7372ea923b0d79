/*
 * Shows the users who liked one post, whose id comes from the fragment arguments, in a list that
 * can be swiped to refresh. initView checks the id, injects the view model, and sets up the
 * adapter, paging on scroll and refresh. It then subscribes to the view model's LiveData before
 * passing it the id. Each praise list that is emitted replaces the shared dataList and redraws the
 * adapter. When the viewer counts as the post owner, rows show a thank flower and a thank dialog
 * can appear once.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.ThoughtPraiseViewModel
import cn.zalvelio.www.ezonrunning.di.component.MaraPostComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject

// 点赞者列表
class MaraPostLikeListFragment : BaseFragment() {
    @Inject
    lateinit var viewModel: ThoughtPraiseViewModel

    /**
     * This same instance is handed to FactoryListAdapter, so it is changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    private val dataList = ArrayList<Race.PraiseUserInfoModel>()

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setBackable(true)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.likes))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_mara_post_like
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Missing arguments and a missing key both give 0L. That value finishes the host activity
        // before injection, so viewModel is never set on that path.
        val postId = arguments?.getLong("EXTRA_FRAGMENT_MARA_POST_LIKE_LIST_THOUGHTID", 0L) ?: 0L
        if (postId == 0L) {
            showToast(getString(R.string.invalid_post_id))
            activity?.finish()
            return
        }

        // Injection must come before the listeners and observeLiveData, because they read the
        // lateinit viewModel.
        MaraPostComponentImpl.builder().setComponent(MaraViewModelModule(this))
            .build()
            .inject(this)


        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        recyclerView.adapter = FactoryListAdapter(
            dataList,
            object : ViewHolderFactory<Race.PraiseUserInfoModel>() {
                override fun layoutId(viewType: Int): Int = R.layout.item_layout_like

                override fun createViewHolder(
                    view: View,
                    viewType: Int
                ): FactoryListViewHolder<Race.PraiseUserInfoModel> {
                    return LikeVieHolder(view)
                }
            })


        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.resources.getDimensionPixelOffset(R.dimen.dp15),
                getColorFromAttr(R.attr.ezon_bg_system_gray)
            )
        )

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging is checked only when scrolling comes to rest. With 20 rows, the last
                // visible position 19 meets 19 >= 19 and calls loadMore. With an empty list the
                // threshold is -1, so any idle event loads more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition: Int =
                        layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition >= dataList.size - 1) {
                        viewModel.loadMore()
                    }
                }
            }
        })

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener { viewModel.refresh() }

        observeLiveData()
        // This call comes after the observers are registered, so the loading state, toasts and
        // praise list from the first load all reach them.
        viewModel.setThoughtId(postId)
    }


    private fun checkNeedShowThankDialog() {
        // The check runs on every list emission, but only when there is at least one liker. The
        // flag is set before the dialog is shown, so later emissions skip it once
        // hasLikeDialogShow returns true.
        if (dataList.isNotEmpty()) {
            // The viewer counts as owner when viewModel.getUserId(), as text, equals the cached token.
            val isOwner =
                viewModel.getUserId().toString() == UserCacheManager.getInstance().token
            if (isOwner && !SPUtils.hasLikeDialogShow()) {
                SPUtils.setLikeDialogShow()
                val dialog = MessageDialog(context)
                dialog.setImageResId(R.mipmap.img_thank_flower)
                dialog.setMessage(getString(R.string.thank_tip))
                dialog.setGrayButton(true)
                dialog.show()
            }
        }
    }


    private fun observeLiveData() {
        viewModel.toastLiveData.observe(this, Observer { showToast(it ?: "") })

        // Null states are ignored. The swipe spinner is stopped only when loading ends, whether
        // the load came from a refresh or from paging.
        viewModel.loaddingLiveData.observe(this, Observer {
            if (it != null) {
                if (it.isLoading) {
                    showLoading()
                } else {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    hideLoading()
                }
            }
        })

        // A non-null list replaces the whole content, so notifyDataSetChanged redraws every row;
        // the thank dialog check follows each update.
        viewModel.getPraiseLiveData().observe(this, Observer {
            if (it != null) {
                dataList.clear()
                dataList.addAll(it)
                view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                checkNeedShowThankDialog()
            }
        })
    }


    /**
     * The class is inner so that each row can reach the fragment's viewModel for the owner test
     * and the thank action.
     */
    inner class LikeVieHolder(view: View) :
        FactoryListViewHolder<Race.PraiseUserInfoModel>(view) {
        private val iv_avatar = view.findViewById<View>(R.id.iv_avatar) as ImageView
        private val tv_name = view.findViewById<View>(R.id.tv_name) as TextView
        private val tv_time = view.findViewById<View>(R.id.tv_time) as TextView
        private val iv_like = view.findViewById<View>(R.id.iv_like) as ImageView
        private val iv_user_sex = view.findViewById<View>(R.id.iv_user_sex) as ImageView

        override fun bindView(data: Race.PraiseUserInfoModel, position: Int) {

            tv_name.text = data.userName
            tv_time.text = data.praiseTime

            // The avatar address joins the API base URL and the raw icon path as query text. Glide
            // crops the loaded bitmap into a circle.
            val url =
                "${EzonHttpApi.getBaseUrl()}/user/downloadIcon?path=${data.userIconPath}"
            Glide.with(iv_avatar.context).asBitmap().load(Uri.parse(url))
                .apply(RequestOptions().circleCrop())
                .into(iv_avatar)

            iv_user_sex.setImageResource(if (data.isFemale) R.mipmap.xingb_mm else R.mipmap.xingb_gg)

            // The owner test is repeated for each row, using the same comparison as the thank
            // dialog check.
            val isOwner =
                viewModel.getUserId().toString() == UserCacheManager.getInstance().token
            if (isOwner) {
                // Recycled holders may carry a listener from an earlier row, so rows already
                // thanked clear it as well as showing the light flower.
                if (data.haveThank) {
                    iv_like.setImageResource(R.mipmap.ic_flower_light)
                    iv_like.setOnClickListener(null)
                } else {
                    iv_like.setImageResource(R.mipmap.ic_flower_dark)
                    // The tap sends the liker's ids to markThanked but does not change the icon
                    // itself; the light flower appears only when the row is bound again with
                    // haveThank set.
                    iv_like.setOnClickListener {
                        viewModel.markThanked(
                            data.userId, data.userThumbUpId
                        )
                    }
                }
            }
            // Visibility is set on every bind, not only for owners, so a recycled view never keeps
            // the state of an earlier row.
            iv_like.visibility = if (isOwner) View.VISIBLE else View.GONE
        }
    }
}
