/*
 * Holds one column's name, primary-key flag and Java field type, and turns that type into the SQL
 * type text that TableHelper writes into a CREATE TABLE statement.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.utils;

public class ColumnDefinition {

    private String columnName;

    private boolean primaryKey = false;

    private Class<?> fieldType;

    public String getColumnName() {
        return columnName;
    }

    /**
     * Types are compared by class identity, so only boxed Integer and Long match. Primitive int or
     * long fields, and String, fall through to VARCHAR2. isId only matters for Integer.
     */
    public String getSqlType(boolean isId) {
        if (fieldType == Integer.class) {
            if (isId) {
                return "INTEGER PRIMARY KEY AUTOINCREMENT";
            } else {
                return "INTEGER";
            }
        } else if (fieldType == Long.class) {
            return "NUMBER default 0";
        } else {
            return "VARCHAR2";
        }
    }

    public void setFieldType(Class<?> fieldType) {
        this.fieldType = fieldType;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setPrimaryKey(boolean isPrimaryKey) {
        this.primaryKey = isPrimaryKey;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}
