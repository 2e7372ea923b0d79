/*
 * Stores migration progress through SPUtils: a last-sync time for each of six data kinds, and a
 * device-migrated flag. Each key begins with the current UserCacheManager token, so a different
 * token reads a separate set of values. Getters return 0L or false when nothing has been saved,
 * and setters overwrite the previous value.
 */
package cn.zalvelio.www.ezonrunning.migrate.prefs

import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.SPUtils

object MigrateSyncPrefs {
    /**
     * The key joins the token, a fixed kind name and the email. Token t1 and email e1 give
     * t1_migrateCheckinSyncTime_e1, so each email on one token keeps its own time.
     */
    fun getCheckinSyncTime(email: String): Long {
        return UserCacheManager.getInstance().run {
            SPUtils.readSP("${token}_migrateCheckinSyncTime_$email", 0L)
        }
    }

    /**
     * The time is stored as given; nothing checks that it is newer than the saved one.
     */
    fun setCheckinSyncTime(email: String, time: Long) {
        UserCacheManager.getInstance().run {
            SPUtils.saveSP("${token}_migrateCheckinSyncTime_$email", time)
        }
    }

    fun getGpsLocusSyncTime(email: String): Long {
        return UserCacheManager.getInstance().run {
            SPUtils.readSP("${token}_migrateGpsLocusSyncTime_$email", 0L)
        }
    }

    fun setGpsLocusSyncTime(email: String, time: Long) {
        UserCacheManager.getInstance().run {
            SPUtils.saveSP("${token}_migrateGpsLocusSyncTime_$email", time)
        }
    }

    fun getSleepSyncTime(email: String): Long {
        return UserCacheManager.getInstance().run {
            SPUtils.readSP("${token}_migrateSleepSyncTime_$email", 0L)
        }
    }

    fun setSleepSyncTime(email: String, time: Long) {
        UserCacheManager.getInstance().run {
            SPUtils.saveSP("${token}_migrateSleepSyncTime_$email", time)
        }
    }

    fun getSportPauseSyncTime(email: String): Long {
        return UserCacheManager.getInstance().run {
            SPUtils.readSP("${token}_migrateSportPauseSyncTime_$email", 0L)
        }
    }

    fun setSportPauseSyncTime(email: String, time: Long) {
        UserCacheManager.getInstance().run {
            SPUtils.saveSP("${token}_migrateSportPauseSyncTime_$email", time)
        }
    }

    fun getStepCountSyncTime(email: String): Long {
        return UserCacheManager.getInstance().run {
            SPUtils.readSP("${token}_migrateStepCountSyncTime_$email", 0L)
        }
    }

    fun setStepCountSyncTime(email: String, time: Long) {
        UserCacheManager.getInstance().run {
            SPUtils.saveSP("${token}_migrateStepCountSyncTime_$email", time)
        }
    }

    fun getBpmCountSyncTime(email: String): Long {
        return UserCacheManager.getInstance().run {
            SPUtils.readSP("${token}_migrateBpmCountSyncTime_$email", 0L)
        }
    }

    fun setBpmCountSyncTime(email: String, time: Long) {
        UserCacheManager.getInstance().run {
            SPUtils.saveSP("${token}_migrateBpmCountSyncTime_$email", time)
        }
    }


    /**
     * Unlike the sync times, this key has no email part, so one flag covers every email under the
     * token.
     */
    fun isDeviceMigrated(): Boolean {
        return UserCacheManager.getInstance().run {
            SPUtils.readSP("${token}_migrateDevice", false)
        }
    }

    fun setDeviceMigrated() {
        UserCacheManager.getInstance().run {
            SPUtils.saveSP("${token}_migrateDevice",true)
        }
    }
}
