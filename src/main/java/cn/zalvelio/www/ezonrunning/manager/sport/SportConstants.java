/*
 * Gathers sport type ids and broadcast action strings as constants, with most ids carrying several
 * alias names of the same value. The ints are compile-time constants, so Java copies their values
 * into every class that reads them and reading one never initialises this class. Only the first
 * read of an action string runs the static initialiser, which calls LibAppHelper for all four
 * strings.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * Sport type ids and service broadcast actions.
 *
 * Record sport types (SportMovementEntity.sportType, uploaded as MetaAppRun.typeValue): 0 outdoor
 * run, 1 indoor, 2 ride, 3 cross-country run, 4 pool swim, 5 open-water swim, 6 climb, 7 walk,
 * 12/13/14/15 run/ride/climb/walk without GPS, 16 badminton, 17 swim, 18 indoor run, 9/11/25 other
 * indoor sports, 20 elliptical, 21 spinning, 22 yoga, 23 fitness, 24 strength, -1 every type,
 * -2 compound. The list tabs merge 12 into 0, 13 into 2, 14 into 6, 15 into 7, 5/17 into 4 and
 * 9/11/18/25 into 1 (the groups of SportMovementRepository). Many names below are the same id as
 * one screen calls it.
 */
public class SportConstants {
    /**
     * These four names, like every alias group here, are interchangeable in == tests; because
     * values are copied into callers at compile time, changing one means rebuilding every class
     * that reads it.
     */
    public static final int ALL = -1;
    public static final int ALL_SPORT = -1;
    public static final int ALL_SPORT_TYPE = -1;
    public static final int SPORT_TYPE_ALL = -1;
    /** Page id of the daily-steps page; no record carries it. */
    public static final int DAILY = -3;
    /**
     * A switch may use only one name per value, since two aliases of the same id in one switch are
     * duplicate case labels and do not compile.
     */
    public static final int COMPOUND = -2;
    public static final int COMPOUND_DATA = -2;
    public static final int SPORT_TYPE_OTHER = -2;

    // 0: outdoor run
    public static final int RUN = 0;
    /**
     * 0 is also the default of any unset int field, so a sport type field that was never assigned
     * compares equal to every name in this group.
     */
    public static final int RUNNING = 0;
    public static final int OUTDOOR_RUN = 0;
    public static final int OUT_SPORT = 0;
    public static final int SPORT_TYPE = 0;
    public static final int defaultSportType = 0;
    public static final int SPORT_TYPE_RUN = 0;
    public static final int SPORT_TYPE_OUTDOOR = 0;
    public static final int SPORT_TYPE_OUTDOOR_RUN = 0;
    public static final int SPORT_TYPE_DEFAULT = 0;
    public static final int SPORT_TYPE_PACE_MAIN = 0;
    public static final int SPORT_TYPE_DISTANCE_1 = 0;
    public static final int SPORT_TYPE_KM_SECTION = 0;
    public static final int SPORT_TYPE_GROUPED_INTERVAL = 0;
    public static final int TYPE_RUN = 0;
    public static final int TYPE_OUTDOOR_RUN = 0;
    public static final int TYPE_SHORT_PACE = 0;
    public static final int SUPER_INTERVAL = 0;

    // 1: indoor sport (heart-rate mode)
    public static final int INDOOR = 1;
    public static final int INDOOR_SPORT = 1;
    public static final int INDOOR_FIT = 1;
    /**
     * INITIAL_SPORT_MODE is 1 while FALLBACK_SPORT_MODE below is 18, so the two mode names point
     * at different ids.
     */
    public static final int INITIAL_SPORT_MODE = 1;
    public static final int sportTypeNoMap = 1;
    public static final int SPORT_TYPE_INDOOR = 1;
    public static final int SPORT_TYPE_FITNESS = 1;
    public static final int SPORT_TYPE_HR_HOLDER = 1;
    public static final int SPORT_TYPE_WITHOUT_KM_FIRST = 1;
    public static final int SPORT_TYPE_BLE_SKIPPING_ROPE = 1;
    public static final int TYPE_INDOOR_RUN = 1;
    public static final int TYPE_HEART_RATE = 1;
    public static final int TYPE_COMMON = 1;

