/*
 * Shows the ranking list for one race. The race arrives as an intent extra, which show() writes
 * and initView reads back. initView wires a RecyclerView to an inner adapter backed by the shared
 * rankList, then fetches once if the race has an id. getRankList is also called by pull-to-refresh
 * and by a request-code-1000 result. It replaces rankList only on a zero result code, and each row
 * picks its columns from the race's styleIdValue.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.race

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RaceInfo
import com.zalvelio.protocbuf.entity.Race.RankingListResponse
import com.zalvelio.protocbuf.entity.Race.RankingListUserInfo
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.NumberUtils

class RankListActivity:BaseActivity(),XRefreshLayout.OnRefreshListener{
    /**
     * The title bar id comes from the http module's R class, not from this app's R.
     */
    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    companion object{

        private const val KEY_RACE_INFO = "KEY_RACE_INFO"
        /**
         * The key is private, so launching through this method is how the RaceInfo reaches
         * initView. RaceInfo must therefore stay serializable.
         */
        fun show(context: Context,raceInfo: RaceInfo){
            val i = Intent(context, RankListActivity::class.java)
            i.putExtra(KEY_RACE_INFO,raceInfo)
            context.startActivity(i)
        }
    }

    private lateinit var raceInfo: RaceInfo
    private lateinit var mAdapter: RankAdapter
    /**
     * The network callback and the adapter share this list. It is cleared and refilled in place,
     * so the adapter always reads the latest contents.
     */
    private var rankList:MutableList<RankingListUserInfo> = mutableListOf()
    override fun activityResId(): Int = R.layout.activity_rank_list

    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing, the non-null cast throws. The activity must be started with the
        // extra set.
        raceInfo = intent.getSerializableExtra(KEY_RACE_INFO) as RaceInfo

        mAdapter = RankAdapter()
        val mRecycleView = findViewById<RecyclerView>(R.id.recycleview_rank)
        mRecycleView.layoutManager =LinearLayoutManager(mRecycleView.context)
        mRecycleView.adapter = mAdapter
        mRecycleView.addItemDecoration(DividerItemDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray)))
        findViewById<XRefreshLayout>(R.id.layout_refresh).setOnRefreshListener(this)

        // A raceId of 0 skips the first request. The list stays empty until the user refreshes.
        if(raceInfo.raceId!= 0L){
            getRankList()
        }

    }

    private fun getRankList() {
        showLoading()
        // toInt keeps only the low 32 bits of the Long id.
        EzonHttpApi.getRankingList(this, raceInfo.raceId.toInt(), object : ResultCallback<RankingListResponse> {
            override fun onResult(code: Int, msg: String?, response: RankingListResponse?) {
                // The loading state and the refresh indicator end on every result. A non-zero code
                // leaves the previous list on screen.
                hideLoading()
                findViewById<XRefreshLayout>(R.id.layout_refresh).completeRefresh()
                if(code==0){
                    rankList.clear()
                    // On code 0 the response is asserted non-null, and a null response throws
                    // here.
                    rankList.addAll(response!!.userInfoListList)
                    mAdapter.notifyDataSetChanged()

                }
            }

        })

    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    private inner class RankAdapter :RecyclerView.Adapter<RankViewHolder>() {
        override fun getItemCount(): Int = rankList.size

        override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
             holder.bind(position,rankList[position])

        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {

            return RankViewHolder(layoutInflater.inflate(R.layout.item_rank_list,parent,false))

        }


    }

    private inner class RankViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val tv_item_rank_order = itemview.findViewById<TextView>(R.id.tv_item_rank_order)
        private val iv_item_rank_photo =itemview.findViewById<ImageView>(R.id.iv_item_rank_photo)
        private val tv_item_rank_name =itemview.findViewById<TextView>(R.id.tv_item_rank_name)
        private val tv_item_rank_first =itemview.findViewById<TextView>(R.id.tv_item_rank_first)
        private val tv_item_rank_second =itemview.findViewById<TextView>(R.id.tv_item_rank_second)
        private val tv_item_rank_third =itemview.findViewById<TextView>(R.id.tv_item_rank_third)
        fun bind(position: Int, rankUserInfo: RankingListUserInfo) {
            // The rank shown is 1-based, so position 0 displays "1".
            tv_item_rank_order.text = (position+1).toString()
            // The first three rows get medal colours. All other rows get -1, which as an ARGB int
            // is opaque white.
            val color = when(position){
                0 -> ContextCompat.getColor(this@RankListActivity,R.color.rank_color_first)
                1 -> ContextCompat.getColor(this@RankListActivity,R.color.rank_color_second)
                2 -> ContextCompat.getColor(this@RankListActivity,R.color.rank_color_third)
                else -> -1
            }
            tv_item_rank_order.setTextColor(color)
            val userIconPath = rankUserInfo.userIconPath
            EzonHttpApi.loadAvatar(userIconPath, iv_item_rank_photo, true)
            tv_item_rank_name.text = rankUserInfo.userNickName

            // styleIdValue picks which values fill the three columns. Any value outside 0 to 4
            // sets none of them.
            when(raceInfo.styleIdValue){
                0->{//配速, 完成距离, 完成时间
                    tv_item_rank_first.text = FormatUtils.formatPaceDefault(rankUserInfo.avgPace)
                    // Metres divided by 1000f give kilometres, so 5230 becomes 5.23 before
                    // one-decimal formatting.
                    tv_item_rank_second.text = NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000f)+" km"
                    // The flag is true only when duration is above 3600. For example, 3700 passes
                    // true and 3600 passes false.
                    tv_item_rank_third.text = FormatUtils.formatDurationOptional(rankUserInfo.duration>3600, rankUserInfo.duration)
                }
                1->{//完成距离,	完成时间
                    tv_item_rank_first.text =  NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000f)+" km"
                    tv_item_rank_second.text = FormatUtils.formatDurationOptional(rankUserInfo.duration>3600, rankUserInfo.duration)
                    // Styles 1 to 3 show only two columns, so the third view is removed from
                    // layout.
                    tv_item_rank_third.visibility = View.GONE
                }
                2, 3->{//完成时间,	完成距离
                    tv_item_rank_first.text = FormatUtils.formatDurationOptional(rankUserInfo.duration>3600, rankUserInfo.duration)
                    tv_item_rank_second.text = NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000f)+" km"
                    tv_item_rank_third.visibility =View.GONE
                }
                4->{//完成次数,	完成距离
                    // The completion count is formatted into the how_times string resource.
                    tv_item_rank_first.text = LibAppHelper.getString(R.string.how_times,rankUserInfo.targetSignCount)
                    tv_item_rank_second.text =  NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000f)+" km"
                    //完成时间
                    tv_item_rank_third.text = FormatUtils.formatDurationOptional(rankUserInfo.duration>3600, rankUserInfo.duration)
                }
            }
        }

    }

    /**
     * Pull-to-refresh reruns the full fetch, and the result replaces the whole list.
     */
    override fun onRefresh() {
        getRankList()
    }

    /**
     * The list is fetched in one piece, so load-more does nothing.
     */
    override fun onLoadMore() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A refetch happens only when the result is RESULT_OK and the request code is 1000. All
        // other results are ignored.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                1000->{
                    getRankList()
                }
            }
        }
    }
}
