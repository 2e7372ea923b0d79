/*
 * Implements the app's Room database by supplying one lazily created DAO per accessor, the open
 * helper that builds the SQLite connection, and the invalidation tracker for its tables. Every DAO
 * getter follows the same double-checked pattern. It first reads a volatile field. Only if that
 * field is null does it lock on the database, check again, and construct the matching Impl with
 * this database, so callers share one DAO instance. Room calls createOpenHelper and
 * createInvalidationTracker while the database is being set up. The DAOs then run their statements
 * through this same instance and its helper.
 */
package cn.zalvelio.www.database.app;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.zalvelio.www.database.dao.sport.AdDao;
import cn.zalvelio.www.database.dao.sport.AdDaoImpl;
import cn.zalvelio.www.database.dao.sport.AdShowDao;
import cn.zalvelio.www.database.dao.sport.AdShowDaoImpl;
import cn.zalvelio.www.database.dao.sport.BPMCountDao;
import cn.zalvelio.www.database.dao.sport.BPMCountDaoImpl;
import cn.zalvelio.www.database.dao.sport.CommentDao;
import cn.zalvelio.www.database.dao.sport.CommentDaoImpl;
import cn.zalvelio.www.database.dao.sport.DeviceDao;
import cn.zalvelio.www.database.dao.sport.DeviceDaoImpl;
import cn.zalvelio.www.database.dao.sport.DeviceSyncDao;
import cn.zalvelio.www.database.dao.sport.DeviceSyncDaoImpl;
import cn.zalvelio.www.database.dao.sport.GoMoreDataDao;
import cn.zalvelio.www.database.dao.sport.GoMoreDataDaoImpl;
import cn.zalvelio.www.database.dao.sport.GpsLapDaoImpl;
import cn.zalvelio.www.database.dao.sport.GpsLapInfoEntityDao;
import cn.zalvelio.www.database.dao.sport.HeartRateDaoImpl;
import cn.zalvelio.www.database.dao.sport.HeartRateEntityDao;
import cn.zalvelio.www.database.dao.sport.HistoryDayStepDao;
import cn.zalvelio.www.database.dao.sport.HistoryPhoneDayStepDaoImpl;
import cn.zalvelio.www.database.dao.sport.HRDayDataDaoImpl;
import cn.zalvelio.www.database.dao.sport.HRDayDataEntityDao;
import cn.zalvelio.www.database.dao.sport.IndicatorDayDao;
import cn.zalvelio.www.database.dao.sport.IndicatorDayDaoImpl;
import cn.zalvelio.www.database.dao.sport.LocationDao;
import cn.zalvelio.www.database.dao.sport.LocationDaoImpl;
import cn.zalvelio.www.database.dao.sport.MensesComeDao;
import cn.zalvelio.www.database.dao.sport.MensesComeDaoImpl;
import cn.zalvelio.www.database.dao.sport.OxygenBPCountDao;
import cn.zalvelio.www.database.dao.sport.OxygenBPCountDaoImpl;
import cn.zalvelio.www.database.dao.sport.OxygenBPDayDaoImpl;
import cn.zalvelio.www.database.dao.sport.OxygenBPDayDataDao;
import cn.zalvelio.www.database.dao.sport.PhoneDayStepDao;
import cn.zalvelio.www.database.dao.sport.PhoneDayStepDaoImpl;
import cn.zalvelio.www.database.dao.sport.SleepDao;
import cn.zalvelio.www.database.dao.sport.SleepDaoImpl;
import cn.zalvelio.www.database.dao.sport.SleepEvalDao;
import cn.zalvelio.www.database.dao.sport.SleepEvalDaoImpl;
import cn.zalvelio.www.database.dao.sport.SportDataDaoImpl;
import cn.zalvelio.www.database.dao.sport.SportDataEntityDao;
import cn.zalvelio.www.database.dao.sport.SportErrorDaoImpl;
import cn.zalvelio.www.database.dao.sport.SportErrorEntityDao;
import cn.zalvelio.www.database.dao.sport.SportMovementDao;
import cn.zalvelio.www.database.dao.sport.SportMovementDaoImpl;
import cn.zalvelio.www.database.dao.sport.SportPauseTimeDao;
import cn.zalvelio.www.database.dao.sport.SportPauseTimeDaoImpl;
import cn.zalvelio.www.database.dao.sport.SportStepDao;
import cn.zalvelio.www.database.dao.sport.SportStepDaoImpl;
import cn.zalvelio.www.database.dao.sport.StepCountDao;
import cn.zalvelio.www.database.dao.sport.StepCountDaoImpl;
import cn.zalvelio.www.database.dao.sport.StepDayDataDaoImpl;
import cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao;
import cn.zalvelio.www.database.dao.sport.WeightDao;
import cn.zalvelio.www.database.dao.sport.WeightDaoImpl;

