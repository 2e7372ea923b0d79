/*
 * Shows a list of file names from a gpxfix folder on external storage. initView attaches
 * LogAdapter, runs File.list over that folder with a GpxFileFilter built around this fragment, and
 * then notifies the adapter. The adapter reads only logFiles, and nothing in this file adds to it,
 * so rows come from what other classes put there. Row taps go to GpxFixItemClickListener and the
 * title bar's right text to GpxFixClickListener.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar
import java.io.File

class TestGpsFragment : BaseFragment() {

    /**
     * The adapter's only data source: its size is the row count and each index is one row's text.
     */
    val logFiles = ArrayList<String>()
    lateinit var adapter: LogAdapter
    override fun buildTitleTopBar(titleBar: TitleTopBar) {
        titleBar.setBackgroundResource(R.color.bg_white)
        titleBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleBar.setTitle(LibAppHelper.getString(R.string.com_gen_text485))
        titleBar.setLeftText(LibAppHelper.getString(R.string.back))
        titleBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
        titleBar.titleTextView.setTextColor(resources.getColor(R.color.title_color))
        titleBar.leftTextView.setTextColor(resources.getColor(R.color.title_color))
        titleBar.setRightText(LibAppHelper.getString(R.string.com_all))
        titleBar.rightTextView.setOnClickListener(GpxFixClickListener(this))

    }

    override fun fragmentResId(): Int = R.layout.fragment_test

    override fun initView(savedInstanceState: Bundle?) {
        adapter = LogAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.recycleview)!!.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycleview)!!.layoutManager = LinearLayoutManager(context)
        val basePath = Environment.getExternalStorageDirectory().toString()
        // The array returned by File.list is discarded, so anything kept must come from the
        // filter's calls; if the folder does not exist, list returns null and the filter is never
        // consulted.
        File(basePath, "gpxfix").list(GpxFileFilter(this))
        // Rebinds once after the scan so the rows reflect whatever logFiles holds at this point.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    inner class LogAdapter(private val context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<LogViewHolder>() {
        override fun onBindViewHolder(viewHolder: LogViewHolder, position: Int) {
            viewHolder.showFile(logFiles[position])
        }

        override fun getItemCount(): Int {
           return logFiles.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LogViewHolder {
            val convertView = LayoutInflater.from(context).inflate(R.layout.item_log, viewGroup, false)
            return LogViewHolder(convertView)
        }
    }

    inner class LogViewHolder constructor(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val logText: TextView = itemView.findViewById(R.id.tv_log)!!

        init {
            // Attached once when the holder is created, not in showFile, so the same listener
            // serves every file this holder is later recycled to show.
            itemView.setOnClickListener(GpxFixItemClickListener(this))
        }

        fun showFile(file: String) {
            logText.text = file
        }

    }
}
