/*
 * Hands out one lazily created instance of each DAO, each built with the application context from
 * LibAppHelper. Every getter is synchronized on the class, so two threads calling for the first
 * time at once still construct the DAO only once, and table checks in its constructor run only
 * then.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import com.cyrorio.lib.base.app.LibAppHelper;

public class DaoProvider {
    /**
     * Each field stays null until its getter is first called, and no shown code clears it
     * afterwards.
     */
    private static BpmCountDao bpmCountDao;
    private static GpsCheckinDao gpsCheckinDao;
    /**
     * sportDataDao, userDataDao and deviceDao hold a GpsLocusDao, a SleepHistoryDao and a
     * StepCountDao. Their getters follow the field names, not the type names.
     */
    private static GpsLocusDao sportDataDao;
    private static LoginEntityDao loginEntityDao;
    private static SleepHistoryDao userDataDao;
    private static SportPauseTimeEntityDao sportPauseTimeEntityDao;
    private static StepCountDao deviceDao;


    public synchronized static BpmCountDao getBpmCountDao() {
        if (bpmCountDao == null) {
            bpmCountDao = new BpmCountDao(LibAppHelper.getApplicationNonNull());
        }
        return bpmCountDao;
    }


    public synchronized static GpsCheckinDao getGpsCheckinDao() {
        if (gpsCheckinDao == null) {
            gpsCheckinDao = new GpsCheckinDao(LibAppHelper.getApplicationNonNull());
        }
        return gpsCheckinDao;
    }


    public synchronized static GpsLocusDao getSportDataDao() {
        if (sportDataDao == null) {
            sportDataDao = new GpsLocusDao(LibAppHelper.getApplicationNonNull());
        }
        return sportDataDao;
    }


    public  synchronized static LoginEntityDao getLoginEntityDao() {
        if (loginEntityDao == null) {
            loginEntityDao = new LoginEntityDao(LibAppHelper.getApplicationNonNull());
        }
        return loginEntityDao;
    }


    public synchronized static SleepHistoryDao getUserDataDao() {
        if (userDataDao == null) {
            userDataDao = new SleepHistoryDao(LibAppHelper.getApplicationNonNull());
        }
        return userDataDao;
    }


    public synchronized static SportPauseTimeEntityDao getSportPauseTimeEntityDao() {
        if (sportPauseTimeEntityDao == null) {
            sportPauseTimeEntityDao = new SportPauseTimeEntityDao(LibAppHelper.getApplicationNonNull());
        }
        return sportPauseTimeEntityDao;
    }


    public synchronized static StepCountDao getDeviceDao() {
        if (deviceDao == null) {
            deviceDao = new StepCountDao(LibAppHelper.getApplicationNonNull());
        }
        return deviceDao;
    }

}
