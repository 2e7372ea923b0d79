/*
 * Defines the SQLite schema behind AppDatabase_Impl and the hooks Room's RoomOpenHelper calls
 * while opening the database file. When a file is new, createAllTables issues one CREATE TABLE for
 * each of the 28 entity tables plus room_master_table, and then onCreate forwards to the callbacks
 * that database exposes. On every open, onOpen first hands the connection to database and only
 * then notifies those same callbacks. After migrations have run, validateMigration rebuilds the
 * expected shape of each entity table, compares it with what SQLite reports, and fails on the
 * first mismatch. The table lists in createAllTables, dropAllTables and validateMigration share
 * one order and must be edited together.
 */
package cn.zalvelio.www.database.app;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

// Creates, drops, opens and validates the tables of AppDatabase_Impl.
class AppDatabaseSchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * Owner whose callbacks() list is read in onCreate and onOpen, and which receives the live
     * connection in onOpen. It is final and set once in the constructor. Neither lifecycle method
     * checks it for null, so a null value here would fail on the first create or open.
     */
    final AppDatabase_Impl database;

    /**
     * version goes unchanged to RoomOpenHelper.Delegate, which keeps it as the schema version this
     * delegate describes. database is stored as given, with no null check.
     */
    AppDatabaseSchemaCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

	/**
	 * Room runs this when the database file is first created, and again after dropAllTables during
	 * a destructive reset. Every statement uses IF NOT EXISTS, so a table that already exists is
	 * kept as it is even if its columns differ; only validateMigration would notice such drift.
	 * The names, SQL types, NOT NULL flags and key declarations written here are exactly what
	 * validateMigration expects. Any edit to one table must therefore be repeated in that method
	 * and, for added or removed tables, in dropAllTables.
	 */
	@Override
	public void createAllTables(SupportSQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so SQLite reports it as
		// nullable, and validateMigration expects notNull false with key position 1. AUTOINCREMENT
		// means SQLite never hands out an id that was used before in this table. deviceTypeId,
		// deviceId, syncTime and interval are NOT NULL. timeZone is TEXT here, while
		// SportDataEntity, SleepEntity and OxygenBPCount store timeZone as INTEGER.
		db.execSQL("CREATE TABLE IF NOT EXISTS `BPMCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `day` TEXT, `timeZone` TEXT, `bpmDetail` TEXT, `syncTime` INTEGER NOT NULL, `interval` INTEGER NOT NULL)");
		// All nine columns other than id are NOT NULL with no default, so an insert that leaves
		// any of them out fails with a constraint error. validateMigration mirrors this with
		// notNull true for each of the nine.
		db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceSyncEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `syncType` TEXT NOT NULL, `syncStatus` TEXT NOT NULL, `syncDuration` INTEGER NOT NULL, `deviceType` TEXT NOT NULL, `deviceFmVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `phoneName` TEXT NOT NULL, `userId` TEXT NOT NULL, `createTime` INTEGER NOT NULL)");
		// Every column except the key is nullable, including integer fields such as isRead and
		// type, so the table accepts NULL for any of them.
		db.execSQL("CREATE TABLE IF NOT EXISTS `CommentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `updateTime` INTEGER, `movementId` INTEGER, `isRead` INTEGER, `type` INTEGER, `comment` TEXT, `question` TEXT, `answer` TEXT)");
		// Mixes snake_case names (type_id, last_sync_time) with camelCase ones. TableInfo matches
		// columns by exact name, so a spelling change here must be copied into validateMigration
		// letter for letter. type_id and deviceId are the only NOT NULL columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `type_id` INTEGER NOT NULL, `uuid` TEXT, `name` TEXT, `last_sync_time` TEXT, `userId` TEXT, `deviceId` INTEGER NOT NULL)");
		// Same five-column shape as SportStepEntity, with value in place of steps. flowId is plain
		// nullable TEXT with no index and no foreign key, so the schema itself links no rows here
		// to rows with the same flowId in other tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRateEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `time` INTEGER, `value` INTEGER, `isPauseLocation` INTEGER)");
		// value, minDatas, uid, date, update_time, serverId and isDeleted are all nullable. date
		// is TEXT while update_time is INTEGER, and validateMigration checks both types.
		db.execSQL("CREATE TABLE IF NOT EXISTS `HRDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `value` INTEGER, `minDatas` TEXT, `uid` TEXT, `date` TEXT, `update_time` INTEGER, `serverId` TEXT, `isDeleted` INTEGER)");
		// Fourteen columns. speed, lat, lng, altitude, currentPace and distance are REAL, while
		// accuracy and bearing are INTEGER. validateMigration checks these exact types, so moving
		// a column between INTEGER and REAL means editing both places.
		db.execSQL("CREATE TABLE IF NOT EXISTS `LocationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `time` INTEGER, `speed` REAL, `hasSpeed` INTEGER, `accuracy` INTEGER, `bearing` INTEGER, `lat` REAL, `lng` REAL, `altitude` REAL, `currentPace` REAL, `location_type` INTEGER, `isPauseLocation` INTEGER, `distance` REAL)");
		// Twenty-three columns. maxSpeed, maxPace, trainingModel, minPace, minSpeed and extData1
		// to extData5 make up the ten NOT NULL columns, and every insert must supply them.
		// timeZone is INTEGER in this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS `SportDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `sportTimeSec` INTEGER, `timeZone` INTEGER, `startSportStartupTime` INTEGER, `endSportStartupTime` INTEGER, `startSportTime` INTEGER, `endSportTime` INTEGER, `sportLineDistance` REAL, `sportType` INTEGER, `aerobicTraining` REAL, `anaerobicTraining` REAL, `maxSpeed` INTEGER NOT NULL, `maxPace` INTEGER NOT NULL, `trainingModel` INTEGER NOT NULL, `minPace` INTEGER NOT NULL, `minSpeed` INTEGER NOT NULL, `sportGroup` TEXT, `extData1` INTEGER NOT NULL, `extData2` INTEGER NOT NULL, `extData3` INTEGER NOT NULL, `extData4` INTEGER NOT NULL, `extData5` INTEGER NOT NULL)");
		// The widest table besides WeightEntity, with 35 columns. compoundFlowId is the only NOT
		// NULL column. Names such as serverIdd and upateTime are the real stored names, and
		// validateMigration expects them spelled the same way.
		db.execSQL("CREATE TABLE IF NOT EXISTS `SportMovementEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `metaId` INTEGER, `serverIdd` INTEGER, `startTimestamp` INTEGER, `startTime` TEXT, `endTime` TEXT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `duration` INTEGER, `actualDuration` INTEGER, `totalMetres` INTEGER, `totalSteps` INTEGER, `totalKcals` INTEGER, `avgHeartRate` INTEGER, `maxHeartRate` INTEGER, `avgSpeed` REAL, `avgPace` INTEGER, `avgSteps` INTEGER, `stepSize` INTEGER, `photoPath` TEXT, `upateTime` INTEGER, `userId` TEXT, `isSynced` INTEGER, `isDeleted` INTEGER, `isLocalDeleted` INTEGER, `flowId` TEXT, `deviceTypeId` INTEGER, `deviceUUID` TEXT, `sportType` INTEGER, `watchVer` TEXT, `dataFlag` INTEGER, `trainingData` INTEGER, `isValid` INTEGER, `compoundFlowId` TEXT NOT NULL)");
		// Four columns, all nullable. flowId again has no index, so lookups by flowId scan the
		// table.
		db.execSQL("CREATE TABLE IF NOT EXISTS `SportPauseTimeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `pauseStartTime` INTEGER, `pauseEndTime` INTEGER)");
		// Unlike HeartRateEntity, the per-sample count is stored as steps. isPauseLocation is an
		// INTEGER that may be NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS `SportStepEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `time` INTEGER, `steps` INTEGER, `isPauseLocation` INTEGER)");
		// Eleven columns, shaped like BPMCount but with stepDetail in place of bpmDetail, no
		// interval column, and kcal and totalKcal added as NOT NULL. timeZone stays TEXT, as in
		// BPMCount.
		db.execSQL("CREATE TABLE IF NOT EXISTS `StepCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `day` TEXT, `timeZone` TEXT, `stepDetail` TEXT, `syncTime` INTEGER NOT NULL, `kcal` INTEGER NOT NULL, `totalKcal` INTEGER NOT NULL)");
		// kcal and hiddenDetail are the only NOT NULL columns. The remaining data columns,
		// including the TEXT hour_step_list, accept NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS `StepDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `value` INTEGER, `hour_step_list` TEXT, `update_time` INTEGER, `date` TEXT, `uid` TEXT, `serverId` TEXT, `isDeleted` INTEGER, `kcal` INTEGER NOT NULL, `hiddenDetail` INTEGER NOT NULL)");
		// Stores a step value with day as TEXT and the time of day split into separate hour,
		// minute and second INTEGER columns, all nullable.
		db.execSQL("CREATE TABLE IF NOT EXISTS `StepEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `step` INTEGER, `day` TEXT, `hour` INTEGER, `minute` INTEGER, `second` INTEGER)");
		// Same shape as SportPauseTimeEntity, with errorStartTime and errorEndTime instead of the
		// pause times.
		db.execSQL("CREATE TABLE IF NOT EXISTS `SportErrorEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `errorStartTime` INTEGER, `errorEndTime` INTEGER)");
		// Sixteen columns. longtitude is the stored spelling. altitude is INTEGER here but REAL in
		// LocationEntity. The names auto and loop are quoted with backticks like every other
		// column name, so they are read as plain column names.
		db.execSQL("CREATE TABLE IF NOT EXISTS `GPSLapInfoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `longtitude` REAL, `latitude` REAL, `altitude` INTEGER, `metres` INTEGER, `kcal` REAL, `steps` INTEGER, `duration` INTEGER, `actual_duration` INTEGER, `avg_pace` INTEGER, `avg_hr` INTEGER, `avg_step_freq` INTEGER, `auto` INTEGER, `loop` INTEGER, `segment` INTEGER)");
		// Twelve columns, all nullable. version is TEXT and staminaRecoverySeconds is the only
		// INTEGER column besides id.
		db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `stamina` REAL, `aerobic` REAL, `anaerobic` REAL, `kcal` REAL, `distanceKm` REAL, `staminaRecoverySeconds` INTEGER, `teStamina` REAL, `teAnaerobic` REAL, `teAerobic` REAL, `version` TEXT)");
		// There is no id column. PRIMARY KEY(date) on a TEXT NOT NULL column allows one row per
		// date string, so a second plain insert with the same date breaks the key.
		// validateMigration expects date with notNull true and position 1.
		db.execSQL("CREATE TABLE IF NOT EXISTS `IndicatorDayEntity` (`date` TEXT NOT NULL, `lthr_up` INTEGER, `lthr_down` INTEGER, `uid` TEXT, `stamina_value` REAL, `stamina_bight_value` REAL, `radar_1` REAL, `radar_2` REAL, `radar_3` REAL, `radar_4` REAL, `radar_5` REAL, `aerobic_te` REAL, `anaerobic_te` REAL, `avg_te` REAL, `te_level` INTEGER, `vo2_value` REAL, `vo2_bight_value` REAL, `sport_load` REAL, `sport_load_lower` REAL, `sport_load_upper` REAL, `updateTime` INTEGER, PRIMARY KEY(`date`))");
		// id is declared INTEGER NOT NULL with a separate PRIMARY KEY(id) clause and no
		// AUTOINCREMENT. Because of the explicit NOT NULL, validateMigration expects notNull true
		// for id, unlike the AUTOINCREMENT tables. isShare and shareContent are the only nullable
		// columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS `AdEntity` (`id` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `webUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `picPath` TEXT NOT NULL, `picMd5` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `showSecond` INTEGER NOT NULL, `showRepeatDay` INTEGER NOT NULL, `showRepeatCount` INTEGER NOT NULL, `isShare` INTEGER, `shareContent` TEXT, PRIMARY KEY(`id`))");
		// Keyed by adId, so it holds one row per adId. There is no foreign key to AdEntity, so the
		// schema does not stop an AdShowEntity row whose adId matches no AdEntity row.
		db.execSQL("CREATE TABLE IF NOT EXISTS `AdShowEntity` (`adId` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, PRIMARY KEY(`adId`))");
		// Keyed by the day string alone, so it holds one row per day. All three columns are NOT
		// NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneDayStepEntity` (`day` TEXT NOT NULL, `step` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, PRIMARY KEY(`day`))");
		// The key is day alone, not day plus uid, so two different uid values cannot both keep a
		// row for the same day in this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryPhoneDayStepEntity` (`day` TEXT NOT NULL, `step` INTEGER NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`day`))");
		// Every column except the AUTOINCREMENT id is NOT NULL, including the two TEXT dates and
		// both edit-status integers.
		db.execSQL("CREATE TABLE IF NOT EXISTS `MensesComeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` INTEGER NOT NULL, `indexValue` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `startDateEditStatus` INTEGER NOT NULL, `endDateEditStatus` INTEGER NOT NULL)");
		// Thirty-nine columns keyed by weightTime, which is INTEGER NOT NULL with no
		// AUTOINCREMENT, so no two rows can share one weightTime value. Most measurements are TEXT
		// NOT NULL rather than numbers. userId is INTEGER here, unlike the TEXT userId in
		// BPMCount, StepCount and others.
		db.execSQL("CREATE TABLE IF NOT EXISTS `WeightEntity` (`weightTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `age` TEXT NOT NULL, `weight` TEXT NOT NULL, `resis` TEXT NOT NULL, `serial` INTEGER NOT NULL, `biaAlgVer` TEXT NOT NULL, `biaErrFlag` TEXT NOT NULL, `bceErrFlag` TEXT NOT NULL, `bmi` TEXT NOT NULL, `bfr` TEXT NOT NULL, `bfc` TEXT NOT NULL, `bwr` TEXT NOT NULL, `bwc` TEXT NOT NULL, `bmc` TEXT NOT NULL, `slm` TEXT NOT NULL, `smc` TEXT NOT NULL, `bpr` TEXT NOT NULL, `bpc` TEXT NOT NULL, `vfr` TEXT NOT NULL, `sbw` TEXT NOT NULL, `bmr` TEXT NOT NULL, `phyAge` TEXT NOT NULL, `score` TEXT NOT NULL, `weightLevel` TEXT NOT NULL, `bfrLevel` TEXT NOT NULL, `slmLevel` TEXT NOT NULL, `bmcLevel` TEXT NOT NULL, `bwrLevel` TEXT NOT NULL, `bprLevel` TEXT NOT NULL, `vfrLevel` TEXT NOT NULL, `smcLevel` TEXT NOT NULL, `bmiLevel` TEXT NOT NULL, `bmrLevel` TEXT NOT NULL, `bodyLevel` TEXT NOT NULL, `deleteInt` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`weightTime`))");
		// id is declared last, but it is still the AUTOINCREMENT key. Column position does not
		// matter for validation because TableInfo compares columns by name. sleepQulity is the
		// stored spelling.
		db.execSQL("CREATE TABLE IF NOT EXISTS `SleepEntity` (`userId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `timeZone` INTEGER NOT NULL, `qualityList` TEXT NOT NULL, `hrList` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `sleepQulity` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
		// id is INTEGER NOT NULL with a table-level PRIMARY KEY(id) and no AUTOINCREMENT, so
		// validateMigration expects notNull true for it. Every other column is NOT NULL as well.
		db.execSQL("CREATE TABLE IF NOT EXISTS `SleepEvalEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `timeZone` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `qualityList` TEXT NOT NULL, `hrList` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `lightSleepTime` INTEGER NOT NULL, `deepSleepTime` INTEGER NOT NULL, `wakeupTime` INTEGER NOT NULL, `evalResult` INTEGER NOT NULL, `deviceTypeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
		// Shaped like BPMCount, but every TEXT column here is NOT NULL, timeZone is INTEGER, and
		// there are two detail columns, oxygenDetail and bloodPressureDetail.
		db.execSQL("CREATE TABLE IF NOT EXISTS `OxygenBPCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT NOT NULL, `userId` TEXT NOT NULL, `day` TEXT NOT NULL, `timeZone` INTEGER NOT NULL, `oxygenDetail` TEXT NOT NULL, `bloodPressureDetail` TEXT NOT NULL, `syncTime` INTEGER NOT NULL)");
		// Every column except id is NOT NULL, including the three averaged INTEGER values.
		db.execSQL("CREATE TABLE IF NOT EXISTS `OxygenBPDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `oxygenMinData` TEXT NOT NULL, `bloodPressureMinData` TEXT NOT NULL, `uid` TEXT NOT NULL, `date` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `serverId` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `avgOxygenData` INTEGER NOT NULL, `avgSBPData` INTEGER NOT NULL, `avgDBPData` INTEGER NOT NULL)");
		// This is Room's own bookkeeping table. It is created alongside the entity tables, but
		// dropAllTables leaves it in place.
		db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// INSERT OR REPLACE on the fixed key keeps exactly one row no matter how often
		// createAllTables runs. On later opens Room reads identity_hash back and compares it with
		// the hash it expects for this schema, and a mismatch stops the database from opening.
		db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3428e0e2c0c0748c2159b9eab8913d25\")");
	}

	/**
	 * Drops the 28 entity tables in the same order they are created. None of them declares a
	 * foreign key, so the order does not affect success. IF EXISTS lets this run on a file where
	 * some tables were never created. All rows in these tables are lost, while room_master_table
	 * survives and gets its row rewritten when createAllTables runs again.
	 */
	@Override
	public void dropAllTables(SupportSQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS `BPMCount`");
		db.execSQL("DROP TABLE IF EXISTS `DeviceSyncEntity`");
		db.execSQL("DROP TABLE IF EXISTS `CommentEntity`");
		db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`");
		db.execSQL("DROP TABLE IF EXISTS `HeartRateEntity`");
		db.execSQL("DROP TABLE IF EXISTS `HRDayDataEntity`");
		db.execSQL("DROP TABLE IF EXISTS `LocationEntity`");
		db.execSQL("DROP TABLE IF EXISTS `SportDataEntity`");
		db.execSQL("DROP TABLE IF EXISTS `SportMovementEntity`");
		db.execSQL("DROP TABLE IF EXISTS `SportPauseTimeEntity`");
		db.execSQL("DROP TABLE IF EXISTS `SportStepEntity`");
		db.execSQL("DROP TABLE IF EXISTS `StepCount`");
		db.execSQL("DROP TABLE IF EXISTS `StepDayDataEntity`");
		db.execSQL("DROP TABLE IF EXISTS `StepEntity`");
		db.execSQL("DROP TABLE IF EXISTS `SportErrorEntity`");
		db.execSQL("DROP TABLE IF EXISTS `GPSLapInfoEntity`");
		db.execSQL("DROP TABLE IF EXISTS `GoMoreDataEntity`");
		db.execSQL("DROP TABLE IF EXISTS `IndicatorDayEntity`");
		db.execSQL("DROP TABLE IF EXISTS `AdEntity`");
		db.execSQL("DROP TABLE IF EXISTS `AdShowEntity`");
		db.execSQL("DROP TABLE IF EXISTS `PhoneDayStepEntity`");
		db.execSQL("DROP TABLE IF EXISTS `HistoryPhoneDayStepEntity`");
		db.execSQL("DROP TABLE IF EXISTS `MensesComeEntity`");
		db.execSQL("DROP TABLE IF EXISTS `WeightEntity`");
		db.execSQL("DROP TABLE IF EXISTS `SleepEntity`");
		db.execSQL("DROP TABLE IF EXISTS `SleepEvalEntity`");
		db.execSQL("DROP TABLE IF EXISTS `OxygenBPCount`");
		// A table added to createAllTables needs a matching DROP here. Without it, a destructive
		// reset would keep that table's old rows and structure, because the later CREATE TABLE IF
		// NOT EXISTS would skip the existing table.
		db.execSQL("DROP TABLE IF EXISTS `OxygenBPDayDataEntity`");
	}

	/**
	 * Runs after createAllTables on a new file, and does nothing beyond notifying callbacks. A
	 * null callbacks list skips the loop entirely, and an empty list runs it zero times.
	 */
	@Override
	protected void onCreate(SupportSQLiteDatabase db) {
		if (database.callbacks() != null) {
			// The size is read once and bounds the loop. Each pass calls callbacks() again and
			// takes element i from that result.
			int size = database.callbacks().size();

			// Callbacks run in list order, each receiving the same db. The cast expects every
			// element to be a RoomDatabase.Callback; any other element type fails with
			// ClassCastException.
			for(int i = 0; i < size; ++i) {
				((RoomDatabase.Callback)database.callbacks().get(i)).onCreate(db);
			}

		}
	}

	/**
	 * Runs on every open of the file, new or existing, after any create or migration steps. The
	 * order of steps is fixed: database first receives db through setOpenedDatabase, then
	 * initInvalidationTracker gets the same connection, and only after both calls are callbacks
	 * notified.
	 */
	@Override
	public void onOpen(SupportSQLiteDatabase db) {
		// Happens first, so database holds this connection before its invalidation tracker is set
		// up and before any callback runs.
		database.setOpenedDatabase(db);
		// Placed before the callback loop, so any work a callback starts on db happens after this
		// call has finished.
		database.initInvalidationTracker(db);
		// Uses the same null guard and list-order loop as onCreate, but calls onOpen on each
		// callback.
		if (database.callbacks() != null) {
			int size = database.callbacks().size();

			for(int i = 0; i < size; ++i) {
				((RoomDatabase.Callback)database.callbacks().get(i)).onOpen(db);
			}

		}
	}

	/**
	 * Called after migrations have run on an existing file. For each table it builds a TableInfo
	 * from the column specs written here and compares it with TableInfo.read, which reads the
	 * table's real structure from SQLite. The checks follow the createAllTables order and stop at
	 * the first mismatch by throwing IllegalStateException, so later tables are not examined on
	 * that run. The deep if/else nesting behaves like a flat sequence of checks. When every table
	 * matches, the method returns and writes nothing to db.
	 */
	@Override
	protected void validateMigration(SupportSQLiteDatabase db) {
		// columns is reused for all 28 tables. Each block assigns a fresh HashMap before filling
		// it, so no entry carries over from one table to the next. The constructor argument only
		// sets the starting capacity to the column count; a wrong number would change sizing but
		// never the outcome of the check.
		HashMap<String, TableInfo.Column> columns = new HashMap<>(10);
		// The TableInfo.Column arguments are name, SQL type, notNull and primary-key position. id
		// is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so SQLite reports notnull 0,
		// which is why false appears here. Position 1 marks it as the first and only key column,
		// and every non-key column uses 0.
		columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
		// deviceTypeId is NOT NULL in the CREATE statement, hence true. For example, if a
		// migration had created it as plain INTEGER, the table read back would report notNull
		// false, and the comparison below would throw.
		columns.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0));
		columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
		columns.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0));
		columns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
		columns.put("day", new TableInfo.Column("day", "TEXT", false, 0));
		columns.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0));
		columns.put("bpmDetail", new TableInfo.Column("bpmDetail", "TEXT", false, 0));
		columns.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0));
		// A migration that adds interval with ALTER TABLE must also declare it NOT NULL, and
		// SQLite only allows that with a non-null DEFAULT. Otherwise the column read back differs
		// from this spec and validation fails.
		columns.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
		// Both sets are empty because the CREATE statement declares no foreign keys and no indices
		// for this table. The same holds for every table checked below.
		TableInfo expected = new TableInfo("BPMCount", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
		// Reads columns, keys and indices from SQLite. For a table that does not exist the result
		// has no columns, which can never equal the ten expected here, so a migration that skipped
		// creating a table also fails at this point.
		TableInfo found = TableInfo.read(db, "BPMCount");
		// TableInfo.equals compares the table name, the columns and the foreign keys, and the
		// indices when both sides have them. Columns are matched by name, so put order does not
		// matter, but each matched column must agree on type, nullability and key position.
		if (!expected.equals(found)) {
			// The message carries both the expected and the found TableInfo, which shows the
			// differing column directly. The table name and entity class path are literal text, so
			// renaming or moving an entity class does not change this message.
			throw new IllegalStateException("Migration didn't properly handle BPMCount(cn.zalvelio.www.database.entity.BPMCount).\n Expected:\n" + expected + "\n Found:\n" + found);
		} else {
			// Every column except id expects notNull true, mirroring the nine NOT NULL columns in
			// createAllTables. A migration that added any of them as nullable would fail here.
			columns = new HashMap<>(10);
			columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
			columns.put("syncType", new TableInfo.Column("syncType", "TEXT", true, 0));
			columns.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0));
			columns.put("syncDuration", new TableInfo.Column("syncDuration", "INTEGER", true, 0));
			columns.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0));
			columns.put("deviceFmVersion", new TableInfo.Column("deviceFmVersion", "TEXT", true, 0));
			columns.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0));
			columns.put("phoneName", new TableInfo.Column("phoneName", "TEXT", true, 0));
			columns.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
			columns.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
			expected = new TableInfo("DeviceSyncEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
			found = TableInfo.read(db, "DeviceSyncEntity");
			if (!expected.equals(found)) {
				// The class path in this message sits under the entity.log package, unlike most
				// entity classes named in this method.
				throw new IllegalStateException("Migration didn't properly handle DeviceSyncEntity(cn.zalvelio.www.database.entity.log.DeviceSyncEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
			} else {
				// All nine columns expect notNull false. id keeps key position 1, as in every
				// AUTOINCREMENT table.
				columns = new HashMap<>(9);
				columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
				columns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
				columns.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0));
				columns.put("movementId", new TableInfo.Column("movementId", "INTEGER", false, 0));
				columns.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0));
				columns.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
				columns.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
				columns.put("question", new TableInfo.Column("question", "TEXT", false, 0));
				columns.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
				expected = new TableInfo("CommentEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
				found = TableInfo.read(db, "CommentEntity");
				if (!expected.equals(found)) {
					throw new IllegalStateException("Migration didn't properly handle CommentEntity(cn.zalvelio.www.database.entity.CommentEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
				} else {
					// type is TEXT while type_id is INTEGER with notNull true; they are separate
					// columns and both are checked. deviceId is the other notNull column.
					columns = new HashMap<>(8);
					columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
					columns.put("type", new TableInfo.Column("type", "TEXT", false, 0));
					columns.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0));
					columns.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
					columns.put("name", new TableInfo.Column("name", "TEXT", false, 0));
					columns.put("last_sync_time", new TableInfo.Column("last_sync_time", "TEXT", false, 0));
					columns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
					columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
					expected = new TableInfo("DeviceEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
					found = TableInfo.read(db, "DeviceEntity");
					if (!expected.equals(found)) {
						throw new IllegalStateException("Migration didn't properly handle DeviceEntity(cn.zalvelio.www.database.entity.DeviceEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
					} else {
						// Five columns, all nullable. The spec matches SportStepEntity except that
						// value takes the place of steps.
						columns = new HashMap<>(5);
						columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
						columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
						columns.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
						columns.put("value", new TableInfo.Column("value", "INTEGER", false, 0));
						columns.put("isPauseLocation", new TableInfo.Column("isPauseLocation", "INTEGER", false, 0));
						expected = new TableInfo("HeartRateEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
						found = TableInfo.read(db, "HeartRateEntity");
						if (!expected.equals(found)) {
							throw new IllegalStateException("Migration didn't properly handle HeartRateEntity(cn.zalvelio.www.database.entity.HeartRateEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
						} else {
							// Eight columns, all expecting notNull false. update_time is checked
							// as INTEGER and date as TEXT.
							columns = new HashMap<>(8);
							columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
							columns.put("value", new TableInfo.Column("value", "INTEGER", false, 0));
							columns.put("minDatas", new TableInfo.Column("minDatas", "TEXT", false, 0));
							columns.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
							columns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
							columns.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
							columns.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0));
							columns.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0));
							expected = new TableInfo("HRDayDataEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
							found = TableInfo.read(db, "HRDayDataEntity");
							if (!expected.equals(found)) {
								throw new IllegalStateException("Migration didn't properly handle HRDayDataEntity(cn.zalvelio.www.database.entity.HRDayDataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
							} else {
								// Fourteen entries match the fourteen columns of the CREATE
								// statement. REAL columns must read back as REAL, so a migration
								// that created, for example, lat as INTEGER fails here.
								columns = new HashMap<>(14);
								columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
								columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
								columns.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
								columns.put("speed", new TableInfo.Column("speed", "REAL", false, 0));
								columns.put("hasSpeed", new TableInfo.Column("hasSpeed", "INTEGER", false, 0));
								columns.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", false, 0));
								columns.put("bearing", new TableInfo.Column("bearing", "INTEGER", false, 0));
								columns.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
								columns.put("lng", new TableInfo.Column("lng", "REAL", false, 0));
								columns.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0));
								columns.put("currentPace", new TableInfo.Column("currentPace", "REAL", false, 0));
								columns.put("location_type", new TableInfo.Column("location_type", "INTEGER", false, 0));
								columns.put("isPauseLocation", new TableInfo.Column("isPauseLocation", "INTEGER", false, 0));
								columns.put("distance", new TableInfo.Column("distance", "REAL", false, 0));
								expected = new TableInfo("LocationEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
								found = TableInfo.read(db, "LocationEntity");
								if (!expected.equals(found)) {
									throw new IllegalStateException("Migration didn't properly handle LocationEntity(cn.zalvelio.www.database.entity.LocationEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
								} else {
									// timeZone is expected as INTEGER in this table, while
									// BPMCount and StepCount expect TEXT. A column spec copied
									// between tables must keep the type of its own table.
									columns = new HashMap<>(23);
									columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
									columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
									columns.put("sportTimeSec", new TableInfo.Column("sportTimeSec", "INTEGER", false, 0));
									columns.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", false, 0));
									columns.put("startSportStartupTime", new TableInfo.Column("startSportStartupTime", "INTEGER", false, 0));
									columns.put("endSportStartupTime", new TableInfo.Column("endSportStartupTime", "INTEGER", false, 0));
									columns.put("startSportTime", new TableInfo.Column("startSportTime", "INTEGER", false, 0));
									columns.put("endSportTime", new TableInfo.Column("endSportTime", "INTEGER", false, 0));
									columns.put("sportLineDistance", new TableInfo.Column("sportLineDistance", "REAL", false, 0));
									columns.put("sportType", new TableInfo.Column("sportType", "INTEGER", false, 0));
									columns.put("aerobicTraining", new TableInfo.Column("aerobicTraining", "REAL", false, 0));
									columns.put("anaerobicTraining", new TableInfo.Column("anaerobicTraining", "REAL", false, 0));
									// maxSpeed through minSpeed, together with extData1 to
									// extData5, are the ten notNull columns of this table,
									// matching the NOT NULL flags in createAllTables.
									columns.put("maxSpeed", new TableInfo.Column("maxSpeed", "INTEGER", true, 0));
									columns.put("maxPace", new TableInfo.Column("maxPace", "INTEGER", true, 0));
									columns.put("trainingModel", new TableInfo.Column("trainingModel", "INTEGER", true, 0));
									columns.put("minPace", new TableInfo.Column("minPace", "INTEGER", true, 0));
									columns.put("minSpeed", new TableInfo.Column("minSpeed", "INTEGER", true, 0));
									columns.put("sportGroup", new TableInfo.Column("sportGroup", "TEXT", false, 0));
									columns.put("extData1", new TableInfo.Column("extData1", "INTEGER", true, 0));
									columns.put("extData2", new TableInfo.Column("extData2", "INTEGER", true, 0));
									columns.put("extData3", new TableInfo.Column("extData3", "INTEGER", true, 0));
									columns.put("extData4", new TableInfo.Column("extData4", "INTEGER", true, 0));
									columns.put("extData5", new TableInfo.Column("extData5", "INTEGER", true, 0));
									expected = new TableInfo("SportDataEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
									found = TableInfo.read(db, "SportDataEntity");
									if (!expected.equals(found)) {
										throw new IllegalStateException("Migration didn't properly handle SportDataEntity(cn.zalvelio.www.database.entity.SportDataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
									} else {
										// Thirty-five columns, all expecting notNull false except
										// compoundFlowId.
										columns = new HashMap<>(35);
										columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
										columns.put("metaId", new TableInfo.Column("metaId", "INTEGER", false, 0));
										// serverIdd is matched by this exact spelling. Renaming
										// the column in the table without changing it here, or the
										// reverse, makes the check fail; the same goes for
										// upateTime.
										columns.put("serverIdd", new TableInfo.Column("serverIdd", "INTEGER", false, 0));
										columns.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", false, 0));
										columns.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
										columns.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
										columns.put("year", new TableInfo.Column("year", "INTEGER", false, 0));
										columns.put("month", new TableInfo.Column("month", "INTEGER", false, 0));
										columns.put("day", new TableInfo.Column("day", "INTEGER", false, 0));
										columns.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
										columns.put("actualDuration", new TableInfo.Column("actualDuration", "INTEGER", false, 0));
										columns.put("totalMetres", new TableInfo.Column("totalMetres", "INTEGER", false, 0));
										columns.put("totalSteps", new TableInfo.Column("totalSteps", "INTEGER", false, 0));
										columns.put("totalKcals", new TableInfo.Column("totalKcals", "INTEGER", false, 0));
										columns.put("avgHeartRate", new TableInfo.Column("avgHeartRate", "INTEGER", false, 0));
										columns.put("maxHeartRate", new TableInfo.Column("maxHeartRate", "INTEGER", false, 0));
										columns.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", false, 0));
										columns.put("avgPace", new TableInfo.Column("avgPace", "INTEGER", false, 0));
										columns.put("avgSteps", new TableInfo.Column("avgSteps", "INTEGER", false, 0));
										columns.put("stepSize", new TableInfo.Column("stepSize", "INTEGER", false, 0));
										columns.put("photoPath", new TableInfo.Column("photoPath", "TEXT", false, 0));
										columns.put("upateTime", new TableInfo.Column("upateTime", "INTEGER", false, 0));
										columns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
										columns.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", false, 0));
										columns.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0));
										columns.put("isLocalDeleted", new TableInfo.Column("isLocalDeleted", "INTEGER", false, 0));
										columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
										columns.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", false, 0));
										columns.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0));
										columns.put("sportType", new TableInfo.Column("sportType", "INTEGER", false, 0));
										columns.put("watchVer", new TableInfo.Column("watchVer", "TEXT", false, 0));
										columns.put("dataFlag", new TableInfo.Column("dataFlag", "INTEGER", false, 0));
										columns.put("trainingData", new TableInfo.Column("trainingData", "INTEGER", false, 0));
										columns.put("isValid", new TableInfo.Column("isValid", "INTEGER", false, 0));
										// The one notNull column in this table. A migration adding
										// it through ALTER TABLE needs NOT NULL with a non-null
										// default to match this spec.
										columns.put("compoundFlowId", new TableInfo.Column("compoundFlowId", "TEXT", true, 0));
										expected = new TableInfo("SportMovementEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
										found = TableInfo.read(db, "SportMovementEntity");
										if (!expected.equals(found)) {
											throw new IllegalStateException("Migration didn't properly handle SportMovementEntity(cn.zalvelio.www.database.entity.SportMovementEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
										} else {
											// Four nullable columns: id as key, flowId, and the
											// two INTEGER pause times.
											columns = new HashMap<>(4);
											columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
											columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
											columns.put("pauseStartTime", new TableInfo.Column("pauseStartTime", "INTEGER", false, 0));
											columns.put("pauseEndTime", new TableInfo.Column("pauseEndTime", "INTEGER", false, 0));
											expected = new TableInfo("SportPauseTimeEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
											found = TableInfo.read(db, "SportPauseTimeEntity");
											if (!expected.equals(found)) {
												throw new IllegalStateException("Migration didn't properly handle SportPauseTimeEntity(cn.zalvelio.www.database.entity.SportPauseTimeEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
											} else {
												// Five nullable columns. steps is INTEGER, and
												// isPauseLocation is INTEGER, as in HeartRateEntity.
												columns = new HashMap<>(5);
												columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
												columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
												columns.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
												columns.put("steps", new TableInfo.Column("steps", "INTEGER", false, 0));
												columns.put("isPauseLocation", new TableInfo.Column("isPauseLocation", "INTEGER", false, 0));
												expected = new TableInfo("SportStepEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
												found = TableInfo.read(db, "SportStepEntity");
												if (!expected.equals(found)) {
													throw new IllegalStateException("Migration didn't properly handle SportStepEntity(cn.zalvelio.www.database.entity.SportStepEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
												} else {
													// Eleven columns. deviceTypeId, deviceId, syncTime,
													// kcal and totalKcal expect notNull true. There is
													// no counterpart to BPMCount's interval.
													columns = new HashMap<>(11);
													columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
													columns.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0));
													columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
													columns.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0));
													columns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
													columns.put("day", new TableInfo.Column("day", "TEXT", false, 0));
													// timeZone is TEXT here, as in BPMCount. It is not
													// the INTEGER used by SportDataEntity.
													columns.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0));
													columns.put("stepDetail", new TableInfo.Column("stepDetail", "TEXT", false, 0));
													columns.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0));
													columns.put("kcal", new TableInfo.Column("kcal", "INTEGER", true, 0));
													columns.put("totalKcal", new TableInfo.Column("totalKcal", "INTEGER", true, 0));
													expected = new TableInfo("StepCount", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
													found = TableInfo.read(db, "StepCount");
													if (!expected.equals(found)) {
														throw new IllegalStateException("Migration didn't properly handle StepCount(cn.zalvelio.www.database.entity.StepCount).\n Expected:\n" + expected + "\n Found:\n" + found);
													} else {
														// Ten columns. kcal and hiddenDetail are the only
														// ones expecting notNull true.
														columns = new HashMap<>(10);
														columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
														columns.put("value", new TableInfo.Column("value", "INTEGER", false, 0));
														columns.put("hour_step_list", new TableInfo.Column("hour_step_list", "TEXT", false, 0));
														columns.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
														columns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
														columns.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
														columns.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0));
														columns.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0));
														columns.put("kcal", new TableInfo.Column("kcal", "INTEGER", true, 0));
														columns.put("hiddenDetail", new TableInfo.Column("hiddenDetail", "INTEGER", true, 0));
														expected = new TableInfo("StepDayDataEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
														found = TableInfo.read(db, "StepDayDataEntity");
														if (!expected.equals(found)) {
															throw new IllegalStateException("Migration didn't properly handle StepDayDataEntity(cn.zalvelio.www.database.entity.StepDayDataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
														} else {
															// Six nullable columns. day is TEXT, and hour,
															// minute and second are separate INTEGERs.
															columns = new HashMap<>(6);
															columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
															columns.put("step", new TableInfo.Column("step", "INTEGER", false, 0));
															columns.put("day", new TableInfo.Column("day", "TEXT", false, 0));
															columns.put("hour", new TableInfo.Column("hour", "INTEGER", false, 0));
															columns.put("minute", new TableInfo.Column("minute", "INTEGER", false, 0));
															columns.put("second", new TableInfo.Column("second", "INTEGER", false, 0));
															expected = new TableInfo("StepEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
															found = TableInfo.read(db, "StepEntity");
															if (!expected.equals(found)) {
																throw new IllegalStateException("Migration didn't properly handle StepEntity(cn.zalvelio.www.database.entity.StepEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
															} else {
																// Four nullable columns, with the same layout as
																// SportPauseTimeEntity.
																columns = new HashMap<>(4);
																columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
																columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
																columns.put("errorStartTime", new TableInfo.Column("errorStartTime", "INTEGER", false, 0));
																columns.put("errorEndTime", new TableInfo.Column("errorEndTime", "INTEGER", false, 0));
																expected = new TableInfo("SportErrorEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																found = TableInfo.read(db, "SportErrorEntity");
																if (!expected.equals(found)) {
																	throw new IllegalStateException("Migration didn't properly handle SportErrorEntity(cn.zalvelio.www.database.entity.SportErrorEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																} else {
																	// Sixteen columns, all nullable. altitude is INTEGER
																	// here but REAL in LocationEntity, and longtitude is
																	// the stored spelling that must match.
																	columns = new HashMap<>(16);
																	columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
																	columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
																	columns.put("longtitude", new TableInfo.Column("longtitude", "REAL", false, 0));
																	columns.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
																	columns.put("altitude", new TableInfo.Column("altitude", "INTEGER", false, 0));
																	columns.put("metres", new TableInfo.Column("metres", "INTEGER", false, 0));
																	columns.put("kcal", new TableInfo.Column("kcal", "REAL", false, 0));
																	columns.put("steps", new TableInfo.Column("steps", "INTEGER", false, 0));
																	columns.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
																	columns.put("actual_duration", new TableInfo.Column("actual_duration", "INTEGER", false, 0));
																	columns.put("avg_pace", new TableInfo.Column("avg_pace", "INTEGER", false, 0));
																	columns.put("avg_hr", new TableInfo.Column("avg_hr", "INTEGER", false, 0));
																	columns.put("avg_step_freq", new TableInfo.Column("avg_step_freq", "INTEGER", false, 0));
																	columns.put("auto", new TableInfo.Column("auto", "INTEGER", false, 0));
																	columns.put("loop", new TableInfo.Column("loop", "INTEGER", false, 0));
																	columns.put("segment", new TableInfo.Column("segment", "INTEGER", false, 0));
																	expected = new TableInfo("GPSLapInfoEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																	found = TableInfo.read(db, "GPSLapInfoEntity");
																	if (!expected.equals(found)) {
																		// The class path in this message is under the
																		// entity.query package, as it is for
																		// GoMoreDataEntity.
																		throw new IllegalStateException("Migration didn't properly handle GPSLapInfoEntity(cn.zalvelio.www.database.entity.query.GPSLapInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																	} else {
																		// Twelve nullable columns. staminaRecoverySeconds is
																		// INTEGER and version is TEXT; the rest are REAL.
																		columns = new HashMap<>(12);
																		columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
																		columns.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0));
																		columns.put("stamina", new TableInfo.Column("stamina", "REAL", false, 0));
																		columns.put("aerobic", new TableInfo.Column("aerobic", "REAL", false, 0));
																		columns.put("anaerobic", new TableInfo.Column("anaerobic", "REAL", false, 0));
																		columns.put("kcal", new TableInfo.Column("kcal", "REAL", false, 0));
																		columns.put("distanceKm", new TableInfo.Column("distanceKm", "REAL", false, 0));
																		columns.put("staminaRecoverySeconds", new TableInfo.Column("staminaRecoverySeconds", "INTEGER", false, 0));
																		columns.put("teStamina", new TableInfo.Column("teStamina", "REAL", false, 0));
																		columns.put("teAnaerobic", new TableInfo.Column("teAnaerobic", "REAL", false, 0));
																		columns.put("teAerobic", new TableInfo.Column("teAerobic", "REAL", false, 0));
																		columns.put("version", new TableInfo.Column("version", "TEXT", false, 0));
																		expected = new TableInfo("GoMoreDataEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																		found = TableInfo.read(db, "GoMoreDataEntity");
																		if (!expected.equals(found)) {
																			throw new IllegalStateException("Migration didn't properly handle GoMoreDataEntity(cn.zalvelio.www.database.entity.query.GoMoreDataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																		} else {
																			// date is the key. It expects notNull true because
																			// the column is declared TEXT NOT NULL, and position
																			// 1 because PRIMARY KEY(date) lists it first. This
																			// table has no id column.
																			columns = new HashMap<>(21);
																			columns.put("date", new TableInfo.Column("date", "TEXT", true, 1));
																			columns.put("lthr_up", new TableInfo.Column("lthr_up", "INTEGER", false, 0));
																			columns.put("lthr_down", new TableInfo.Column("lthr_down", "INTEGER", false, 0));
																			columns.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
																			columns.put("stamina_value", new TableInfo.Column("stamina_value", "REAL", false, 0));
																			columns.put("stamina_bight_value", new TableInfo.Column("stamina_bight_value", "REAL", false, 0));
																			columns.put("radar_1", new TableInfo.Column("radar_1", "REAL", false, 0));
																			columns.put("radar_2", new TableInfo.Column("radar_2", "REAL", false, 0));
																			columns.put("radar_3", new TableInfo.Column("radar_3", "REAL", false, 0));
																			columns.put("radar_4", new TableInfo.Column("radar_4", "REAL", false, 0));
																			columns.put("radar_5", new TableInfo.Column("radar_5", "REAL", false, 0));
																			columns.put("aerobic_te", new TableInfo.Column("aerobic_te", "REAL", false, 0));
																			columns.put("anaerobic_te", new TableInfo.Column("anaerobic_te", "REAL", false, 0));
																			columns.put("avg_te", new TableInfo.Column("avg_te", "REAL", false, 0));
																			columns.put("te_level", new TableInfo.Column("te_level", "INTEGER", false, 0));
																			columns.put("vo2_value", new TableInfo.Column("vo2_value", "REAL", false, 0));
																			columns.put("vo2_bight_value", new TableInfo.Column("vo2_bight_value", "REAL", false, 0));
																			columns.put("sport_load", new TableInfo.Column("sport_load", "REAL", false, 0));
																			columns.put("sport_load_lower", new TableInfo.Column("sport_load_lower", "REAL", false, 0));
																			columns.put("sport_load_upper", new TableInfo.Column("sport_load_upper", "REAL", false, 0));
																			columns.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0));
																			expected = new TableInfo("IndicatorDayEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																			found = TableInfo.read(db, "IndicatorDayEntity");
																			if (!expected.equals(found)) {
																				throw new IllegalStateException("Migration didn't properly handle IndicatorDayEntity(cn.zalvelio.www.database.entity.IndicatorDayEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																			} else {
																				// id expects notNull true with position 1, unlike
																				// the AUTOINCREMENT tables, because it is declared
																				// INTEGER NOT NULL with a separate PRIMARY KEY(id)
																				// clause.
																				columns = new HashMap<>(15);
																				columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
																				columns.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0));
																				columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
																				columns.put("webUrl", new TableInfo.Column("webUrl", "TEXT", true, 0));
																				columns.put("title", new TableInfo.Column("title", "TEXT", true, 0));
																				columns.put("content", new TableInfo.Column("content", "TEXT", true, 0));
																				columns.put("picPath", new TableInfo.Column("picPath", "TEXT", true, 0));
																				columns.put("picMd5", new TableInfo.Column("picMd5", "TEXT", true, 0));
																				columns.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0));
																				columns.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0));
																				columns.put("showSecond", new TableInfo.Column("showSecond", "INTEGER", true, 0));
																				columns.put("showRepeatDay", new TableInfo.Column("showRepeatDay", "INTEGER", true, 0));
																				columns.put("showRepeatCount", new TableInfo.Column("showRepeatCount", "INTEGER", true, 0));
																				// isShare and shareContent are the only columns of
																				// this table that expect notNull false.
																				columns.put("isShare", new TableInfo.Column("isShare", "INTEGER", false, 0));
																				columns.put("shareContent", new TableInfo.Column("shareContent", "TEXT", false, 0));
																				expected = new TableInfo("AdEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																				found = TableInfo.read(db, "AdEntity");
																				if (!expected.equals(found)) {
																					throw new IllegalStateException("Migration didn't properly handle AdEntity(cn.zalvelio.www.database.entity.AdEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																				} else {
																					// Three columns, all notNull. adId is the single key
																					// column at position 1.
																					columns = new HashMap<>(3);
																					columns.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1));
																					columns.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0));
																					columns.put("showNum", new TableInfo.Column("showNum", "INTEGER", true, 0));
																					expected = new TableInfo("AdShowEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																					found = TableInfo.read(db, "AdShowEntity");
																					if (!expected.equals(found)) {
																						throw new IllegalStateException("Migration didn't properly handle AdShowEntity(cn.zalvelio.www.database.entity.AdShowEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																					} else {
																						// day is the TEXT key at position 1. step and
																						// isUploaded are INTEGER and notNull.
																						columns = new HashMap<>(3);
																						columns.put("day", new TableInfo.Column("day", "TEXT", true, 1));
																						columns.put("step", new TableInfo.Column("step", "INTEGER", true, 0));
																						columns.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
																						expected = new TableInfo("PhoneDayStepEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																						found = TableInfo.read(db, "PhoneDayStepEntity");
																						if (!expected.equals(found)) {
																							throw new IllegalStateException("Migration didn't properly handle PhoneDayStepEntity(cn.zalvelio.www.database.entity.PhoneDayStepEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																						} else {
																							// The key is day alone; uid carries position 0, so
																							// it is not part of the key.
																							columns = new HashMap<>(3);
																							columns.put("day", new TableInfo.Column("day", "TEXT", true, 1));
																							columns.put("step", new TableInfo.Column("step", "INTEGER", true, 0));
																							columns.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
																							expected = new TableInfo("HistoryPhoneDayStepEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																							found = TableInfo.read(db, "HistoryPhoneDayStepEntity");
																							if (!expected.equals(found)) {
																								throw new IllegalStateException("Migration didn't properly handle HistoryPhoneDayStepEntity(cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																							} else {
																								// Every column but id expects notNull true, matching
																								// the NOT NULL flags in createAllTables.
																								columns = new HashMap<>(7);
																								columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
																								columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
																								columns.put("indexValue", new TableInfo.Column("indexValue", "INTEGER", true, 0));
																								columns.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0));
																								columns.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0));
																								columns.put("startDateEditStatus", new TableInfo.Column("startDateEditStatus", "INTEGER", true, 0));
																								columns.put("endDateEditStatus", new TableInfo.Column("endDateEditStatus", "INTEGER", true, 0));
																								expected = new TableInfo("MensesComeEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																								found = TableInfo.read(db, "MensesComeEntity");
																								if (!expected.equals(found)) {
																									throw new IllegalStateException("Migration didn't properly handle MensesComeEntity(cn.zalvelio.www.database.entity.MensesComeEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																								} else {
																									// Thirty-nine columns. weightTime is the key, with
																									// notNull true and position 1, and every column
																									// expects notNull true.
																									columns = new HashMap<>(39);
																									columns.put("weightTime", new TableInfo.Column("weightTime", "INTEGER", true, 1));
																									// userId is checked as INTEGER here, whereas
																									// BPMCount, StepCount and several other tables
																									// expect TEXT. Each table is validated on its own
																									// terms.
																									columns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
																									columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
																									columns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0));
																									columns.put("age", new TableInfo.Column("age", "TEXT", true, 0));
																									columns.put("weight", new TableInfo.Column("weight", "TEXT", true, 0));
																									columns.put("resis", new TableInfo.Column("resis", "TEXT", true, 0));
																									columns.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0));
																									columns.put("biaAlgVer", new TableInfo.Column("biaAlgVer", "TEXT", true, 0));
																									columns.put("biaErrFlag", new TableInfo.Column("biaErrFlag", "TEXT", true, 0));
																									columns.put("bceErrFlag", new TableInfo.Column("bceErrFlag", "TEXT", true, 0));
																									columns.put("bmi", new TableInfo.Column("bmi", "TEXT", true, 0));
																									columns.put("bfr", new TableInfo.Column("bfr", "TEXT", true, 0));
																									columns.put("bfc", new TableInfo.Column("bfc", "TEXT", true, 0));
																									columns.put("bwr", new TableInfo.Column("bwr", "TEXT", true, 0));
																									columns.put("bwc", new TableInfo.Column("bwc", "TEXT", true, 0));
																									columns.put("bmc", new TableInfo.Column("bmc", "TEXT", true, 0));
																									columns.put("slm", new TableInfo.Column("slm", "TEXT", true, 0));
																									columns.put("smc", new TableInfo.Column("smc", "TEXT", true, 0));
																									columns.put("bpr", new TableInfo.Column("bpr", "TEXT", true, 0));
																									columns.put("bpc", new TableInfo.Column("bpc", "TEXT", true, 0));
																									columns.put("vfr", new TableInfo.Column("vfr", "TEXT", true, 0));
																									columns.put("sbw", new TableInfo.Column("sbw", "TEXT", true, 0));
																									columns.put("bmr", new TableInfo.Column("bmr", "TEXT", true, 0));
																									columns.put("phyAge", new TableInfo.Column("phyAge", "TEXT", true, 0));
																									columns.put("score", new TableInfo.Column("score", "TEXT", true, 0));
																									columns.put("weightLevel", new TableInfo.Column("weightLevel", "TEXT", true, 0));
																									columns.put("bfrLevel", new TableInfo.Column("bfrLevel", "TEXT", true, 0));
																									columns.put("slmLevel", new TableInfo.Column("slmLevel", "TEXT", true, 0));
																									columns.put("bmcLevel", new TableInfo.Column("bmcLevel", "TEXT", true, 0));
																									columns.put("bwrLevel", new TableInfo.Column("bwrLevel", "TEXT", true, 0));
																									columns.put("bprLevel", new TableInfo.Column("bprLevel", "TEXT", true, 0));
																									columns.put("vfrLevel", new TableInfo.Column("vfrLevel", "TEXT", true, 0));
																									columns.put("smcLevel", new TableInfo.Column("smcLevel", "TEXT", true, 0));
																									columns.put("bmiLevel", new TableInfo.Column("bmiLevel", "TEXT", true, 0));
																									columns.put("bmrLevel", new TableInfo.Column("bmrLevel", "TEXT", true, 0));
																									columns.put("bodyLevel", new TableInfo.Column("bodyLevel", "TEXT", true, 0));
																									columns.put("deleteInt", new TableInfo.Column("deleteInt", "INTEGER", true, 0));
																									columns.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
																									expected = new TableInfo("WeightEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																									found = TableInfo.read(db, "WeightEntity");
																									if (!expected.equals(found)) {
																										throw new IllegalStateException("Migration didn't properly handle WeightEntity(cn.zalvelio.www.database.entity.WeightEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																									} else {
																										// id is put last to follow the CREATE statement, but
																										// since columns are keyed by name it would match in
																										// any position. What matters is notNull false and
																										// position 1.
																										columns = new HashMap<>(10);
																										columns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
																										columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
																										columns.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0));
																										columns.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0));
																										columns.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", true, 0));
																										columns.put("qualityList", new TableInfo.Column("qualityList", "TEXT", true, 0));
																										columns.put("hrList", new TableInfo.Column("hrList", "TEXT", true, 0));
																										columns.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
																										columns.put("sleepQulity", new TableInfo.Column("sleepQulity", "INTEGER", true, 0));
																										columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
																										expected = new TableInfo("SleepEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																										found = TableInfo.read(db, "SleepEntity");
																										if (!expected.equals(found)) {
																											throw new IllegalStateException("Migration didn't properly handle SleepEntity(cn.zalvelio.www.database.entity.SleepEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																										} else {
																											// Seventeen columns. id expects notNull true because
																											// it is declared INTEGER NOT NULL with a table-level
																											// key, and every other column is notNull too.
																											columns = new HashMap<>(17);
																											columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
																											columns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
																											columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
																											columns.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0));
																											columns.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0));
																											columns.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", true, 0));
																											columns.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
																											columns.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
																											columns.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
																											columns.put("qualityList", new TableInfo.Column("qualityList", "TEXT", true, 0));
																											columns.put("hrList", new TableInfo.Column("hrList", "TEXT", true, 0));
																											columns.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
																											columns.put("lightSleepTime", new TableInfo.Column("lightSleepTime", "INTEGER", true, 0));
																											columns.put("deepSleepTime", new TableInfo.Column("deepSleepTime", "INTEGER", true, 0));
																											columns.put("wakeupTime", new TableInfo.Column("wakeupTime", "INTEGER", true, 0));
																											columns.put("evalResult", new TableInfo.Column("evalResult", "INTEGER", true, 0));
																											columns.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0));
																											expected = new TableInfo("SleepEvalEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																											found = TableInfo.read(db, "SleepEvalEntity");
																											if (!expected.equals(found)) {
																												throw new IllegalStateException("Migration didn't properly handle SleepEvalEntity(cn.zalvelio.www.database.entity.SleepEvalEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																											} else {
																												// All columns except id expect notNull true, and
																												// timeZone is INTEGER. Both differ from the BPMCount
																												// spec.
																												columns = new HashMap<>(10);
																												columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
																												columns.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0));
																												columns.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
																												columns.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", true, 0));
																												columns.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
																												columns.put("day", new TableInfo.Column("day", "TEXT", true, 0));
																												columns.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", true, 0));
																												columns.put("oxygenDetail", new TableInfo.Column("oxygenDetail", "TEXT", true, 0));
																												columns.put("bloodPressureDetail", new TableInfo.Column("bloodPressureDetail", "TEXT", true, 0));
																												columns.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0));
																												expected = new TableInfo("OxygenBPCount", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																												found = TableInfo.read(db, "OxygenBPCount");
																												if (!expected.equals(found)) {
																													throw new IllegalStateException("Migration didn't properly handle OxygenBPCount(cn.zalvelio.www.database.entity.OxygenBPCount).\n Expected:\n" + expected + "\n Found:\n" + found);
																												} else {
																													// Eleven columns, all notNull except the
																													// AUTOINCREMENT id.
																													columns = new HashMap<>(11);
																													columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
																													columns.put("oxygenMinData", new TableInfo.Column("oxygenMinData", "TEXT", true, 0));
																													columns.put("bloodPressureMinData", new TableInfo.Column("bloodPressureMinData", "TEXT", true, 0));
																													columns.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
																													columns.put("date", new TableInfo.Column("date", "TEXT", true, 0));
																													columns.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
																													columns.put("serverId", new TableInfo.Column("serverId", "TEXT", true, 0));
																													columns.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0));
																													columns.put("avgOxygenData", new TableInfo.Column("avgOxygenData", "INTEGER", true, 0));
																													columns.put("avgSBPData", new TableInfo.Column("avgSBPData", "INTEGER", true, 0));
																													columns.put("avgDBPData", new TableInfo.Column("avgDBPData", "INTEGER", true, 0));
																													expected = new TableInfo("OxygenBPDayDataEntity", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
																													found = TableInfo.read(db, "OxygenBPDayDataEntity");
																													// This is the last table checked. When it matches,
																													// every nested branch ends and the method returns
																													// without throwing.
																													if (!expected.equals(found)) {
																														throw new IllegalStateException("Migration didn't properly handle OxygenBPDayDataEntity(cn.zalvelio.www.database.entity.OxygenBPDayDataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