/**
 * Concrete database whose DAO getters override AppDatabase. Each DAO is constructed with this
 * instance, so all of them share its open helper and invalidation tracker.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, each null until its getter first runs. They are volatile so that a
   * thread taking the unlocked fast path still sees a fully constructed DAO once another thread
   * has assigned it.
   */
  private volatile AdDao _adDao;

  private volatile DeviceSyncDao _deviceSyncDao;

  private volatile AdShowDao _adShowDao;

  private volatile PhoneDayStepDao _phoneDayStepDao;

  private volatile HistoryDayStepDao _historyDayStepDao;

  private volatile MensesComeDao _mensesComeDao;

  private volatile WeightDao _weightDao;

  private volatile SleepDao _sleepDao;

  private volatile SleepEvalDao _sleepEvalDao;

  private volatile OxygenBPDayDataDao _oxygenBPDayDao;

  private volatile OxygenBPCountDao _oxygenBPCountDao;

  private volatile BPMCountDao _bPMCountDao;

  private volatile CommentDao _commentDao;

  private volatile DeviceDao _deviceDao;

  private volatile HeartRateEntityDao _heartRateDao;

  private volatile HRDayDataEntityDao _hRDayDataDao;

  private volatile IndicatorDayDao _indicatorDayDao;

  private volatile LocationDao _locationDao;

  private volatile StepDayDataEntityDao _stepDayDataDao;

  private volatile StepCountDao _stepCountDao;

  private volatile SportDataEntityDao _sportDataDao;

  private volatile SportStepDao _sportStepDao;

  private volatile SportPauseTimeDao _sportPauseTimeDao;

  private volatile SportMovementDao _sportMovementDao;

  private volatile SportErrorEntityDao _sportErrorDao;

  private volatile GpsLapInfoEntityDao _gpsLapInfoDao;

  private volatile GoMoreDataDao _goMoreDataDao;

  /**
   * Returns the shared OxygenBPDayDataDao, built as the OxygenBPDayDaoImpl that the insert adapter
   * and delete statements below take as owner; the lazy pattern here is repeated by each getter in
   * the class.
   */
  @Override
  public OxygenBPDayDataDao getOxygenBPDayDao() {
    // Unlocked read of the volatile field; after the first successful call this is the only work
    // the getter does.
    if (_oxygenBPDayDao != null) {
      return _oxygenBPDayDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO getter uses, so first
      // calls to two different getters also wait for each other.
      synchronized(this) {
        // Second check inside the lock: if two threads both saw null, the one entering second
        // finds the DAO already built and does not create a duplicate.
        if(_oxygenBPDayDao == null) {
          _oxygenBPDayDao = new OxygenBPDayDaoImpl(this);
        }
        // Returns from inside the lock, so the value returned is the one this thread or the
        // earlier thread assigned.
        return _oxygenBPDayDao;
      }
    }
  }

  /**
   * Lazily builds and caches the PhoneDayStepDao on the first call; later calls return that same
   * instance.
   */
  @Override
  public PhoneDayStepDao getPhoneDayStepDao() {
    if (_phoneDayStepDao != null) {
      return _phoneDayStepDao;
    } else {
      synchronized(this) {
        if(_phoneDayStepDao == null) {
          _phoneDayStepDao = new PhoneDayStepDaoImpl(this);
        }
        return _phoneDayStepDao;
      }
    }
  }

  /**
   * Sleep DAO, created at most once per database instance under the shared lock.
   */
  @Override
  public SleepDao getSleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDaoImpl(this);
        }
        return _sleepDao;
      }
    }
  }

  /**
   * Sleep evaluation DAO, cached after its first construction exactly like the getters above.
   */
  @Override
  public SleepEvalDao getSleepEvalDao() {
    if (_sleepEvalDao != null) {
      return _sleepEvalDao;
    } else {
      synchronized(this) {
        if(_sleepEvalDao == null) {
          _sleepEvalDao = new SleepEvalDaoImpl(this);
        }
        return _sleepEvalDao;
      }
    }
  }

  /**
   * SportDataEntityDao is served by SportDataDaoImpl; the interface and class names differ, so
   * edit SportDataDaoImpl when its queries change.
   */
  @Override
  public SportDataEntityDao getSportDataDao() {
    if (_sportDataDao != null) {
      return _sportDataDao;
    } else {
      synchronized(this) {
        if(_sportDataDao == null) {
          _sportDataDao = new SportDataDaoImpl(this);
        }
        return _sportDataDao;
      }
    }
  }

  /**
   * SportErrorEntityDao is backed by SportErrorDaoImpl, created once and then reused for every
   * call.
   */
  @Override
  public SportErrorEntityDao getSportErrorDao() {
    if (_sportErrorDao != null) {
      return _sportErrorDao;
    } else {
      synchronized(this) {
        if(_sportErrorDao == null) {
          _sportErrorDao = new SportErrorDaoImpl(this);
        }
        return _sportErrorDao;
      }
    }
  }

  /**
   * Sport movement DAO; QueryRunnable reaches it through this getter for its lookup by flow id and
   * data flag.
   */
  @Override
  public SportMovementDao getSportMovementDao() {
    if (_sportMovementDao != null) {
      return _sportMovementDao;
    } else {
      synchronized(this) {
        if(_sportMovementDao == null) {
          _sportMovementDao = new SportMovementDaoImpl(this);
        }
        return _sportMovementDao;
      }
    }
  }

  /**
   * Pause-time DAO, built on first request and held in a volatile field for later calls.
   */
  @Override
  public SportPauseTimeDao getSportPauseTimeDao() {
    if (_sportPauseTimeDao != null) {
      return _sportPauseTimeDao;
    } else {
      synchronized(this) {
        if(_sportPauseTimeDao == null) {
          _sportPauseTimeDao = new SportPauseTimeDaoImpl(this);
        }
        return _sportPauseTimeDao;
      }
    }
  }

  /**
   * Sport step DAO, created lazily with this database as its only constructor argument.
   */
  @Override
  public SportStepDao getSportStepDao() {
    if (_sportStepDao != null) {
      return _sportStepDao;
    } else {
      synchronized(this) {
        if(_sportStepDao == null) {
          _sportStepDao = new SportStepDaoImpl(this);
        }
        return _sportStepDao;
      }
    }
  }

  /**
   * Returns StepCountDaoImpl, the owner that StepCountInsertAdapter and StepCountDeleteQuery are
   * built for.
   */
  @Override
  public StepCountDao getStepCountDao() {
    if (_stepCountDao != null) {
      return _stepCountDao;
    } else {
      synchronized(this) {
        if(_stepCountDao == null) {
          _stepCountDao = new StepCountDaoImpl(this);
        }
        return _stepCountDao;
      }
    }
  }

  /**
   * StepDayDataEntityDao is implemented by StepDayDataDaoImpl; the instance is created once and
   * then shared.
   */
  @Override
  public StepDayDataEntityDao getStepDayDataDao() {
    if (_stepDayDataDao != null) {
      return _stepDayDataDao;
    } else {
      synchronized(this) {
        if(_stepDayDataDao == null) {
          _stepDayDataDao = new StepDayDataDaoImpl(this);
        }
        return _stepDayDataDao;
      }
    }
  }

  /**
   * Weight DAO, following the same check, lock, recheck and construct sequence.
   */
  @Override
  public WeightDao getWeightDao() {
    if (_weightDao != null) {
      return _weightDao;
    } else {
      synchronized(this) {
        if(_weightDao == null) {
          _weightDao = new WeightDaoImpl(this);
        }
        return _weightDao;
      }
    }
  }

  /**
   * Builds the SQLite open helper for this database. A RoomOpenHelper wraps
   * AppDatabaseSchemaCallback, which receives this database and the value 45. The helper also gets
   * two fixed identity strings that RoomOpenHelper compares with those recorded in the database
   * file when it opens.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseSchemaCallback(this, 45), "3428e0e2c0c0748c2159b9eab8913d25", "2da704c61b21a0e086fd6807d294c66c");
    // The helper configuration is created from the application context held in the Room
    // configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqlBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    // config.name is passed through unchanged; with the framework SQLite helper a null name gives
    // an in-memory database.
    _sqlBuilder.name(config.name);
    // Registering the RoomOpenHelper as the callback is what routes create, upgrade and open
    // events to the schema callback; without it, tables would never be created or checked.
    _sqlBuilder.callback(_openCallback);
    // The concrete helper comes from the factory in the configuration, so the SQLite
    // implementation is chosen by whoever built that configuration, not here.
    return config.sqliteOpenHelperFactory.create(_sqlBuilder.build());
  }

  /**
   * Lists the tables Room watches for changes. A write to any of them marks observers and
   * observable queries on that table as stale. A table left out of this list never triggers those
   * notifications, so a new entity table belongs here too.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "BPMCount","DeviceSyncEntity","CommentEntity","DeviceEntity","HeartRateEntity","HRDayDataEntity","LocationEntity","SportDataEntity","SportMovementEntity","SportPauseTimeEntity","SportStepEntity","StepCount","StepDayDataEntity","StepEntity","SportErrorEntity","GPSLapInfoEntity","GoMoreDataEntity","IndicatorDayEntity","AdEntity","AdShowEntity","PhoneDayStepEntity","HistoryPhoneDayStepEntity","MensesComeEntity","WeightEntity","SleepEntity","SleepEvalEntity","OxygenBPCount","OxygenBPDayDataEntity");
  }

  /**
   * Ad DAO, created on first use and cached for the lifetime of this database object.
   */
  @Override
  public AdDao getAdDao() {
    if (_adDao != null) {
      return _adDao;
    } else {
      synchronized(this) {
        if(_adDao == null) {
          _adDao = new AdDaoImpl(this);
        }
        return _adDao;
      }
    }
  }

  /**
   * Ad-show DAO, lazily constructed under the shared monitor.
   */
  @Override
  public AdShowDao getAdShowDao() {
    if (_adShowDao != null) {
      return _adShowDao;
    } else {
      synchronized(this) {
        if(_adShowDao == null) {
          _adShowDao = new AdShowDaoImpl(this);
        }
        return _adShowDao;
      }
    }
  }

  /**
   * BPM count DAO, built once and reused for all later calls.
   */
  @Override
  public BPMCountDao getBPMCountDao() {
    if (_bPMCountDao != null) {
      return _bPMCountDao;
    } else {
      synchronized(this) {
        if(_bPMCountDao == null) {
          _bPMCountDao = new BPMCountDaoImpl(this);
        }
        return _bPMCountDao;
      }
    }
  }

  /**
   * Comment DAO, using the same double-checked lazy creation.
   */
  @Override
  public CommentDao getCommentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDaoImpl(this);
        }
        return _commentDao;
      }
    }
  }

  /**
   * Device DAO; only the first caller pays for construction, and later callers return without
   * locking.
   */
  @Override
  public DeviceDao getDeviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  /**
   * Device sync DAO, cached in its own volatile field.
   */
  @Override
  public DeviceSyncDao getDeviceSyncDao() {
    if (_deviceSyncDao != null) {
      return _deviceSyncDao;
    } else {
      synchronized(this) {
        if(_deviceSyncDao == null) {
          _deviceSyncDao = new DeviceSyncDaoImpl(this);
        }
        return _deviceSyncDao;
      }
    }
  }

  /**
   * Returns a GoMoreDataDaoImpl. Its constructor also prepares the insert adapter and the
   * delete-by-flowId statement, so that work happens only on this first call.
   */
  @Override
  public GoMoreDataDao getGoMoreDataDao() {
    if (_goMoreDataDao != null) {
      return _goMoreDataDao;
    } else {
      synchronized(this) {
        if(_goMoreDataDao == null) {
          _goMoreDataDao = new GoMoreDataDaoImpl(this);
        }
        return _goMoreDataDao;
      }
    }
  }

  /**
   * GpsLapInfoEntityDao is served by GpsLapDaoImpl; search for that class name, not the
   * interface's, when changing its queries.
   */
  @Override
  public GpsLapInfoEntityDao getGpsLapInfoDao() {
    if (_gpsLapInfoDao != null) {
      return _gpsLapInfoDao;
    } else {
      synchronized(this) {
        if(_gpsLapInfoDao == null) {
          _gpsLapInfoDao = new GpsLapDaoImpl(this);
        }
        return _gpsLapInfoDao;
      }
    }
  }

  /**
   * HeartRateEntityDao is implemented by HeartRateDaoImpl, created once per database.
   */
  @Override
  public HeartRateEntityDao getHeartRateDao() {
    if (_heartRateDao != null) {
      return _heartRateDao;
    } else {
      synchronized(this) {
        if(_heartRateDao == null) {
          _heartRateDao = new HeartRateDaoImpl(this);
        }
        return _heartRateDao;
      }
    }
  }

  /**
   * HistoryDayStepDao is backed by HistoryPhoneDayStepDaoImpl; the interface and implementation
   * names differ.
   */
  @Override
  public HistoryDayStepDao getHistoryDayStepDao() {
    if (_historyDayStepDao != null) {
      return _historyDayStepDao;
    } else {
      synchronized(this) {
        if(_historyDayStepDao == null) {
          _historyDayStepDao = new HistoryPhoneDayStepDaoImpl(this);
        }
        return _historyDayStepDao;
      }
    }
  }

  /**
   * HRDayDataEntityDao is implemented by HRDayDataDaoImpl, lazily constructed and then shared.
   */
  @Override
  public HRDayDataEntityDao getHRDayDataDao() {
    if (_hRDayDataDao != null) {
      return _hRDayDataDao;
    } else {
      synchronized(this) {
        if(_hRDayDataDao == null) {
          _hRDayDataDao = new HRDayDataDaoImpl(this);
        }
        return _hRDayDataDao;
      }
    }
  }

  /**
   * Indicator day DAO, created on first request under the database lock.
   */
  @Override
  public IndicatorDayDao getIndicatorDayDao() {
    if (_indicatorDayDao != null) {
      return _indicatorDayDao;
    } else {
      synchronized(this) {
        if(_indicatorDayDao == null) {
          _indicatorDayDao = new IndicatorDayDaoImpl(this);
        }
        return _indicatorDayDao;
      }
    }
  }

  /**
   * Location DAO, following the same lazy and cached pattern.
   */
  @Override
  public LocationDao getLocationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }

  /**
   * MensesCome DAO, built at most once per database instance.
   */
  @Override
  public MensesComeDao getMensesComeDao() {
    if (_mensesComeDao != null) {
      return _mensesComeDao;
    } else {
      synchronized(this) {
        if(_mensesComeDao == null) {
          _mensesComeDao = new MensesComeDaoImpl(this);
        }
        return _mensesComeDao;
      }
    }
  }

  /**
   * Oxygen and blood-pressure count DAO, separate from the day-data DAO returned by
   * getOxygenBPDayDao.
   */
  @Override
  public OxygenBPCountDao getOxygenBPCountDao() {
    if (_oxygenBPCountDao != null) {
      return _oxygenBPCountDao;
    } else {
      synchronized(this) {
        if(_oxygenBPCountDao == null) {
          _oxygenBPCountDao = new OxygenBPCountDaoImpl(this);
        }
        return _oxygenBPCountDao;
      }
    }
  }
}
