/*
 * Connects FileUtils unzip events to a BaseViewModel's loading indicator. onStarted shows the
 * indicator with the unzip text, and onFinished or onError hides it. Only onFinished saves time
 * under versionKey through SPUtils, so a failed unzip leaves the stored value unchanged.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.files.FileUtils
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils

internal class UnzipResourceCallback(
    private val viewModel: BaseViewModel,
    private val versionKey: String,
    private val time: String
) : FileUtils.UnzipCallback {
    override fun onStarted() {
        viewModel.showLoading(LibAppHelper.getString(R.string.unzip_resource_pack))
    }

    /**
     * Progress percentages are ignored, so the indicator text stays the same until the unzip
     * finishes or fails.
     */
    override fun onProgress(percent: Int) {}

    override fun onFinished(outputPaths: MutableList<String>?) {
        SPUtils.saveSP(versionKey, time)
        viewModel.hideLoading()
        EZLog.d("onEnd.............")
    }

    override fun onError(error: String?) {
        EZLog.d("onError.............")
        viewModel.hideLoading()
    }
}
