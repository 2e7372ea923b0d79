/*
 * Queries and updates MensesComeEntity rows per device through Room. One-shot reads acquire a
 * pooled RoomSQLiteQuery, map the cursor into MensesComeEntity objects and release the query in
 * finally. Writes run in a transaction, either through the insertion adapter or through one of two
 * shared delete statements built in the constructor. The two live methods instead hand their bound
 * query to MensesComeLiveData or MensesComeListLiveData, which rerun it on the database's query
 * executor whenever the table changes and own the query from then on.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.MensesComeEntity;

import java.util.ArrayList;
import java.util.List;

public final class MensesComeDaoImpl implements MensesComeDao {
    /**
     * Shared statement used by deleteStartAfter, which binds a device id and a start date.
     */
    private final SharedSQLiteStatement deleteByDeviceAdapter;
    /**
     * Shared statement used by deleteAllByDevice, which binds only a device id.
     */
    private final SharedSQLiteStatement deleteByIdAdapter;
    /**
     * Package-private because the live-data classes read it through their dao reference to run
     * queries and register table observers.
     */
    final RoomDatabase database;
    private final EntityInsertionAdapter<MensesComeEntity> insertionAdapter;

    public MensesComeDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MensesComeInsertAdapter(this, database);
        this.deleteByIdAdapter = new DeleteMensesByDeviceStatement(this, database);
        this.deleteByDeviceAdapter = new DeleteMensesByDeviceAfterDateStatement(this, database);
    }

    /**
     * Runs the shared statement with the device id as its only parameter inside a transaction. If
     * execution throws, setTransactionSuccessful is skipped and endTransaction rolls back; the
     * statement is released in finally so the next caller can acquire it.
     */
    @Override
    public void deleteAllByDevice(final long deviceId) {
        final SupportSQLiteStatement statement = this.deleteByIdAdapter.acquire();
        this.database.beginTransaction();
        try {
            statement.bindLong(1, deviceId);
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteByIdAdapter.release(statement);
        }
    }

    /**
     * Returns the device's row with the smallest startDate strictly greater than the argument, or
     * null when there is none. With starts A < B < C stored, passing A gives the B row and passing
     * C gives null. A null startDate makes the comparison NULL, so it also yields null.
     */
    @Override
    public MensesComeEntity findNextStartAfter(final long deviceId, final String startDate) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MensesComeEntity WHERE deviceId=? AND startDate >? ORDER BY startDate LIMIT 1", 2);
        query.bindLong(1, deviceId);
        if (startDate == null) {
            query.bindNull(2);
        }
        else {
            query.bindString(2, startDate);
        }
        final Cursor cursor = this.database.query(query);
        try {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfIndexValue = cursor.getColumnIndexOrThrow("indexValue");
            final int _cursorIndexOfStartDate = cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfStartDateEditStatus = cursor.getColumnIndexOrThrow("startDateEditStatus");
            final int _cursorIndexOfEndDateEditStatus = cursor.getColumnIndexOrThrow("endDateEditStatus");
            MensesComeEntity mensesComeEntity;
            if (cursor.moveToFirst()) {
                final Integer id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId);
                // Only id is null-checked and boxed; the remaining columns are read with plain
                // getters straight into the constructor.
                mensesComeEntity = new MensesComeEntity(id, cursor.getLong(_cursorIndexOfDeviceId), cursor.getInt(_cursorIndexOfIndexValue), cursor.getString(_cursorIndexOfStartDate), cursor.getString(_cursorIndexOfEndDate), cursor.getInt(_cursorIndexOfStartDateEditStatus), cursor.getInt(_cursorIndexOfEndDateEditStatus));
            }
            else {
                mensesComeEntity = null;
            }
            return mensesComeEntity;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every row for the device, with no ORDER BY; the list is empty, not null, when there
     * are none. The loop returns the list once moveToNext runs past the last row, and the finally
     * block still closes the cursor and releases the query.
     */
    @Override
    public List<MensesComeEntity> findAllByDevice(final long deviceId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MensesComeEntity WHERE deviceId=?", 1);
        query.bindLong(1, deviceId);
        final Cursor cursor = this.database.query(query);
        try {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfIndexValue = cursor.getColumnIndexOrThrow("indexValue");
            final int _cursorIndexOfStartDate = cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfStartDateEditStatus = cursor.getColumnIndexOrThrow("startDateEditStatus");
            final int _cursorIndexOfEndDateEditStatus = cursor.getColumnIndexOrThrow("endDateEditStatus");
            final ArrayList<MensesComeEntity> list = new ArrayList<MensesComeEntity>(cursor.getCount());
            while (true) {
                Integer id;
                if (cursor.moveToNext()) {
                    if (cursor.isNull(_cursorIndexOfId)) {
                        id = null;
                    }
                    else {
                        id = cursor.getInt(_cursorIndexOfId);
                    }
                    list.add(new MensesComeEntity(id, cursor.getLong(_cursorIndexOfDeviceId), cursor.getInt(_cursorIndexOfIndexValue), cursor.getString(_cursorIndexOfStartDate), cursor.getString(_cursorIndexOfEndDate), cursor.getInt(_cursorIndexOfStartDateEditStatus), cursor.getInt(_cursorIndexOfEndDateEditStatus)));
                }
                else {
                    return list;
                }
            }
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes one entity inside a transaction, committing only if the adapter's insert does not
     * throw.
     */
    @Override
    public void insert(final MensesComeEntity mensesComeEntity) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(mensesComeEntity);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Observable form of the row with the greatest startDate not above date, or null when none
     * qualifies. The query is bound here but neither run nor released. MensesComeLiveData runs it
     * on the query executor and releases it only when it is finalized, so nothing else may use or
     * release it.
     */
    @Override
    public LiveData<MensesComeEntity> findLatestBeforeLive(final long deviceId, final String date) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MensesComeEntity WHERE deviceId=? AND startDate <=? ORDER BY startDate DESC LIMIT 1", 2);
        query.bindLong(1, deviceId);
        if (date == null) {
            query.bindNull(2);
        }
        else {
            query.bindString(2, date);
        }
        return new MensesComeLiveData(this, this.database.getQueryExecutor(), query).getLiveData();
    }

    /**
     * Sorting startDate descending and taking one row gives the device's latest entry, or null
     * when the device has no rows.
     */
    @Override
    public MensesComeEntity findLatestByDevice(final long deviceId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MensesComeEntity WHERE deviceId=? ORDER BY startDate DESC LIMIT 1", 1);
        query.bindLong(1, deviceId);
        final Cursor cursor = this.database.query(query);
        try {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfIndexValue = cursor.getColumnIndexOrThrow("indexValue");
            final int _cursorIndexOfStartDate = cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfStartDateEditStatus = cursor.getColumnIndexOrThrow("startDateEditStatus");
            final int _cursorIndexOfEndDateEditStatus = cursor.getColumnIndexOrThrow("endDateEditStatus");
            MensesComeEntity mensesComeEntity;
            if (cursor.moveToFirst()) {
                final Integer id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId);
                mensesComeEntity = new MensesComeEntity(id, cursor.getLong(_cursorIndexOfDeviceId), cursor.getInt(_cursorIndexOfIndexValue), cursor.getString(_cursorIndexOfStartDate), cursor.getString(_cursorIndexOfEndDate), cursor.getInt(_cursorIndexOfStartDateEditStatus), cursor.getInt(_cursorIndexOfEndDateEditStatus));
            }
            else {
                mensesComeEntity = null;
            }
            return mensesComeEntity;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Binds the device id at 1 and startDate at 2, with a null date bound as SQL NULL, and runs
     * the shared statement in a transaction that rolls back if it throws.
     */
    @Override
    public void deleteStartAfter(final long deviceId, final String startDate) {
        final SupportSQLiteStatement statement = this.deleteByDeviceAdapter.acquire();
        this.database.beginTransaction();
        try {
            statement.bindLong(1, deviceId);
            if (startDate == null) {
                statement.bindNull(2);
            }
            else {
                statement.bindString(2, startDate);
            }
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteByDeviceAdapter.release(statement);
        }
    }

    /**
     * Live counterpart of findAllByDevice, using the same SQL. The bound query goes to
     * MensesComeListLiveData, which reruns it whenever MensesComeEntity changes and releases it on
     * finalization.
     */
    @Override
    public LiveData<List<MensesComeEntity>> findAllLive(final long deviceId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MensesComeEntity WHERE deviceId=?", 1);
        query.bindLong(1, deviceId);
        return new MensesComeListLiveData(this, this.database.getQueryExecutor(), query).getLiveData();
    }
}
