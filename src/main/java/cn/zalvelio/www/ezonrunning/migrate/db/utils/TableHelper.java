/*
 * Builds a table in an SQLCipher database from an entity class by reflection. getColumnDefinitions
 * collects the fields marked with DatabaseField, and createTable joins them into one CREATE TABLE
 * statement and runs it on the given database.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * getColumnDefinitions uses getDeclaredFields, so inherited fields are skipped, and column order
 * follows reflection order, which Java does not guarantee. Unannotated fields give no column, and
 * a class with no annotated fields gives an empty list.
 */
public class TableHelper {     public static List<ColumnDefinition> getColumnDefinitions(Class<?> clazz) {
    Field[] fields = clazz.getDeclaredFields();
    List<ColumnDefinition> columnDefs = new ArrayList<>();
    for (Field field : fields) {
        Annotation[] annotations = field.getDeclaredAnnotations();
        if (annotations != null && annotations.length > 0) {
            DatabaseField databaseField = null;
            for (Annotation annotation : annotations) {
                if (annotation.annotationType() == DatabaseField.class) {
                    databaseField = (DatabaseField) annotation;
                    break;
                }
            }
            if (databaseField != null) {
                ColumnDefinition columnDef = new ColumnDefinition();
                columnDef.setPrimaryKey(databaseField.id());
                columnDef.setColumnName(field.getName());
                columnDef.setFieldType(field.getType());
                columnDefs.add(columnDef);
            }
        }
    }
    return columnDefs;
}
     /**
      * The table name is the class's simple name. With IF NOT EXISTS an existing table is left as
      * it is, so newly annotated fields are not added to it. Example: BPMCount's id field becomes
      * "id INTEGER PRIMARY KEY AUTOINCREMENT".
      */
     public static void createTable(Class<?> clazz, SQLiteDatabase db) {
    List<ColumnDefinition> columns = getColumnDefinitions(clazz);
    StringBuffer buff = new StringBuffer(256);
    buff.append("CREATE TABLE IF NOT EXISTS ").append(clazz.getSimpleName()).append("(");
    boolean first = true;
    for (ColumnDefinition column : columns) {
        if (first) {
            first = false;
        } else {
            buff.append(",");
        }
        buff.append(column.getColumnName()).append(" ");
        buff.append(column.getSqlType(column.isPrimaryKey()));
    }
    buff.append(")");
    db.execSQL(buff.toString());
}
}
