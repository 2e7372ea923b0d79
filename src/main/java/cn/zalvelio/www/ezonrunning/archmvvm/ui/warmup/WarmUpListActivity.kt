/*
 * Shows a warm-up or stretching screen with a row of user icons, a title bar that fades in on
 * scroll, and a list that toggles between 10 and 30 rows. initView reads the type, fills the list,
 * wires the adapter and the listeners, and shows the icons. The adapter, the expand toggle and the
 * row click all work on mWarmUpListData, and expand records which of the two sizes the list has.
 * Tapping a row opens WarmUpDesActivity with the list and that row's index.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.findChildViewWithTag
import cn.zalvelio.www.ezonrunning.app.hasChildWithTag
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject
import kotlin.math.min

@InitLayoutRes(layoutId = R.layout.activity_ready_sport_warm_up, titleBarId = R.id.title_bar,
    translucentStatusBar = true)
class WarmUpListActivity : BaseActivity() {
    companion object{
        private const val keyType = "type"
        const val TYPE_WARM_UP = "WARM_UP"
        const val TYPE_STRETCHING = "STRETCHING"
        /**
         * Any type other than TYPE_WARM_UP later gets the stretching title.
         */
        fun show(context: Context, type:String = TYPE_WARM_UP){
            val intent = Intent(context, WarmUpListActivity::class.java)
            intent.putExtra(keyType, type)
            context.startActivity(intent)
        }
    }
    private var type = TYPE_WARM_UP
    @Inject
    lateinit var viewModel: AgreeRunChatViewModel
    /**
     * False while the list holds 10 rows, and true once the expand click has added rows 10 to 29.
     */
    private var expand = false
    /**
     * Row labels "0", "1" and so on; this list is given to the adapter and passed whole to the
     * detail screen.
     */
    val mWarmUpListData= mutableListOf<String>()
    /**
     * Puts one 24dp icon per entry of likeList into parentUsers, then loads each image. Views are
     * tagged "ICON" plus their index and reused on later calls, so a slot is never added twice;
     * views at indexes past the list's end are left untouched.
     */
    private fun displayLastUsers(likeList: List<String>){
        val range = 0.until(likeList.size)
        val uList = ArrayList<Pair<ImageView, String>>(range.count())
        range.forEach {
            val parentUsers = findViewById<ConstraintLayout>(R.id.parentUsers)
            val iconTag = "ICON$it"
            // Reuse an icon view already added for this slot, otherwise create one
            val iconView = if (parentUsers.hasChildWithTag(iconTag)) {
                parentUsers.findChildViewWithTag(iconTag) as ImageView
            } else {
                val ivIcon = ImageView(findViewById<ConstraintLayout>(R.id.parentUsers).context)
                ivIcon.id = View.generateViewId()
                val viewWidth = ivIcon.resources.getDimensionPixelSize(R.dimen.dp24)
                val height = ivIcon.resources.getDimensionPixelSize(R.dimen.dp24)
                val layoutParams = ConstraintLayout.LayoutParams(viewWidth, height)
                layoutParams.rightToRight = findViewById<ConstraintLayout>(R.id.parentUsers).id
                layoutParams.topToTop = findViewById<ConstraintLayout>(R.id.parentUsers).id
                // Icons are anchored to the right edge and stepped 20dp left per index, so the
                // 24dp icons overlap by 4dp; index 2 gets a 40dp right margin.
                layoutParams.rightMargin = ivIcon.resources.getDimensionPixelSize(R.dimen.dp20)*it
                findViewById<ConstraintLayout>(R.id.parentUsers).addView(ivIcon, layoutParams)
                ivIcon.tag = iconTag
                ivIcon
            }
            iconView.visibility = View.VISIBLE
            uList.add(Pair<ImageView, String>(iconView, likeList[it]))
        }
        // Images load only after every slot has a visible view.
        uList.forEach {
            EzonHttpApi.loadUserIconImage(it.second, it.first, true)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        // The scroll listener below reads this value to pick the title.
        type = intent.getStringExtra(keyType)
        DaggerAccountComponent.builder()
            .setModule(FragmentViewModelModule(this))
            .build()
            .inject(this)

        // The list starts collapsed with ten rows, labelled "0" to "9".
        mWarmUpListData.addAll(0.until(10).map { "$it" })

        findViewById<RecyclerView>(R.id.recyclerView).also {
            // The outer NestedScrollView does the scrolling, and its listener drives the title
            // fade.
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = FactoryListAdapter(mWarmUpListData, object : ViewHolderFactory<String>() {
                override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<String> {
                    return ItemViewHolder(itemView)
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_layout_ready_sport
                }
            })
        }
        // Three copies of the current user's small icon path, which gives three icon slots.
        val ss = listOf(
            UserCacheManager.getInstance().userInfo.icon.smallPath,
            UserCacheManager.getInstance().userInfo.icon.smallPath,
            UserCacheManager.getInstance().userInfo.icon.smallPath
        )
        displayLastUsers(ss)

        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                view: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                titleTopBar?.also {
                    // The fade grows over one title-bar height of scroll and stops at fully
                    // opaque. With a 100px bar, scrollY 50 gives alpha 0.5 and a background alpha
                    // of 127.
                    val alpha = min(1f, scrollY.toFloat() / it.measuredHeight)
                    it.setLayoutRootBackgroundColor(Color.argb((255 * alpha).toInt(), 25, 30, 40))
                    // The title appears only once the bar is fully opaque; until then it is blank.
                    val title = if (alpha >= 1f) {
                        when(type){
                            TYPE_WARM_UP -> getString(R.string.warm_up)
                            else -> getString(R.string.stretch)
                        }
                    } else ""
                    it.title = title
                }
                EZLog.d("scrollY :$scrollY")
            }

        })

        findViewById<LinearLayout>(R.id.parentExpand).setOnClickListener {
           // Expanding appends "10" to "29", which is 20 rows from index 10, and reports that
           // range to the adapter.
           if (!expand){
               mWarmUpListData.addAll(10.until(30).map { "$it" })
               findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyItemRangeInserted(10, 20)
               findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyItemRangeChanged(10, 20)
           }else{
               // Collapsing drops every row from index 10 on. The removal matches by value, which
               // here equals matching by index because each label is unique.
               mWarmUpListData.removeAll(mWarmUpListData.filterIndexed { index, s -> index>=10 })
               findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyItemRangeRemoved(10, 20)
               findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyItemRangeChanged(10, 20)
           }
            // Flipped after either branch so the next click does the opposite.
            expand = !expand
        }
    }

    /**
     * Binds one row; rows are grouped in tens, and each group opens with a header.
     */
    inner class ItemViewHolder(itemView: View):FactoryListViewHolder<String>(itemView){
        private val tvNodeTitle = itemView.findViewById<View>(R.id.tvNodeTitle) as TextView
        private val parentContent = itemView.findViewById<View>(R.id.parentContent) as View
        override fun bindView(data: String, position: Int) {
            // The header shows only on rows 0, 10 and 20.
            tvNodeTitle.visibility = if (position%10==0) View.VISIBLE else View.GONE
            // Group number for the header text: position 15 gives 15/10 + 1 = 2.
            val count = position/10 + 1
            tvNodeTitle.text = getString(R.string.di_ji_jie, count)
            parentContent.setOnClickListener {
                // Opens the detail pager at this row over the current list of 10 or 30 rows.
                WarmUpDesActivity.show(this@WarmUpListActivity, mWarmUpListData, position)
            }
        }
    }
}
