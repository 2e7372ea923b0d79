package cn.zalvelio.www.ezonrunning.manager.sport;

import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.database.dao.SportMovementRepository;
import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * Sport type ids and service broadcast actions.
 */
public class SportConstants {
    /**
     * These ids are read from SportMovementRepository at class initialization, not compile-time
     * constants, so they cannot serve as switch case labels.
     */
    public static final int TYPE_ALL = SportMovementRepository.getTypeAll();
    public static final int UNKNOWN_SPORT_TYPE = SportMovementRepository.getUnknownSportType();
    public static final int TOTAL_SPORT_TYPE = SportMovementRepository.getTotalSportType();
    public static final int RUN_SPORT_TYPE = SportMovementRepository.getRunSportType();
    public static final int TYPE_CYCLE = SportMovementRepository.getTypeCycle();
    public static final int TYPE_TREADMILL = SportMovementRepository.getTypeTreadmill();
    public static final int TYPE_WALK = SportMovementRepository.getTypeWalk();
    public static final int TYPE_SWIM = SportMovementRepository.getTypeSwim();
    public static final int TYPE_HIKING = SportMovementRepository.getTypeHiking();
    public static final int TYPE_ROWING = SportMovementRepository.getTypeRowing();
    public static final int TYPE_INDOOR = SportMovementRepository.getTypeIndoor();
    public static final int TYPE_ELLIPTICAL = SportMovementRepository.getTypeElliptical();
    public static final int TYPE_BADMINTON = SportMovementRepository.getTypeBadminton();
    public static final int TYPE_CLIMBING = SportMovementRepository.getTypeClimbing();
    public static final int TYPE_SKATING = SportMovementRepository.getTypeSkating();
    public static final int TYPE_SKIING = SportMovementRepository.getTypeSkiing();
    public static final int TYPE_TENNIS = SportMovementRepository.getTypeTennis();
    public static final int TYPE_BASKETBALL = SportMovementRepository.getTypeBasketball();
    public static final int TYPE_YOGA = SportMovementRepository.getTypeYoga();
    public static final int TYPE_DANCE = SportMovementRepository.getTypeDance();
    public static final int TYPE_FOOTBALL = SportMovementRepository.getTypeFootball();
    public static final int TYPE_GOLF = SportMovementRepository.getTypeGolf();
    public static final int TYPE_BOXING = SportMovementRepository.getTypeBoxing();
    public static final int TYPE_ROPE = SportMovementRepository.getTypeRope();
    public static final int TYPE_FITNESS = SportMovementRepository.getTypeFitness();

    /**
     * Prefixing the package name keeps these action strings distinct per app package; the first
     * access to this class calls LibAppHelper.getApplicationNonNull().
     */
    public static final String ACTION_SPORT_DATA_NOTIFICATION = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_SERVICE_NOTIFICATION_SPORT_DATA";
    public static final String ACTION_SPORT_STOP = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_SERVICE_SPORT_STOP";
    public static final String ACTION_SPORT_STOP_EXIT = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_SERVICE_SPORT_STOP_EXIT";

    public static final String SPORT_STATE_ACTION = BLEService.sportStateAction;
}
