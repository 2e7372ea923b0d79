/*
 * Shows a list of courses in a RecyclerView. initView attaches an inner adapter that reads the
 * fragment's courses list, shows the loading spinner and starts one request. That request's
 * callback hides the spinner, refills the list and notifies the adapter. Tapping a row passes that
 * row's url to WebActivity.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.zalvelio.protocbuf.entity.EzonSpeak

/**
 * The course list ("FRAGMENT_EZON_SPEAK"), fetched from the server when the page opens; a course
 * opens its page in WebActivity. A failed request shows the server's message.
 */
class EZONSpeakListFragment : BaseFragment() {

    /**
     * The adapter's count and bind calls read this list directly. It is changed only in the
     * request callback, so it stays empty until a successful response arrives.
     */
    private val courses = mutableListOf<EzonSpeak.EzonSpeakModel>()

    override fun fragmentResId(): Int = R.layout.fragment_ezon_speak_list

    override fun initView(savedInstanceState: Bundle?) {
        titleTopBar?.setTitle(getString(R.string.start_speak_list))
        val list = root.findViewById<RecyclerView>(R.id.rv_speak)
        list.layoutManager = LinearLayoutManager(context)
        val adapter = SpeakAdapter()
        list.adapter = adapter
        showLoading()
        // When isDestroy is set, the callback returns before hideLoading. It then touches no
        // views, no toast and no list.
        EzonHttpApi.getEzonSpeakList(requireContext(), ResultCallback { status, msg, data ->
            if (isDestroy) return@ResultCallback
            hideLoading()
            // Success needs status 0 and a non-null body; any other status, or 0 with no body,
            // goes to the toast. Clearing first makes a response replace the rows rather than
            // append to them.
            if (status == 0 && data != null) {
                courses.clear()
                courses.addAll(data.listList)
                adapter.notifyDataSetChanged()
            } else {
                // A null message shows an empty toast.
                showToast(msg ?: "")
            }
        })
    }

    private inner class SpeakAdapter : RecyclerView.Adapter<SpeakViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                SpeakViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezon_speak, parent, false))

        override fun getItemCount() = courses.size

        override fun onBindViewHolder(holder: SpeakViewHolder, position: Int) = holder.bind(courses[position])
    }

    private inner class SpeakViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tv_speak_title)

        fun bind(model: EzonSpeak.EzonSpeakModel) {
            title.text = model.title
            // The listener captures the model bound last, so a recycled holder opens the url of
            // the row it now shows.
            itemView.setOnClickListener { WebActivity.show(it.context, model.url) }
        }
    }
}
