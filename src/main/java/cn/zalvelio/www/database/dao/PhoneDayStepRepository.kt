/*
 * Keeps phone-counted daily step totals in phoneDayStepDao, keyed by a yyyyMMdd day string, and
 * lists those whose uploaded flag is false.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.PhoneDayStepEntity
import com.zalvelio.sportwatch.ble.util.ByteUtils
import java.text.SimpleDateFormat
import java.util.Date

class PhoneDayStepRepository : QueryDispatcher() {

    private val dateFormat: SimpleDateFormat = ByteUtils.newDateFormat("yyyyMMdd")

    fun getAllPhoneDaySteps(): List<PhoneDayStepEntity> {
        return AppContextHolder.instance.database().phoneDayStepDao.findByUploaded(false)
    }

    fun insertPhoneDayStep(phoneDayStepEntity: PhoneDayStepEntity) {
        AppContextHolder.instance.database().phoneDayStepDao.insert(phoneDayStepEntity)
    }

    fun getTodayStep(): PhoneDayStepEntity {
        val dateStr = dateFormat.format(Date())
        // When no row exists for today, a new entity with zero steps and a false flag is returned.
        // It is not stored until passed to insertPhoneDayStep.
        return AppContextHolder.instance.database().phoneDayStepDao.findByDay(dateStr) ?: return PhoneDayStepEntity(dateStr, 0, false)
    }
}
