/*
 * Maps rows of the SQLite table WeightEntity to and from WeightEntity objects through one
 * RoomDatabase handle and three write adapters that the constructor builds once and every later
 * call shares. The five reads differ only in their SQL: rows with deleteInt 0, the subset that
 * also has both error flags at 0, the newest row of that subset, the row matching an exact
 * weightTime, and the rows whose updateTime is 0. Each read binds its arguments and resolves
 * column positions by name before it fills any entity. Each write hands one entity to one adapter
 * and commits only when that adapter returns normally.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.WeightEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * WeightDaoImpl implements WeightDao over one RoomDatabase. Each read method opens one cursor,
 * copies every row column by column into a new WeightEntity, and releases the cursor in a finally
 * block. Each write method makes one adapter call between beginTransaction(), setTransactionSuccessful() and
 * endTransaction(). The five read methods each map the columns separately, so a column added to the
 * table is read by none of them until it is added to each.
 */
public final class WeightDaoImpl implements WeightDao {
    /**
     * The single handle for every query and transaction here; the constructor passes this same
     * instance to all three adapters, so reads, writes and transactions all go through one
     * RoomDatabase.
     */
    private final RoomDatabase database;

    /**
     * Adapter used only by insertWeightIgnore, where its insert(entity) runs inside that method's
     * transaction. It is typed with the raw EntityInsertionAdapter class, so the compiler does not
     * check what type is passed to insert.
     */
    private final androidx.room.EntityInsertionAdapter insertAdapter;

    /**
     * Adapter used only by insertWeight. The two insert methods take the same entity type and
     * differ only in which of these two adapters they call, so any difference in their effect on
     * the table comes from the adapters.
     */
    private final androidx.room.EntityInsertionAdapter insertOrReplaceAdapter;

    /**
     * Adapter used only by updateWeight, through handle(entity). Room's handle returns the number
     * of rows it changed, and updateWeight discards that count, so its callers cannot see whether
     * any row changed.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Builds all three adapters eagerly, so each write method can use them at once with no lazy
     * setup. Each adapter gets this DAO and the database argument itself rather than the field, so
     * the order of the assignments below does not matter to the adapters.
     */
    public WeightDaoImpl(RoomDatabase database) {

        this.database = database;
        this.insertAdapter = new WeightInsertAdapter(this, database);
        this.insertOrReplaceAdapter = new WeightInsertOrReplaceAdapter(this, database);
        this.updateAdapter = new WeightUpdateAdapter(this, database);
    }

