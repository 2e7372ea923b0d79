/*
 * Shows EzonGroupModelStruct rows from EzonTeamRecommendViewModel in a RecyclerView. After Dagger
 * injection, the search button sends the typed text to search, or calls refresh when the field is
 * empty. Every list the view model publishes replaces the contents of the shared groups list,
 * which GroupAdapter reads for its count and rows. Each row shows the group's name and slogan and
 * opens that group's home page on tap.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.EzonGroupModelStruct
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamRecommendViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import javax.inject.Inject

/**
 * Recommended groups, and a search over groups by name ("FRAGMENT_EZON_TEAM_SEARCH"); it is also
 * the team tab's page for an account without a group. A row opens the group's home page; an
 * empty query brings the recommendations back.
 */
class EzonTeamSearchFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun show(context: Context) {
            // Opens through FragmentLoaderActivity, which is handed this key string rather than
            // the fragment class.
            FragmentLoaderActivity.show(context, "FRAGMENT_EZON_TEAM_SEARCH")
        }
    }

    /**
     * Publishes the result lists shown here and receives the search and refresh calls.
     */
    @Inject
    lateinit var viewModel: EzonTeamRecommendViewModel

    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamViewModel

    /**
     * The only list the adapter reads. It is refilled in place rather than replaced, so the
     * adapter always sees the current rows.
     */
    private val groups = mutableListOf<EzonGroupModelStruct>()

    override fun fragmentResId(): Int = R.layout.fragment_ezon_team_search

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come first, since viewModel is used below.
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)
        titleTopBar?.setTitle(getString(R.string.start_team_search))
        val list = root.findViewById<RecyclerView>(R.id.rv_groups)
        list.layoutManager = LinearLayoutManager(context)
        val adapter = GroupAdapter()
        list.adapter = adapter
        val input = root.findViewById<EditText>(R.id.et_search)
        root.findViewById<View>(R.id.tv_search).setOnClickListener {
            val text = input.text.toString()
            // The text is not trimmed, so only a truly empty field triggers refresh; a lone space
            // is sent to search.
            if (text.isEmpty()) viewModel.refresh() else viewModel.search(text)
        }
        // Tied to the view's lifecycle, so a rebuilt view gets its own observer. A null result
        // leaves the list empty, and the whole list is redrawn every time.
        viewModel.getResults().observe(viewLifecycleOwner, Observer {
            groups.clear()
            it?.let { groups.addAll(it) }
            adapter.notifyDataSetChanged()
        })
        observeToastAndLoading(viewModel)
    }

    private inner class GroupAdapter : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezon_team_search, parent, false))

        override fun getItemCount() = groups.size

        /**
         * Rows are read straight from groups by position, so groups must change only together with
         * a notify call, as the observer does.
         */
        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) = holder.bind(groups[position])
    }

    private inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.tv_group_name)
        private val slogan: TextView = itemView.findViewById(R.id.tv_group_slogan)

        fun bind(struct: EzonGroupModelStruct) {
            name.text = struct.model.name
            slogan.text = struct.model.slogan
            // The listener is set on every bind, so a recycled row opens the group it now shows.
            itemView.setOnClickListener {
                EzonTeamHomePageFragment.show(it.context, struct.model.ezonGroupId)
            }
        }
    }
}
