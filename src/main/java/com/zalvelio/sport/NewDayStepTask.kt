/*
 * Runs after PhoneStepService detects a new day: it saves the service's step count, last sensor
 * reading and timestamp through SPUtils, inserts a database row keyed by today's formatted date,
 * then posts BleInitRunnable.INSTANCE to the service's main-looper handler.
 */
package com.zalvelio.sport

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.PhoneDayStepEntity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import java.util.Date

internal class NewDayStepTask(private val service: PhoneStepService): Runnable {
    override fun run() {
        SPUtils.saveStepInfo(PhoneStepService.getStepCount(service), PhoneStepService.getLastSensorValue(service), PhoneStepService.getLastTimeMillis(service))
        EZLog.d("PhoneStepService ........ todayStep ....: ${PhoneStepService.getStepCount(service)}")
        val ezonDao = DaoManager.getPhoneDayStepDao()
        val dateFormat = PhoneStepService.getDateFormat(service)
        //存到数据库中
        val phoneDayStepEntity = PhoneDayStepEntity(dateFormat.format(Date()), PhoneStepService.getStepCount(service), false)
        ezonDao.insertPhoneDayStep(phoneDayStepEntity)
        // The post runs only after the preferences save and the row insert above.
        PhoneStepService.getHandler(service).post(BleInitRunnable.INSTANCE)
    }
}
