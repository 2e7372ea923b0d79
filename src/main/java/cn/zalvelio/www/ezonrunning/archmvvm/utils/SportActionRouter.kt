/*
 * Turns integer card event ids into screen launches: each branch of onEvent opens one activity or
 * fragment host and passes a fixed page argument where the target takes one. Ids 3, 8, 10, 11, 12
 * and 14 all open EzonSystemAxisActivity and differ only in the number passed. Ids 4 to 7 all open
 * AllSportDataFragment. Only id 17 uses the data argument. Id 18 builds a settings cell from
 * stored menses data and picks one of two fragments. Id 15 and any unlisted id fall to the empty
 * else branch and do nothing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.AllSportDataFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepViewActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingHistoryActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingRecommendListActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity
import cn.zalvelio.www.ezonrunning.archmvvm.widget.CardEventListener
import cn.zalvelio.www.ezonrunning.ui.LoginActivity
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.SPUtils

class SportActionRouter : CardEventListener{
    /**
     * data is read only for id 17; Kotlin's toString on a nullable value gives the text "null"
     * when data is null, so that screen gets "null" rather than a crash.
     */
    override fun onEvent(context: Context, eventId: Int, data: Any?) {
        when (eventId) {
            0 -> {
                LoginActivity.launchKeepBack(context)
            }
            1 -> {
                UserVipActivity.show(context)
            }
            2 -> {
                TrainingRecommendListActivity.show(context)
            }
            3 -> {
                EzonSystemAxisActivity.show(context, 20)
            }
            4 -> {
                // Ids 4, 5, 6 and 7 pass 0, 2, 1 and 3, so the argument is not the id minus 4;
                // keep each id paired with its own argument when editing.
                AllSportDataFragment.show(context, 0)
            }
            5 -> {
                AllSportDataFragment.show(context, 2)
            }
            6 -> {
                AllSportDataFragment.show(context, 1)
            }
            7 -> {
                AllSportDataFragment.show(context, 3)
            }
            8 -> {
                EzonSystemAxisActivity.show(context, 70)
            }
            9 -> {
                TrainingDirectActivity.show(context)
            }
            10 -> {
                EzonSystemAxisActivity.show(context, 30)
            }
            11 -> {
                EzonSystemAxisActivity.show(context, 110)
            }
            12 -> {
                EzonSystemAxisActivity.show(context, 50)
            }
            13 -> {
                TrainingHistoryActivity.show(context)
            }
            14 -> {
                EzonSystemAxisActivity.show(context, 40)
            }
            16 -> {
                SleepViewActivity.show(context)
            }
            17 -> {
                LandscapeStepHrDataActivity.show(context, false, false, false, data.toString())
            }
            18 -> {
                // The stored menses string is read per user, so the current user id selects which
                // saved record is shown.
                val mensesData = SPUtils.getPhoneMenses(UserCacheManager.getInstance().userId)

                // Wrapping the stored text in a SettingCell lets the same built cell be both
                // parsed below and handed to the fragment under REQUEST_CELL.
                val setting = Device.SettingCell.newBuilder()
                    .setValue(
                        Device.SettingCellValue.newBuilder()
                            .setValue(mensesData)
                    )
                    .build()
                val gson = Gson()
                // Gson parses the cell's string as MensesInfo; text that is not valid JSON makes
                // Gson throw, and that exception leaves onEvent.
                val info = gson.fromJson(setting.value.value, MensesInfo::class.java)
                val args = Bundle()
                args.putSerializable("REQUEST_CELL", setting)
                // A device id of 0 goes with the phone-side data read above.
                args.putLong("DEVICE_ID", 0)
                // A parsed record with a non-empty menstrual_time opens the info fragment; a null
                // record or an empty time opens the reminder setup fragment.
                FragmentLoaderActivity.show(context, if (info != null && !TextUtils.isEmpty(info.menstrual_time)) {
                    "FRAGMENT_MEMSES_INFO"
                } else {
                    "FRAGMENT_MENSES_REMINDER_INIT"
                }, args)
            }
            else -> {}
        }
    }
}
