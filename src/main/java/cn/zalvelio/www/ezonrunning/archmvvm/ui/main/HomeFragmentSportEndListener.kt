/*
 * Handles the buttons of the sport-end dialog for one stored movement record. Close does nothing,
 * and detail opens the detail screen for the record. Retry fetches the movement data again by the
 * record's server id, then fills and shows the dialog only when the result code is 0.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.NewDeviceData
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity
import cn.zalvelio.www.ezonrunning.dialog.SportEndDialog
import cn.zalvelio.www.http.MovementManager
import com.zalvelio.protocbuf.entity.Movement

class HomeFragmentSportEndListener (private val applyDialog: SportEndDialog, private val fragment: HomeFragment, private val entity: SportMovementEntity, private val newDeviceData: NewDeviceData):SportEndDialog.SportEndListener{
    override fun onClickClose(dialog: SportEndDialog) {

    }

    override fun onClickDetail(dialog: SportEndDialog) {
        SportDetailBaseActivity.show(applyDialog.context, entity)
    }

    override fun onClickRetry(dialog: SportEndDialog) {
        MovementManager.getInstance().getMovementData(entity.getServerIdd()!!, object : MovementManager.MovementDataCallback {
            override fun onResult(code: Int, message: String?, data: Movement.MovementData?) {
                // On a nonzero code the dialog is left as it is and nothing is reported.
                if (code == 0) {
                    dialog.setData(data)
                    dialog.show()
                }
            }

        })
    }
}
