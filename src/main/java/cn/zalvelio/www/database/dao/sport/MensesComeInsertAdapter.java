/*
 * Writes MensesComeEntity rows with INSERT OR REPLACE, binding seven entity fields to the seven
 * placeholders in createQuery's column order.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.MensesComeEntity;

class MensesComeInsertAdapter extends EntityInsertionAdapter<MensesComeEntity> {
        /**
         * Reference to the owning DAO, which neither createQuery nor bind reads.
         */
        final MensesComeDaoImpl dao;
        MensesComeInsertAdapter(MensesComeDaoImpl dao, RoomDatabase _db) {
            super(_db);
            this.dao = dao;
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `MensesComeEntity`(`id`,`deviceId`,`indexValue`,`startDate`,`endDate`,`startDateEditStatus`,`endDateEditStatus`) VALUES (?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, MensesComeEntity value) {
            if (value.getId() == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindLong(1, value.getId());
            }
            stmt.bindLong(2, value.getDeviceId());
            stmt.bindLong(3, value.getIndexValue());
            if (value.getStartDate() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, value.getStartDate());
            }
            if (value.getEndDate() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, value.getEndDate());
            }
            stmt.bindLong(6, value.getStartDateEditStatus());
            stmt.bindLong(7, value.getEndDateEditStatus());
        }
    }
