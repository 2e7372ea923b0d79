/*
 * Handles the watch's reply to a dial-info read. A state of 0 with a reply that splits on "/" into
 * exactly three parts calls requestDials with those parts as screen width, font color and hour
 * format; any other outcome hides loading and shows the read-failure toast.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.text.TextUtils
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.callback.WriteCallback
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

internal class DialInfoWriteCallback<T : Any> (
    private val viewModel: DialListViewModel
) : WriteCallback<String> {
    override fun onWriteResult(state: Int, bleDeviceScanResult: BLEDeviceScanResult?, data: String?) {
        EZLog.d("refreshData state  :$state  ,data  :$data  ")
        if (state == 0 && !TextUtils.isEmpty(data)) {
            val list = data!!.split("/")
            if (list.size == 3) {
                viewModel.requestDials(list[0], list[1], list[2])
                // Returning here skips the failure handling below, so loading stays shown until
                // requestDials finishes.
                return
            }
        }
        viewModel.hideLoading()
        viewModel.showToast(LibAppHelper.getString(R.string.text_read_dial_info_fail))
    }
}