    // 2: ride
    public static final int RIDE = 2;
    public static final int OUT_RIDE = 2;
    public static final int CYCLING = 2;
    public static final int BIKING = 2;
    public static final int SPEED_SPORT_TYPE = 2;
    public static final int SPEED_RANGE_SPORT_TYPE = 2;
    public static final int SPORT_TYPE_RIDE = 2;
    public static final int SPORT_TYPE_CYCLING = 2;
    public static final int SPORT_TYPE_OUTDOOR_RIDE = 2;
    public static final int SPORT_TYPE_SPEED = 2;
    public static final int SPORT_TYPE_UNTRACKED = 2;
    public static final int SPORT_TYPE_MAIN_UNIT = 2;
    public static final int SPORT_TYPE_2KM_SECTION = 2;
    public static final int TYPE_OUTDOOR_RIDE = 2;
    public static final int TYPE_OUTDOOR_UNTRACKED = 2;
    public static final int TYPE_SPEED = 2;
    /**
     * TYPE_TREADMILL holds 2 while SPORT_TYPE_TREADMILL holds 18, so the two treadmill names are
     * not equal; check which value a caller compares against before replacing one with the other.
     */
    public static final int TYPE_TREADMILL = 2;
    public static final int SUPER_SPEED = 2;

    // 3: cross-country run
    public static final int CROSS_COUNTRY_RUN = 3;
    /**
     * HIKE is 3, HIKING is 6 and SPORT_TYPE_HIKE is 7, so the hike-like names spread over three
     * different ids.
     */
    public static final int HIKE = 3;
    public static final int SPORT_TYPE_CROSS_COUNTRY = 3;
    public static final int SPORT_TYPE_TRAIL_RUN = 3;
    public static final int SPORT_TYPE_EXTRA = 3;
    public static final int SPORT_TYPE_PACE_EXTRA = 3;
    public static final int SPORT_TYPE_STEP_B = 3;

    // 4, 5, 17: swims
    public static final int SWIM = 4;
    public static final int SPORT_TYPE_SWIM = 4;
    /**
     * SPORT_TYPE_POOL_SWIM is 4 but POOL_SWIM is 17, so these two pool names do not compare equal.
     */
    public static final int SPORT_TYPE_POOL_SWIM = 4;
    /**
     * The numbered suffixes follow the swim ids 4, 5, 17: SWIM_2 is 5 and SWIM_3 is 17.
     */
    public static final int SWIM_2 = 5;
    public static final int OPEN_WATER_SWIM = 5;
    public static final int SPORT_TYPE_OUTDOOR_SWIM = 5;
    public static final int SWIM_3 = 17;
    public static final int POOL_SWIM = 17;
    /**
     * SPORT_TYPE_ROWING shares 17 with POOL_SWIM and SWIM_3, so a test for any one of them also
     * matches the others.
     */
    public static final int SPORT_TYPE_ROWING = 17;

    // 6: climb
    public static final int CLIMB = 6;
    /**
     * Every name in this group is 6, while CLIMB_2 and CLIMB_ALT below are 14.
     */
    public static final int HIKING = 6;
    public static final int SPORT_TYPE_CLIMB = 6;
    public static final int SPORT_TYPE_3D_CLIMB = 6;
    public static final int SPORT_TYPE_NO_TE = 6;
    public static final int SPORT_TYPE_SHARE_GAIN = 6;

    // 7: walk
    public static final int WALK = 7;
    /**
     * SUPER_ENDURANCE, like SUPER_INTERVAL at 0, SUPER_SPEED at 2 and SUPER_THRESHOLD at 18,
     * reuses a sport id instead of a range of its own.
     */
    public static final int WALKING = 7;
    public static final int SPORT_TYPE_WALK = 7;
    public static final int SPORT_TYPE_HIKE = 7;
    public static final int SPORT_TYPE_PACE_ALT = 7;
    public static final int SPORT_TYPE_DISTANCE_2 = 7;
    public static final int SPORT_TYPE_KM_SECTION_ALT = 7;
    public static final int SPORT_TYPE_STEP_A = 7;
    public static final int TYPE_OUTDOOR_WALK = 7;
    public static final int TYPE_OUTDOOR_TRACKED = 7;
    public static final int SUPER_ENDURANCE = 7;

    // 12-15: run, ride, climb and walk without GPS
    public static final int RUN_2 = 12;
    /**
     * No arithmetic links these ids to the GPS ones: 12, 13, 14 and 15 map to 0, 2, 6 and 7, so
     * any conversion needs an explicit lookup, not an offset.
     */
    public static final int OUT_SPORT_ALT = 12;
    public static final int RUN_NO_GPS = 12;
    public static final int SPORT_TYPE_NO_DPS = 12;
    public static final int SPORT_TYPE_BLE_SPEED_ROPE = 12;
    /**
     * RIDE_2, OUT_RIDE_ALT, RIDE_NO_GPS and both indoor cycling names all hold 13.
     */
    public static final int RIDE_2 = 13;
    public static final int OUT_RIDE_ALT = 13;
    public static final int RIDE_NO_GPS = 13;
    public static final int SPORT_TYPE_INDOOR_CYCLING = 13;
    public static final int SPORT_TYPE_INDOOR_RIDING = 13;
    public static final int CLIMB_2 = 14;
    public static final int CLIMB_ALT = 14;
    /**
     * SPORT_TYPE_STEP_SECONDARY is 14 and SPORT_TYPE_STEP_PRIMARY is 15, while SPORT_TYPE_STEP_A
     * is 7 and SPORT_TYPE_STEP_B is 3.
     */
    public static final int SPORT_TYPE_STEP_SECONDARY = 14;
    public static final int WALK_2 = 15;
    public static final int WALK_ALT = 15;
    public static final int WALK_NO_GPS = 15;
    public static final int SPORT_TYPE_WALK_INDOOR = 15;
    public static final int SPORT_TYPE_STEP_PRIMARY = 15;

