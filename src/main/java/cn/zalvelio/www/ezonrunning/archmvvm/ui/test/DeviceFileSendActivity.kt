/*
 * This test screen pushes a fixed pair of firmware files from the test cache directory to the
 * watch over BLE through BleRequestProxy.transferFile. Both buttons build the same two-path list.
 * While a transfer runs, the screen stays on and a loading dialog that can't be cancelled blocks
 * input. When the transfer calls back, the dialog is hidden, the outcome appears in a toast, and
 * the result is written into text_view.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.test

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import cn.zalvelio.www.ble.ArrayListHolder
import cn.zalvelio.www.ezonrunning.R

import com.zalvelio.sportwatch.ble.callback.ResultCallback
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.ConstantValue

import java.io.File

class DeviceFileSendActivity : BaseActivity() {

    override fun activityResId() = R.layout.activity_file_send

    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        findViewById<Button>(R.id.btn_font_bin).setOnClickListener {
            val fileList = ArrayList<String>()
            fileList.add(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_FW_A070.bin")
            fileList.add(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_BLE_A014.bin")
            sendFile(fileList)
        }

        findViewById<Button>(R.id.btn_937OA).setOnClickListener {
            val fileList = ArrayList<String>()
            fileList.add(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_FW_A070.bin")
            fileList.add(ConstantValue.DIR_TEST_FILE_CACHES + File.separator + "RESS_BLE_A014.bin")
            sendFile(fileList)
        }
    }

    private fun sendFile(fileList: ArrayList<String>) {
        showLoadingCanotCancel()
        // map{0} builds an int array with one 0 for each path, so the array always has the same
        // length as fileList.
        BleRequestProxy.transferFile(ArrayListHolder(fileList, fileList.map{0}.toIntArray()),
                object : ResultCallback<String> {
                    override fun onCallback(code: Int, result: String?) {
                        hideLoading()
                        // A non-empty result is shown as it is. Otherwise a code of 0 picks the
                        // success string and any other code picks the failure string, and both
                        // include the file list.
                        showToast(if (TextUtils.isEmpty(result)) if (code == 0) getString(R.string.file_send_suc, fileList) else getString(R.string.file_send_fail, fileList) else result!!)
                        val textView = findViewById<TextView>(R.id.text_view)
                        textView.text = getString(R.string.file_tip, fileList, result)
                    }
                })
    }

    /**
     * The title bar id comes from the R class of the http module, not from this app's R.
     */
    override fun topBarId() = cn.zalvelio.www.http.R.id.title_bar
}
