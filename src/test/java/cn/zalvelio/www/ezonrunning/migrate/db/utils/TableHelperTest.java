/*
 * Checks that TableHelper.getColumnDefinitions builds one column per @DatabaseField field and maps
 * its type. The id key becomes an autoincrementing integer, Long becomes a number defaulting to 0,
 * and String becomes VARCHAR2.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class TableHelperTest {
    static class LegacyRow {
        @DatabaseField(id = true) Integer id;
        @DatabaseField Long time;
        @DatabaseField String name;
        /**
         * Carries no annotation, which is why only three columns are expected.
         */
        String notStored;
    }

    @Test
    public void columnsComeFromAnnotatedFieldsOnly() {
        List<ColumnDefinition> columns = TableHelper.getColumnDefinitions(LegacyRow.class);
        assertEquals(3, columns.size());
        for (ColumnDefinition c : columns) {
            switch (c.getColumnName()) {
                case "id": assertEquals("INTEGER PRIMARY KEY AUTOINCREMENT", c.getSqlType(c.isPrimaryKey())); break;
                case "time": assertEquals("NUMBER default 0", c.getSqlType(c.isPrimaryKey())); break;
                default: assertEquals("VARCHAR2", c.getSqlType(c.isPrimaryKey()));
            }
        }
    }
}
