/*
 * Footer row for a paged list that shows one of three states: loading with a spinner, no more
 * items, or load failed. It remembers whether the failure state is the one currently shown, so a
 * caller can check isFailed before retrying.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R

class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val progressBar = itemView.findViewById<View>(R.id.progressBar) as ProgressBar
    private val loadingText = itemView.findViewById<View>(R.id.tvLoading) as TextView

    /**
     * True only after showLoadFailed, until the next showLoading or showNoMore.
     */
    private var failed = false

    fun showNoMore() {
        failed = false
        progressBar.visibility = View.GONE
        loadingText.setText(R.string.no_more)
    }

    fun showLoadFailed() {
        failed = true
        progressBar.visibility = View.GONE
        loadingText.setText(R.string.load_failed)
    }

    fun showLoading() {
        failed = false
        progressBar.visibility = View.VISIBLE
        loadingText.setText(R.string.loadding)
    }

    fun isFailed() = failed
}
