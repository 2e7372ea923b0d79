/*
 * Keeps a running text log of every non-null value that sportDataInfoState emits, with the newest
 * entry at the top. The observer adds entries to the shared data list, and LogAdapter reads that
 * same list to size and bind its rows. A notify call must follow every change to data, or the
 * RecyclerView's count falls out of step with the list. The model is injected through the Dagger
 * component before anything observes it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel
import cn.zalvelio.www.ezonrunning.di.component.FragmentComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo

import com.cyrorio.lib.base.ui.base.BaseFragment

import javax.inject.Inject

class SportLogFragment : BaseFragment() {

    @Inject
    lateinit var model: SportViewModel

    private fun initViewModel() {

        val componentBuilder = FragmentComponent.builder()
        componentBuilder.module(DataViewModelModule(this))
        componentBuilder.build().inject(this)
    }

    override fun fragmentResId() = R.layout.fragment_sport_log

    override fun initView(savedInstanceState: Bundle?) {
        initViewModel()

        requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = LinearLayoutManager(activity!!.applicationContext)
        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter = adapter



        // Inserting at index 0 puts the newest entry at the top. notifyDataSetChanged rebinds
        // every row, not only the new one.
        model.sportDataInfoState.observe(viewLifecycleOwner, Observer {
            if (null != it) {
                data.add(0, it)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * This is a field, so it lives as long as the fragment instance rather than the view. Entries
     * added here are kept while the view is rebuilt.
     */
    private val data = ArrayList<AppSportDataInfo>()
    private val adapter = LogAdapter()

    /**
     * The class is inner so that it can read the enclosing fragment's data list directly.
     */
    private inner class LogAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            viewHolder.bindData(data[position])
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(activity!!.applicationContext).inflate(R.layout.item_log, viewGroup, false))
        }
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<View>(R.id.tv_log) as TextView

        /**
         * Each row shows the entry's toString output.
         */
        internal fun bindData(text: AppSportDataInfo) {
            textView.text = text.toString()
        }
    }
}