    // 18: indoor run (distance from steps)
    public static final int INDOOR_RUN = 18;
    /**
     * The numbered INDOOR names do not follow id order: INDOOR_2 is 9, INDOOR_3 is 11, INDOOR_4 is
     * 18 and INDOOR_5 is 25.
     */
    public static final int INDOOR_4 = 18;
    public static final int INDOOR_SPORT_X = 18;
    public static final int CYBERSPORTS = 18;
    public static final int FALLBACK_SPORT_MODE = 18;
    public static final int SPORT_TYPE_INDOOR_RUN = 18;
    public static final int SPORT_TYPE_TREADMILL = 18;
    public static final int SUPER_THRESHOLD = 18;

    // 9, 11, 25: other indoor sports
    public static final int INDOOR_2 = 9;
    /**
     * The letter-suffixed INDOOR_SPORT_S, INDOOR_SPORT_T and INDOOR_SPORT_F hold 9, 11 and 25, and
     * INDOOR_SPORT_X holds 18.
     */
    public static final int INDOOR_SPORT_S = 9;
    public static final int FREE = 9;
    public static final int SPORT_TYPE_WITHOUT_KM_SECOND = 9;
    public static final int SPORT_TYPE_BLE_PLANK = 9;
    public static final int INDOOR_3 = 11;
    public static final int INDOOR_SPORT_T = 11;
    public static final int TRAIL = 11;
    public static final int SPORT_TYPE_WITHOUT_KM_THIRD = 11;
    public static final int SPORT_TYPE_INSERT_BLE_PKH_N = 11;
    public static final int INDOOR_5 = 25;
    public static final int INDOOR_SPORT_F = 25;
    public static final int SKI = 25;
    public static final int SPORT_TYPE_WITHOUT_KM_FOURTH = 25;
    public static final int SPORT_TYPE_BLE_STOPWATCH = 25;

    /**
     * No name in this class holds 8, 10 or 19, so those ids have no constant to compare against.
     */
    public static final int BADMINTON = 16;
    public static final int SPORT_TYPE_BADMINTON = 16;
    public static final int SPORT_TYPE_BLE_SPECIAL = 16;
    public static final int ELLIPTICAL = 20;
    public static final int SPORT_TYPE_ELLIPTICAL = 20;
    public static final int SPORT_TYPE_BLE_STRENGTH_COMPLETED = 20;
    public static final int SPINNING = 21;
    public static final int SPORT_TYPE_SPINNING = 21;
    public static final int SPORT_TYPE_MULTI_STRENGTH_PLANK = 21;
    public static final int YOGA = 22;
    public static final int SPORT_TYPE_YOGA = 22;
    public static final int SPORT_TYPE_BLE_SLIM_BODY = 22;
    /**
     * 23 has only this name here, though SPORT_TYPE_FITNESS holds 1.
     */
    public static final int SPORT_TYPE_BLE_STRONGEST_CORE = 23;
    /**
     * Four names hold 24, SPORT_TYPE_RADAR among them.
     */
    public static final int STRENGTH = 24;
    public static final int SPORT_TYPE_STRENGTH = 24;
    public static final int SPORT_TYPE_BLE_STRENGTH = 24;
    public static final int SPORT_TYPE_RADAR = 24;

    /**
     * Prefixing the package name keeps these action strings distinct per app package; the first
     * access to these calls LibAppHelper.getApplicationNonNull().
     */
    public static final String ACTION_SPORT_DATA_NOTIFICATION = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_SERVICE_NOTIFICATION_SPORT_DATA";
    /**
     * SportReceiver answers this action by unbinding from the daemon while the sport service keeps
     * running.
     */
    public static final String ACTION_SPORT_STOP = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_SERVICE_SPORT_STOP";
    /**
     * SportReceiver answers this one by calling stopSelf on the service; receivers match actions
     * with equals, so senders must build exactly the same string.
     */
    public static final String ACTION_SPORT_STOP_EXIT = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_SERVICE_SPORT_STOP_EXIT";

    /** The same action string as BLEService.sportStateAction, which the watch process listens for. */
    public static final String ACTION_SPORT_STATE = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_SERVICE_SPORT_STATE";
}