    /**
     * Returns every row with biaErrFlag, bceErrFlag and deleteInt all equal to 0, newest first.
     * Each call builds a fresh ArrayList, empty rather than null when nothing matches, holding new
     * WeightEntity objects that share nothing with the cursor or with earlier results.
     */
    @Override
    public List<WeightEntity> getValidWeights() {
        // A row with NULL in any of the three filter columns is left out, since NULL = 0 is not
        // true in SQL. Ordering example: rows with weightTime 100, 300 and 200 come back as 300,
        // 200, 100; rows with equal weightTime have no defined order among themselves.
        final String _sql = "SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC";
        // Borrows a query object from Room's shared pool, sized for zero bound arguments because
        // the SQL has no placeholders. It goes back to the pool in the finally block; using
        // _statement after release() would touch an object another query may already hold.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs synchronously on the calling thread, and RoomDatabase refuses it on the
        // main thread unless the database was built to allow that. It sits before the try, so a
        // failure here leaves no cursor for the finally block to close.
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop, so each row costs only
            // indexed reads. With SELECT * the positions follow the table's column order, and
            // looking them up by name keeps the mapping right if that order changes. A column
            // missing from the result makes getColumnIndexOrThrow throw IllegalArgumentException
            // before any row is read, and the finally block still closes the cursor.
            final int _cursorIndexOfWeightTime = _cursor.getColumnIndexOrThrow("weightTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfResis = _cursor.getColumnIndexOrThrow("resis");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfBiaAlgVer = _cursor.getColumnIndexOrThrow("biaAlgVer");
            final int _cursorIndexOfBiaErrFlag = _cursor.getColumnIndexOrThrow("biaErrFlag");
            final int _cursorIndexOfBceErrFlag = _cursor.getColumnIndexOrThrow("bceErrFlag");
            final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
            final int _cursorIndexOfBfr = _cursor.getColumnIndexOrThrow("bfr");
            final int _cursorIndexOfBfc = _cursor.getColumnIndexOrThrow("bfc");
            final int _cursorIndexOfBwr = _cursor.getColumnIndexOrThrow("bwr");
            final int _cursorIndexOfBwc = _cursor.getColumnIndexOrThrow("bwc");
            final int _cursorIndexOfBmc = _cursor.getColumnIndexOrThrow("bmc");
            final int _cursorIndexOfSlm = _cursor.getColumnIndexOrThrow("slm");
            final int _cursorIndexOfSmc = _cursor.getColumnIndexOrThrow("smc");
            final int _cursorIndexOfBpr = _cursor.getColumnIndexOrThrow("bpr");
            final int _cursorIndexOfBpc = _cursor.getColumnIndexOrThrow("bpc");
            final int _cursorIndexOfVfr = _cursor.getColumnIndexOrThrow("vfr");
            final int _cursorIndexOfSbw = _cursor.getColumnIndexOrThrow("sbw");
            final int _cursorIndexOfBmr = _cursor.getColumnIndexOrThrow("bmr");
            final int _cursorIndexOfPhyAge = _cursor.getColumnIndexOrThrow("phyAge");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfWeightLevel = _cursor.getColumnIndexOrThrow("weightLevel");
            final int _cursorIndexOfBfrLevel = _cursor.getColumnIndexOrThrow("bfrLevel");
            final int _cursorIndexOfSlmLevel = _cursor.getColumnIndexOrThrow("slmLevel");
            final int _cursorIndexOfBmcLevel = _cursor.getColumnIndexOrThrow("bmcLevel");
            final int _cursorIndexOfBwrLevel = _cursor.getColumnIndexOrThrow("bwrLevel");
            final int _cursorIndexOfBprLevel = _cursor.getColumnIndexOrThrow("bprLevel");
            final int _cursorIndexOfVfrLevel = _cursor.getColumnIndexOrThrow("vfrLevel");
            final int _cursorIndexOfSmcLevel = _cursor.getColumnIndexOrThrow("smcLevel");
            final int _cursorIndexOfBmiLevel = _cursor.getColumnIndexOrThrow("bmiLevel");
            final int _cursorIndexOfBmrLevel = _cursor.getColumnIndexOrThrow("bmrLevel");
            final int _cursorIndexOfBodyLevel = _cursor.getColumnIndexOrThrow("bodyLevel");
            final int _cursorIndexOfDeleteInt = _cursor.getColumnIndexOrThrow("deleteInt");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            // Pre-sizes the list to the exact row count, so adding never makes it regrow;
            // getCount() makes the cursor count every matching row first. With zero rows the
            // capacity is 0 and the loop below never runs, giving an empty list.
            final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext() lands on row 0
            // and the loop visits each row once, in the ORDER BY order; it returns false after the
            // last row, which ends the loop.
            while (_cursor.moveToNext()) {
                final WeightEntity _item;
                // A new entity per row, so every list element is a distinct object and changing
                // one never changes another.
                _item = new WeightEntity();
                final long _tmpWeightTime;
                // Long and int columns go into primitive locals, so a NULL in such a column can
                // never reach the setter as null; the setter gets whatever number the cursor
                // reports for that cell.
                _tmpWeightTime = _cursor.getLong(_cursorIndexOfWeightTime);
                _item.setWeightTime(_tmpWeightTime);
                final long _tmpUserId;
                // userId and deviceId are copied as read, with no check against each other or
                // against any other field of the row.
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpUuid;
                // String columns pass straight through: an SQLite cursor returns null from
                // getString for a NULL cell and the setter receives that null, so users of these
                // entities must allow null in uuid and the other text fields.
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final String _tmpAge;
                // age and weight are held as text and copied without parsing, so no number
                // conversion or range check happens anywhere in this DAO.
                _tmpAge = _cursor.getString(_cursorIndexOfAge);
                _item.setAge(_tmpAge);
                final String _tmpWeight;
                _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
                _item.setWeight(_tmpWeight);
                final String _tmpResis;
                _tmpResis = _cursor.getString(_cursorIndexOfResis);
                _item.setResis(_tmpResis);
                final int _tmpSerial;
                // serial is one of only two columns read with getInt, the other being deleteInt;
                // the ids and times around it use getLong, so serial is kept in the narrower
                // 32-bit type.
                _tmpSerial = _cursor.getInt(_cursorIndexOfSerial);
                _item.setSerial(_tmpSerial);
                final String _tmpBiaAlgVer;
                _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
                _item.setBiaAlgVer(_tmpBiaAlgVer);
                final String _tmpBiaErrFlag;
                // The query compares biaErrFlag with the number 0, but here it is read as text, so
                // an integer 0 stored there comes back as the string "0"; Java code that tests
                // this field must compare strings, not ints.
                _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
                _item.setBiaErrFlag(_tmpBiaErrFlag);
                final String _tmpBceErrFlag;
                // Same text handling as biaErrFlag; in this method both flags already passed the =
                // 0 filter, so neither holds a nonzero value here.
                _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
                _item.setBceErrFlag(_tmpBceErrFlag);
                final String _tmpBmi;
                _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
                // From here down to bodyLevel every column is read with getString and copied
                // unchanged, so the entity keeps each measurement and level in exactly the text
                // form the table holds.
                _item.setBmi(_tmpBmi);
                final String _tmpBfr;
                _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
                _item.setBfr(_tmpBfr);
                final String _tmpBfc;
                _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
                _item.setBfc(_tmpBfc);
                final String _tmpBwr;
                _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
                _item.setBwr(_tmpBwr);
                final String _tmpBwc;
                _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
                _item.setBwc(_tmpBwc);
                final String _tmpBmc;
                _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
                _item.setBmc(_tmpBmc);
                final String _tmpSlm;
                _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
                _item.setSlm(_tmpSlm);
                final String _tmpSmc;
                _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
                _item.setSmc(_tmpSmc);
                final String _tmpBpr;
                _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
                _item.setBpr(_tmpBpr);
                final String _tmpBpc;
                _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
                _item.setBpc(_tmpBpc);
                final String _tmpVfr;
                _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
                _item.setVfr(_tmpVfr);
                final String _tmpSbw;
                _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
                _item.setSbw(_tmpSbw);
                final String _tmpBmr;
                _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
                _item.setBmr(_tmpBmr);
                final String _tmpPhyAge;
                _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
                _item.setPhyAge(_tmpPhyAge);
                final String _tmpScore;
                _tmpScore = _cursor.getString(_cursorIndexOfScore);
                _item.setScore(_tmpScore);
                final String _tmpWeightLevel;
                _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
                _item.setWeightLevel(_tmpWeightLevel);
                final String _tmpBfrLevel;
                _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
                _item.setBfrLevel(_tmpBfrLevel);
                final String _tmpSlmLevel;
                _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
                _item.setSlmLevel(_tmpSlmLevel);
                final String _tmpBmcLevel;
                _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
                _item.setBmcLevel(_tmpBmcLevel);
                final String _tmpBwrLevel;
                _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
                _item.setBwrLevel(_tmpBwrLevel);
                final String _tmpBprLevel;
                _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
                _item.setBprLevel(_tmpBprLevel);
                final String _tmpVfrLevel;
                _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
                _item.setVfrLevel(_tmpVfrLevel);
                final String _tmpSmcLevel;
                _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
                _item.setSmcLevel(_tmpSmcLevel);
                final String _tmpBmiLevel;
                _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
                _item.setBmiLevel(_tmpBmiLevel);
                final String _tmpBmrLevel;
                _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
                _item.setBmrLevel(_tmpBmrLevel);
                final String _tmpBodyLevel;
                _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
                _item.setBodyLevel(_tmpBodyLevel);
                final int _tmpDeleteInt;
                // deleteInt is 0 for every row that reaches this point, because the WHERE clause
                // only lets such rows through.
                _tmpDeleteInt = _cursor.getInt(_cursorIndexOfDeleteInt);
                _item.setDeleteInt(_tmpDeleteInt);
                final long _tmpUpdateTime;
                // updateTime is the last column mapped. getUnsyncedWeights selects rows by this
                // value, so any entity read here with updateTime 0 also appears in that method's
                // list.
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                // The entity joins the list only after all its setters have run; an exception
                // partway through a row propagates out of the loop, since nothing here catches it,
                // and the caller gets no partial list.
                _result.add(_item);
            }
            // The return value is fixed before the finally block closes the cursor; this works
            // because every value was already copied out of the cursor into plain objects.
            return _result;
        } finally {
            // Runs on every path out of the try, the normal return and any exception alike,
            // freeing the memory the cursor holds for its rows.
            _cursor.close();
            // Hands the borrowed query object back to Room's pool once the cursor is closed, so a
            // later acquire() can reuse it.
            _statement.release();
        }
    }

