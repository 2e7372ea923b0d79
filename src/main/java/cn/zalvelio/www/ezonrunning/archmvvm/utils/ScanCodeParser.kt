/*
 * Turns a scanned string into a ScanResult for a callback: matching share links carry ids read
 * from their query parameters, and any other string passes through unchanged with code -1.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import android.net.Uri

import cn.zalvelio.www.ezonrunning.app.ShareUrlHelper
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ScanGroupRace
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ScanResult

import com.cyrorio.lib.base.utils.NumberUtils

object ScanCodeParser{
        /**
         * 解析扫码结果
         */
        fun parseScanResult(str: String?,callback:(result: ScanResult)->Unit) {
            if (str == null)return
            if (ShareUrlHelper.isGroupOrRaceUrl(str)) {
                val uri = Uri.parse(str)
                val groupId = NumberUtils.getLong(uri.getQueryParameter("EzonGroupId"))
                val raceId = NumberUtils.getLong(uri.getQueryParameter("RaceId"))
                val trainingCampId = NumberUtils.getLong(uri.getQueryParameter("TrainingCampId"))
                // A positive group id wins: EzonGroupId=5 with TrainingCampId=9 gives code 2
                // holding 5 and 9, and without a camp id gives code 0 holding 5 and the race id.
                val result = if(groupId > 0){
                    if( trainingCampId != 0L){
                        ScanResult(2, ScanGroupRace(groupId,trainingCampId))
                    }else{
                        ScanResult(0, ScanGroupRace(groupId,raceId))
                    }
                }else if(raceId > 0){
                    ScanResult(1, ScanGroupRace(0L,raceId))
                }else{
                    // With no positive id the callback is never called.
                    return
                }
                callback(result)

            } else {
                callback(ScanResult(-1,str))
            }
        }
}