    /**
     * Looks up the row whose weightTime equals time exactly, with no deleteInt or error-flag
     * filter, so a row marked deleted or flagged is still returned. Returns null when no row
     * matches.
     */
    @Override
    public WeightEntity getWeightByTime(long time) {
        // The one placeholder stands for time; the trailing space after it has no effect on the
        // query.
        final String _sql = "SELECT * FROM WeightEntity WHERE weightTime = ? ";
        // The argument count 1 matches the single ? in the SQL; a binding set on this pooled
        // object lasts until release() in the finally block.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite argument positions start at 1, not 0, so the first and only ? is position 1.
        int _argIndex = 1;
        // time is bound as a long rather than pasted into the SQL text, so the statement text
        // stays fixed for every call; for example a time of 1700 binds 1700 to the ? and matches
        // only rows whose weightTime is 1700.
        _statement.bindLong(_argIndex, time);
        // Runs the bound query; only rows whose weightTime equals the bound value reach the
        // cursor.
        final Cursor _cursor = database.query(_statement);
        try {
            // Same name-based column lookup as in the list methods; an absent column throws here,
            // before moveToFirst() is reached.
            final int _cursorIndexOfWeightTime = _cursor.getColumnIndexOrThrow("weightTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfResis = _cursor.getColumnIndexOrThrow("resis");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfBiaAlgVer = _cursor.getColumnIndexOrThrow("biaAlgVer");
            final int _cursorIndexOfBiaErrFlag = _cursor.getColumnIndexOrThrow("biaErrFlag");
            final int _cursorIndexOfBceErrFlag = _cursor.getColumnIndexOrThrow("bceErrFlag");
            final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
            final int _cursorIndexOfBfr = _cursor.getColumnIndexOrThrow("bfr");
            final int _cursorIndexOfBfc = _cursor.getColumnIndexOrThrow("bfc");
            final int _cursorIndexOfBwr = _cursor.getColumnIndexOrThrow("bwr");
            final int _cursorIndexOfBwc = _cursor.getColumnIndexOrThrow("bwc");
            final int _cursorIndexOfBmc = _cursor.getColumnIndexOrThrow("bmc");
            final int _cursorIndexOfSlm = _cursor.getColumnIndexOrThrow("slm");
            final int _cursorIndexOfSmc = _cursor.getColumnIndexOrThrow("smc");
            final int _cursorIndexOfBpr = _cursor.getColumnIndexOrThrow("bpr");
            final int _cursorIndexOfBpc = _cursor.getColumnIndexOrThrow("bpc");
            final int _cursorIndexOfVfr = _cursor.getColumnIndexOrThrow("vfr");
            final int _cursorIndexOfSbw = _cursor.getColumnIndexOrThrow("sbw");
            final int _cursorIndexOfBmr = _cursor.getColumnIndexOrThrow("bmr");
            final int _cursorIndexOfPhyAge = _cursor.getColumnIndexOrThrow("phyAge");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfWeightLevel = _cursor.getColumnIndexOrThrow("weightLevel");
            final int _cursorIndexOfBfrLevel = _cursor.getColumnIndexOrThrow("bfrLevel");
            final int _cursorIndexOfSlmLevel = _cursor.getColumnIndexOrThrow("slmLevel");
            final int _cursorIndexOfBmcLevel = _cursor.getColumnIndexOrThrow("bmcLevel");
            final int _cursorIndexOfBwrLevel = _cursor.getColumnIndexOrThrow("bwrLevel");
            final int _cursorIndexOfBprLevel = _cursor.getColumnIndexOrThrow("bprLevel");
            final int _cursorIndexOfVfrLevel = _cursor.getColumnIndexOrThrow("vfrLevel");
            final int _cursorIndexOfSmcLevel = _cursor.getColumnIndexOrThrow("smcLevel");
            final int _cursorIndexOfBmiLevel = _cursor.getColumnIndexOrThrow("bmiLevel");
            final int _cursorIndexOfBmrLevel = _cursor.getColumnIndexOrThrow("bmrLevel");
            final int _cursorIndexOfBodyLevel = _cursor.getColumnIndexOrThrow("bodyLevel");
            final int _cursorIndexOfDeleteInt = _cursor.getColumnIndexOrThrow("deleteInt");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            // Declared final without a value; the if and else below each assign it exactly once,
            // so the compiler proves it is set before the return.
            final WeightEntity _result;
            // moveToFirst() returns false for an empty result, which selects the null branch. If
            // several rows share the same weightTime, only the first one the cursor yields is read
            // and the rest are ignored; with no ORDER BY, SQL does not define which one comes
            // first.
            if (_cursor.moveToFirst()) {
                _result = new WeightEntity();
                final long _tmpWeightTime;
                // For any row returned by this method, this value equals the time argument, since
                // the WHERE clause matched on it exactly.
                _tmpWeightTime = _cursor.getLong(_cursorIndexOfWeightTime);
                _result.setWeightTime(_tmpWeightTime);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _result.setUuid(_tmpUuid);
                final String _tmpAge;
                _tmpAge = _cursor.getString(_cursorIndexOfAge);
                _result.setAge(_tmpAge);
                final String _tmpWeight;
                _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
                _result.setWeight(_tmpWeight);
                final String _tmpResis;
                _tmpResis = _cursor.getString(_cursorIndexOfResis);
                _result.setResis(_tmpResis);
                final int _tmpSerial;
                _tmpSerial = _cursor.getInt(_cursorIndexOfSerial);
                _result.setSerial(_tmpSerial);
                final String _tmpBiaAlgVer;
                _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
                _result.setBiaAlgVer(_tmpBiaAlgVer);
                final String _tmpBiaErrFlag;
                _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
                _result.setBiaErrFlag(_tmpBiaErrFlag);
                final String _tmpBceErrFlag;
                _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
                _result.setBceErrFlag(_tmpBceErrFlag);
                final String _tmpBmi;
                _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
                _result.setBmi(_tmpBmi);
                final String _tmpBfr;
                _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
                _result.setBfr(_tmpBfr);
                final String _tmpBfc;
                _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
                _result.setBfc(_tmpBfc);
                final String _tmpBwr;
                _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
                _result.setBwr(_tmpBwr);
                final String _tmpBwc;
                _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
                _result.setBwc(_tmpBwc);
                final String _tmpBmc;
                _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
                _result.setBmc(_tmpBmc);
                final String _tmpSlm;
                _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
                _result.setSlm(_tmpSlm);
                final String _tmpSmc;
                _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
                _result.setSmc(_tmpSmc);
                final String _tmpBpr;
                _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
                _result.setBpr(_tmpBpr);
                final String _tmpBpc;
                _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
                _result.setBpc(_tmpBpc);
                final String _tmpVfr;
                _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
                _result.setVfr(_tmpVfr);
                final String _tmpSbw;
                _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
                _result.setSbw(_tmpSbw);
                final String _tmpBmr;
                _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
                _result.setBmr(_tmpBmr);
                final String _tmpPhyAge;
                _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
                _result.setPhyAge(_tmpPhyAge);
                final String _tmpScore;
                _tmpScore = _cursor.getString(_cursorIndexOfScore);
                _result.setScore(_tmpScore);
                final String _tmpWeightLevel;
                _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
                _result.setWeightLevel(_tmpWeightLevel);
                final String _tmpBfrLevel;
                _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
                _result.setBfrLevel(_tmpBfrLevel);
                final String _tmpSlmLevel;
                _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
                _result.setSlmLevel(_tmpSlmLevel);
                final String _tmpBmcLevel;
                _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
                _result.setBmcLevel(_tmpBmcLevel);
                final String _tmpBwrLevel;
                _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
                _result.setBwrLevel(_tmpBwrLevel);
                final String _tmpBprLevel;
                _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
                _result.setBprLevel(_tmpBprLevel);
                final String _tmpVfrLevel;
                _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
                _result.setVfrLevel(_tmpVfrLevel);
                final String _tmpSmcLevel;
                _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
                _result.setSmcLevel(_tmpSmcLevel);
                final String _tmpBmiLevel;
                _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
                _result.setBmiLevel(_tmpBmiLevel);
                final String _tmpBmrLevel;
                _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
                _result.setBmrLevel(_tmpBmrLevel);
                final String _tmpBodyLevel;
                _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
                _result.setBodyLevel(_tmpBodyLevel);
                final int _tmpDeleteInt;
                _tmpDeleteInt = _cursor.getInt(_cursorIndexOfDeleteInt);
                _result.setDeleteInt(_tmpDeleteInt);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
            } else {
                // null means no row has this exact weightTime; callers must check for it before
                // using the result.
                _result = null;
            }
            // The finally block below closes the cursor and releases the statement after the
            // result, entity or null, has been chosen.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the newest row with both error flags and deleteInt at 0, or null when there is none.
     * It uses the same filter and order as getValidWeights plus LIMIT 1, so when weightTime values
     * are distinct it matches the first element of that list; for example, valid rows at 100 and
     * 300 give the one at 300.
     */
    @Override
    public WeightEntity getLatestWeight() {
        // LIMIT 1 caps the cursor at one row, so this method never builds a list and copies at
        // most one entity.
        final String _sql = "SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC LIMIT 1 ";
        // Zero bound arguments, matching the absence of any ? in the SQL.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // The cursor from this call holds at most one row, the highest weightTime that passes all
        // three filters.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfWeightTime = _cursor.getColumnIndexOrThrow("weightTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfResis = _cursor.getColumnIndexOrThrow("resis");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfBiaAlgVer = _cursor.getColumnIndexOrThrow("biaAlgVer");
            final int _cursorIndexOfBiaErrFlag = _cursor.getColumnIndexOrThrow("biaErrFlag");
            final int _cursorIndexOfBceErrFlag = _cursor.getColumnIndexOrThrow("bceErrFlag");
            final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
            final int _cursorIndexOfBfr = _cursor.getColumnIndexOrThrow("bfr");
            final int _cursorIndexOfBfc = _cursor.getColumnIndexOrThrow("bfc");
            final int _cursorIndexOfBwr = _cursor.getColumnIndexOrThrow("bwr");
            final int _cursorIndexOfBwc = _cursor.getColumnIndexOrThrow("bwc");
            final int _cursorIndexOfBmc = _cursor.getColumnIndexOrThrow("bmc");
            final int _cursorIndexOfSlm = _cursor.getColumnIndexOrThrow("slm");
            final int _cursorIndexOfSmc = _cursor.getColumnIndexOrThrow("smc");
            final int _cursorIndexOfBpr = _cursor.getColumnIndexOrThrow("bpr");
            final int _cursorIndexOfBpc = _cursor.getColumnIndexOrThrow("bpc");
            final int _cursorIndexOfVfr = _cursor.getColumnIndexOrThrow("vfr");
            final int _cursorIndexOfSbw = _cursor.getColumnIndexOrThrow("sbw");
            final int _cursorIndexOfBmr = _cursor.getColumnIndexOrThrow("bmr");
            final int _cursorIndexOfPhyAge = _cursor.getColumnIndexOrThrow("phyAge");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfWeightLevel = _cursor.getColumnIndexOrThrow("weightLevel");
            final int _cursorIndexOfBfrLevel = _cursor.getColumnIndexOrThrow("bfrLevel");
            final int _cursorIndexOfSlmLevel = _cursor.getColumnIndexOrThrow("slmLevel");
            final int _cursorIndexOfBmcLevel = _cursor.getColumnIndexOrThrow("bmcLevel");
            final int _cursorIndexOfBwrLevel = _cursor.getColumnIndexOrThrow("bwrLevel");
            final int _cursorIndexOfBprLevel = _cursor.getColumnIndexOrThrow("bprLevel");
            final int _cursorIndexOfVfrLevel = _cursor.getColumnIndexOrThrow("vfrLevel");
            final int _cursorIndexOfSmcLevel = _cursor.getColumnIndexOrThrow("smcLevel");
            final int _cursorIndexOfBmiLevel = _cursor.getColumnIndexOrThrow("bmiLevel");
            final int _cursorIndexOfBmrLevel = _cursor.getColumnIndexOrThrow("bmrLevel");
            final int _cursorIndexOfBodyLevel = _cursor.getColumnIndexOrThrow("bodyLevel");
            final int _cursorIndexOfDeleteInt = _cursor.getColumnIndexOrThrow("deleteInt");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final WeightEntity _result;
            // With LIMIT 1 the cursor holds zero or one row, and moveToFirst() tells these two
            // cases apart.
            if (_cursor.moveToFirst()) {
                _result = new WeightEntity();
                final long _tmpWeightTime;
                _tmpWeightTime = _cursor.getLong(_cursorIndexOfWeightTime);
                _result.setWeightTime(_tmpWeightTime);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _result.setUuid(_tmpUuid);
                final String _tmpAge;
                _tmpAge = _cursor.getString(_cursorIndexOfAge);
                _result.setAge(_tmpAge);
                final String _tmpWeight;
                _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
                _result.setWeight(_tmpWeight);
                final String _tmpResis;
                _tmpResis = _cursor.getString(_cursorIndexOfResis);
                _result.setResis(_tmpResis);
                final int _tmpSerial;
                _tmpSerial = _cursor.getInt(_cursorIndexOfSerial);
                _result.setSerial(_tmpSerial);
                final String _tmpBiaAlgVer;
                _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
                _result.setBiaAlgVer(_tmpBiaAlgVer);
                final String _tmpBiaErrFlag;
                _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
                _result.setBiaErrFlag(_tmpBiaErrFlag);
                final String _tmpBceErrFlag;
                _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
                _result.setBceErrFlag(_tmpBceErrFlag);
                final String _tmpBmi;
                _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
                _result.setBmi(_tmpBmi);
                final String _tmpBfr;
                _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
                _result.setBfr(_tmpBfr);
                final String _tmpBfc;
                _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
                _result.setBfc(_tmpBfc);
                final String _tmpBwr;
                _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
                _result.setBwr(_tmpBwr);
                final String _tmpBwc;
                _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
                _result.setBwc(_tmpBwc);
                final String _tmpBmc;
                _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
                _result.setBmc(_tmpBmc);
                final String _tmpSlm;
                _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
                _result.setSlm(_tmpSlm);
                final String _tmpSmc;
                _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
                _result.setSmc(_tmpSmc);
                final String _tmpBpr;
                _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
                _result.setBpr(_tmpBpr);
                final String _tmpBpc;
                _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
                _result.setBpc(_tmpBpc);
                final String _tmpVfr;
                _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
                _result.setVfr(_tmpVfr);
                final String _tmpSbw;
                _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
                _result.setSbw(_tmpSbw);
                final String _tmpBmr;
                _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
                _result.setBmr(_tmpBmr);
                final String _tmpPhyAge;
                _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
                _result.setPhyAge(_tmpPhyAge);
                final String _tmpScore;
                _tmpScore = _cursor.getString(_cursorIndexOfScore);
                _result.setScore(_tmpScore);
                final String _tmpWeightLevel;
                _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
                _result.setWeightLevel(_tmpWeightLevel);
                final String _tmpBfrLevel;
                _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
                _result.setBfrLevel(_tmpBfrLevel);
                final String _tmpSlmLevel;
                _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
                _result.setSlmLevel(_tmpSlmLevel);
                final String _tmpBmcLevel;
                _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
                _result.setBmcLevel(_tmpBmcLevel);
                final String _tmpBwrLevel;
                _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
                _result.setBwrLevel(_tmpBwrLevel);
                final String _tmpBprLevel;
                _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
                _result.setBprLevel(_tmpBprLevel);
                final String _tmpVfrLevel;
                _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
                _result.setVfrLevel(_tmpVfrLevel);
                final String _tmpSmcLevel;
                _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
                _result.setSmcLevel(_tmpSmcLevel);
                final String _tmpBmiLevel;
                _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
                _result.setBmiLevel(_tmpBmiLevel);
                final String _tmpBmrLevel;
                _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
                _result.setBmrLevel(_tmpBmrLevel);
                final String _tmpBodyLevel;
                _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
                _result.setBodyLevel(_tmpBodyLevel);
                final int _tmpDeleteInt;
                _tmpDeleteInt = _cursor.getInt(_cursorIndexOfDeleteInt);
                _result.setDeleteInt(_tmpDeleteInt);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
            } else {
                // null when the table is empty or every row fails a filter, for example when all
                // rows have deleteInt 1 or a nonzero error flag.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row with deleteInt 0, newest weightTime first, whatever its error flags hold.
     * Each row of getValidWeights also appears here, while rows with a nonzero biaErrFlag or
     * bceErrFlag appear only here.
     */
    @Override
    public List<WeightEntity> getAllWeights() {
        // The only filter is deleteInt = 0; a row with NULL deleteInt is excluded, since NULL
        // never equals 0.
        final String _sql = "SELECT * FROM WeightEntity WHERE deleteInt = 0 ORDER BY weightTime DESC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Same synchronous query and thread check as in the other reads; the cursor may hold many
        // rows, all of which are copied before it closes.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfWeightTime = _cursor.getColumnIndexOrThrow("weightTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfResis = _cursor.getColumnIndexOrThrow("resis");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfBiaAlgVer = _cursor.getColumnIndexOrThrow("biaAlgVer");
            final int _cursorIndexOfBiaErrFlag = _cursor.getColumnIndexOrThrow("biaErrFlag");
            final int _cursorIndexOfBceErrFlag = _cursor.getColumnIndexOrThrow("bceErrFlag");
            final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
            final int _cursorIndexOfBfr = _cursor.getColumnIndexOrThrow("bfr");
            final int _cursorIndexOfBfc = _cursor.getColumnIndexOrThrow("bfc");
            final int _cursorIndexOfBwr = _cursor.getColumnIndexOrThrow("bwr");
            final int _cursorIndexOfBwc = _cursor.getColumnIndexOrThrow("bwc");
            final int _cursorIndexOfBmc = _cursor.getColumnIndexOrThrow("bmc");
            final int _cursorIndexOfSlm = _cursor.getColumnIndexOrThrow("slm");
            final int _cursorIndexOfSmc = _cursor.getColumnIndexOrThrow("smc");
            final int _cursorIndexOfBpr = _cursor.getColumnIndexOrThrow("bpr");
            final int _cursorIndexOfBpc = _cursor.getColumnIndexOrThrow("bpc");
            final int _cursorIndexOfVfr = _cursor.getColumnIndexOrThrow("vfr");
            final int _cursorIndexOfSbw = _cursor.getColumnIndexOrThrow("sbw");
            final int _cursorIndexOfBmr = _cursor.getColumnIndexOrThrow("bmr");
            final int _cursorIndexOfPhyAge = _cursor.getColumnIndexOrThrow("phyAge");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfWeightLevel = _cursor.getColumnIndexOrThrow("weightLevel");
            final int _cursorIndexOfBfrLevel = _cursor.getColumnIndexOrThrow("bfrLevel");
            final int _cursorIndexOfSlmLevel = _cursor.getColumnIndexOrThrow("slmLevel");
            final int _cursorIndexOfBmcLevel = _cursor.getColumnIndexOrThrow("bmcLevel");
            final int _cursorIndexOfBwrLevel = _cursor.getColumnIndexOrThrow("bwrLevel");
            final int _cursorIndexOfBprLevel = _cursor.getColumnIndexOrThrow("bprLevel");
            final int _cursorIndexOfVfrLevel = _cursor.getColumnIndexOrThrow("vfrLevel");
            final int _cursorIndexOfSmcLevel = _cursor.getColumnIndexOrThrow("smcLevel");
            final int _cursorIndexOfBmiLevel = _cursor.getColumnIndexOrThrow("bmiLevel");
            final int _cursorIndexOfBmrLevel = _cursor.getColumnIndexOrThrow("bmrLevel");
            final int _cursorIndexOfBodyLevel = _cursor.getColumnIndexOrThrow("bodyLevel");
            final int _cursorIndexOfDeleteInt = _cursor.getColumnIndexOrThrow("deleteInt");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            // Sized from getCount(), so for a table with no undeleted rows the list starts with
            // capacity 0 and is returned empty, not null.
            final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
            // Rows arrive newest first, and add() appends each entity at the end, so the list
            // keeps that order.
            while (_cursor.moveToNext()) {
                final WeightEntity _item;
                _item = new WeightEntity();
                final long _tmpWeightTime;
                _tmpWeightTime = _cursor.getLong(_cursorIndexOfWeightTime);
                _item.setWeightTime(_tmpWeightTime);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final String _tmpAge;
                _tmpAge = _cursor.getString(_cursorIndexOfAge);
                _item.setAge(_tmpAge);
                final String _tmpWeight;
                _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
                _item.setWeight(_tmpWeight);
                final String _tmpResis;
                _tmpResis = _cursor.getString(_cursorIndexOfResis);
                _item.setResis(_tmpResis);
                final int _tmpSerial;
                _tmpSerial = _cursor.getInt(_cursorIndexOfSerial);
                _item.setSerial(_tmpSerial);
                final String _tmpBiaAlgVer;
                _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
                _item.setBiaAlgVer(_tmpBiaAlgVer);
                final String _tmpBiaErrFlag;
                _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
                // Unlike in getValidWeights, the two error flags read here may hold nonzero
                // values, so callers that need only error-free rows must test them.
                _item.setBiaErrFlag(_tmpBiaErrFlag);
                final String _tmpBceErrFlag;
                _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
                _item.setBceErrFlag(_tmpBceErrFlag);
                final String _tmpBmi;
                _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
                _item.setBmi(_tmpBmi);
                final String _tmpBfr;
                _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
                _item.setBfr(_tmpBfr);
                final String _tmpBfc;
                _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
                _item.setBfc(_tmpBfc);
                final String _tmpBwr;
                _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
                _item.setBwr(_tmpBwr);
                final String _tmpBwc;
                _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
                _item.setBwc(_tmpBwc);
                final String _tmpBmc;
                _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
                _item.setBmc(_tmpBmc);
                final String _tmpSlm;
                _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
                _item.setSlm(_tmpSlm);
                final String _tmpSmc;
                _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
                _item.setSmc(_tmpSmc);
                final String _tmpBpr;
                _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
                _item.setBpr(_tmpBpr);
                final String _tmpBpc;
                _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
                _item.setBpc(_tmpBpc);
                final String _tmpVfr;
                _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
                _item.setVfr(_tmpVfr);
                final String _tmpSbw;
                _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
                _item.setSbw(_tmpSbw);
                final String _tmpBmr;
                _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
                _item.setBmr(_tmpBmr);
                final String _tmpPhyAge;
                _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
                _item.setPhyAge(_tmpPhyAge);
                final String _tmpScore;
                _tmpScore = _cursor.getString(_cursorIndexOfScore);
                _item.setScore(_tmpScore);
                final String _tmpWeightLevel;
                _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
                _item.setWeightLevel(_tmpWeightLevel);
                final String _tmpBfrLevel;
                _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
                _item.setBfrLevel(_tmpBfrLevel);
                final String _tmpSlmLevel;
                _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
                _item.setSlmLevel(_tmpSlmLevel);
                final String _tmpBmcLevel;
                _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
                _item.setBmcLevel(_tmpBmcLevel);
                final String _tmpBwrLevel;
                _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
                _item.setBwrLevel(_tmpBwrLevel);
                final String _tmpBprLevel;
                _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
                _item.setBprLevel(_tmpBprLevel);
                final String _tmpVfrLevel;
                _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
                _item.setVfrLevel(_tmpVfrLevel);
                final String _tmpSmcLevel;
                _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
                _item.setSmcLevel(_tmpSmcLevel);
                final String _tmpBmiLevel;
                _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
                _item.setBmiLevel(_tmpBmiLevel);
                final String _tmpBmrLevel;
                _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
                _item.setBmrLevel(_tmpBmrLevel);
                final String _tmpBodyLevel;
                _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
                _item.setBodyLevel(_tmpBodyLevel);
                final int _tmpDeleteInt;
                _tmpDeleteInt = _cursor.getInt(_cursorIndexOfDeleteInt);
                // deleteInt is 0 for every row here, by the WHERE clause.
                _item.setDeleteInt(_tmpDeleteInt);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                _result.add(_item);
            }
            // The caller owns the returned list; this DAO keeps no reference to it or to its
            // entities.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose updateTime is exactly 0. deleteInt and the error flags are not
     * filtered, so rows with deleteInt 1 or nonzero flags come back too, and with no ORDER BY the
     * row order is whatever SQLite produces.
     */
    @Override
    public List<WeightEntity> getUnsyncedWeights() {
        // A row whose updateTime is NULL is not selected, because NULL = 0 is not true in SQL.
        final String _sql = "SELECT * FROM WeightEntity WHERE updateTime = 0 ";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // The result can include rows that every other list method here leaves out, since none of
        // the other filters apply.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfWeightTime = _cursor.getColumnIndexOrThrow("weightTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfResis = _cursor.getColumnIndexOrThrow("resis");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfBiaAlgVer = _cursor.getColumnIndexOrThrow("biaAlgVer");
            final int _cursorIndexOfBiaErrFlag = _cursor.getColumnIndexOrThrow("biaErrFlag");
            final int _cursorIndexOfBceErrFlag = _cursor.getColumnIndexOrThrow("bceErrFlag");
            final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
            final int _cursorIndexOfBfr = _cursor.getColumnIndexOrThrow("bfr");
            final int _cursorIndexOfBfc = _cursor.getColumnIndexOrThrow("bfc");
            final int _cursorIndexOfBwr = _cursor.getColumnIndexOrThrow("bwr");
            final int _cursorIndexOfBwc = _cursor.getColumnIndexOrThrow("bwc");
            final int _cursorIndexOfBmc = _cursor.getColumnIndexOrThrow("bmc");
            final int _cursorIndexOfSlm = _cursor.getColumnIndexOrThrow("slm");
            final int _cursorIndexOfSmc = _cursor.getColumnIndexOrThrow("smc");
            final int _cursorIndexOfBpr = _cursor.getColumnIndexOrThrow("bpr");
            final int _cursorIndexOfBpc = _cursor.getColumnIndexOrThrow("bpc");
            final int _cursorIndexOfVfr = _cursor.getColumnIndexOrThrow("vfr");
            final int _cursorIndexOfSbw = _cursor.getColumnIndexOrThrow("sbw");
            final int _cursorIndexOfBmr = _cursor.getColumnIndexOrThrow("bmr");
            final int _cursorIndexOfPhyAge = _cursor.getColumnIndexOrThrow("phyAge");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfWeightLevel = _cursor.getColumnIndexOrThrow("weightLevel");
            final int _cursorIndexOfBfrLevel = _cursor.getColumnIndexOrThrow("bfrLevel");
            final int _cursorIndexOfSlmLevel = _cursor.getColumnIndexOrThrow("slmLevel");
            final int _cursorIndexOfBmcLevel = _cursor.getColumnIndexOrThrow("bmcLevel");
            final int _cursorIndexOfBwrLevel = _cursor.getColumnIndexOrThrow("bwrLevel");
            final int _cursorIndexOfBprLevel = _cursor.getColumnIndexOrThrow("bprLevel");
            final int _cursorIndexOfVfrLevel = _cursor.getColumnIndexOrThrow("vfrLevel");
            final int _cursorIndexOfSmcLevel = _cursor.getColumnIndexOrThrow("smcLevel");
            final int _cursorIndexOfBmiLevel = _cursor.getColumnIndexOrThrow("bmiLevel");
            final int _cursorIndexOfBmrLevel = _cursor.getColumnIndexOrThrow("bmrLevel");
            final int _cursorIndexOfBodyLevel = _cursor.getColumnIndexOrThrow("bodyLevel");
            final int _cursorIndexOfDeleteInt = _cursor.getColumnIndexOrThrow("deleteInt");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            // Pre-sized to the matched count; the list is empty when every row has a nonzero or
            // NULL updateTime.
            final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
            // Each matching row becomes one entity, whether or not it is marked deleted or flagged
            // with an error.
            while (_cursor.moveToNext()) {
                final WeightEntity _item;
                _item = new WeightEntity();
                final long _tmpWeightTime;
                _tmpWeightTime = _cursor.getLong(_cursorIndexOfWeightTime);
                _item.setWeightTime(_tmpWeightTime);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final String _tmpAge;
                _tmpAge = _cursor.getString(_cursorIndexOfAge);
                _item.setAge(_tmpAge);
                final String _tmpWeight;
                _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
                _item.setWeight(_tmpWeight);
                final String _tmpResis;
                _tmpResis = _cursor.getString(_cursorIndexOfResis);
                _item.setResis(_tmpResis);
                final int _tmpSerial;
                _tmpSerial = _cursor.getInt(_cursorIndexOfSerial);
                _item.setSerial(_tmpSerial);
                final String _tmpBiaAlgVer;
                _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
                _item.setBiaAlgVer(_tmpBiaAlgVer);
                final String _tmpBiaErrFlag;
                _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
                _item.setBiaErrFlag(_tmpBiaErrFlag);
                final String _tmpBceErrFlag;
                _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
                _item.setBceErrFlag(_tmpBceErrFlag);
                final String _tmpBmi;
                _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
                _item.setBmi(_tmpBmi);
                final String _tmpBfr;
                _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
                _item.setBfr(_tmpBfr);
                final String _tmpBfc;
                _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
                _item.setBfc(_tmpBfc);
                final String _tmpBwr;
                _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
                _item.setBwr(_tmpBwr);
                final String _tmpBwc;
                _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
                _item.setBwc(_tmpBwc);
                final String _tmpBmc;
                _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
                _item.setBmc(_tmpBmc);
                final String _tmpSlm;
                _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
                _item.setSlm(_tmpSlm);
                final String _tmpSmc;
                _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
                _item.setSmc(_tmpSmc);
                final String _tmpBpr;
                _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
                _item.setBpr(_tmpBpr);
                final String _tmpBpc;
                _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
                _item.setBpc(_tmpBpc);
                final String _tmpVfr;
                _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
                _item.setVfr(_tmpVfr);
                final String _tmpSbw;
                _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
                _item.setSbw(_tmpSbw);
                final String _tmpBmr;
                _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
                _item.setBmr(_tmpBmr);
                final String _tmpPhyAge;
                _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
                _item.setPhyAge(_tmpPhyAge);
                final String _tmpScore;
                _tmpScore = _cursor.getString(_cursorIndexOfScore);
                _item.setScore(_tmpScore);
                final String _tmpWeightLevel;
                _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
                _item.setWeightLevel(_tmpWeightLevel);
                final String _tmpBfrLevel;
                _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
                _item.setBfrLevel(_tmpBfrLevel);
                final String _tmpSlmLevel;
                _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
                _item.setSlmLevel(_tmpSlmLevel);
                final String _tmpBmcLevel;
                _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
                _item.setBmcLevel(_tmpBmcLevel);
                final String _tmpBwrLevel;
                _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
                _item.setBwrLevel(_tmpBwrLevel);
                final String _tmpBprLevel;
                _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
                _item.setBprLevel(_tmpBprLevel);
                final String _tmpVfrLevel;
                _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
                _item.setVfrLevel(_tmpVfrLevel);
                final String _tmpSmcLevel;
                _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
                _item.setSmcLevel(_tmpSmcLevel);
                final String _tmpBmiLevel;
                _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
                _item.setBmiLevel(_tmpBmiLevel);
                final String _tmpBmrLevel;
                _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
                _item.setBmrLevel(_tmpBmrLevel);
                final String _tmpBodyLevel;
                _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
                _item.setBodyLevel(_tmpBodyLevel);
                // Unlike in the other list methods, deleteInt can be nonzero here, so callers see
                // each row's delete marker exactly as stored.
                final int _tmpDeleteInt;
                _tmpDeleteInt = _cursor.getInt(_cursorIndexOfDeleteInt);
                _item.setDeleteInt(_tmpDeleteInt);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                // updateTime is 0 in every entity of this list, matching the WHERE clause.
                _item.setUpdateTime(_tmpUpdateTime);
                _result.add(_item);
            }
            // An empty list means no row has updateTime 0.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Each write below runs inside a database transaction.
    @Override
    public void insertWeightIgnore(WeightEntity entity) {
        // Passes entity to insertAdapter (INSERT OR IGNORE). entity is not checked here and goes to the
        // adapter as is. beginTransaction() sits outside the try, so if beginTransaction() throws, neither the adapter call nor
        // endTransaction() runs.
        database.beginTransaction();
        try {
            // There is no catch. Any exception from the adapter goes to the caller, setTransactionSuccessful() below is
            // skipped, and only the finally block runs.
            insertAdapter.insert(entity);
            // Marks the transaction so that the endTransaction() below commits the insert; if this
            // line is skipped, endTransaction() rolls back everything done since
            // beginTransaction().
            database.setTransactionSuccessful();
        } finally {
            // This is in finally, so it runs after a successful setTransactionSuccessful() and also after an exception
            // from the adapter or from setTransactionSuccessful().
            database.endTransaction();
        }
    }

    /**
     * Passes entity to updateAdapter, using the same beginTransaction(), setTransactionSuccessful(), endTransaction() arrangement as
     * insertWeightIgnore. An exception from the adapter skips setTransactionSuccessful() and still reaches endTransaction().
     */
    @Override
    public void updateWeight(WeightEntity entity) {
        // If the caller already holds a transaction on this database, this one nests inside it and
        // nothing is committed until the outermost endTransaction(); Room also rejects this call
        // on the main thread unless the database allows it.
        database.beginTransaction();
        try {
            // A count of 0 changed rows is not an error here: the method returns normally and the
            // transaction commits a table left as it was.
            updateAdapter.handle(entity);
            // As in insertWeightIgnore, this stays after the adapter call so that it runs only
            // when the update returned normally.
            database.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case, committing when setTransactionSuccessful() ran
            // and rolling the update back when it did not; any pending exception continues to the
            // caller after this block completes.
            database.endTransaction();
        }
    }

    /**
     * Passes entity to insertOrReplaceAdapter (REPLACE), using the same beginTransaction(), setTransactionSuccessful(), endTransaction() arrangement as the two write
     * methods above. Exceptions from the adapter propagate to the caller after endTransaction() runs.
     */
    @Override
    public void insertWeight(WeightEntity entity) {
        // Runs outside the try, so if it throws, endTransaction() is never called for a
        // transaction that did not begin.
        database.beginTransaction();
        try {
            // insertWeight and insertWeightIgnore accept the same entity and differ only in which
            // adapter runs at this point, so the difference in their effect on the table lies
            // entirely in the adapters.
            insertOrReplaceAdapter.insert(entity);
            // This is reached only when insertOrReplaceAdapter.insert returned without throwing.
            database.setTransactionSuccessful();
        } finally {
            // Commits when the mark above was set and otherwise rolls the insert back; if the
            // caller holds an outer transaction, the commit waits until that outer transaction
            // ends.
            database.endTransaction();
        }
    }
}
