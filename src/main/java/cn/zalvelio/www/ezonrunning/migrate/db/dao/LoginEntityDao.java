/*
 * Loads the saved login record from the LoginEntity table: its watch array, user and user
 * extension, each stored as a Java-serialized blob. The constructor makes sure the table exists
 * through checkTable. findLoginEntity then reads the single row keyed by the fixed id
 * "ghostLoginEntity" from the secondary database. Each blob is turned back into an object by
 * deserialize and cast to its field type in fillEntity.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.DBHelper;
import cn.zalvelio.www.ezonrunning.migrate.db.DbHelperProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.LoginEntity;

import com.zalvelio.sportwatch.entity.UserEntity;
import com.zalvelio.sportwatch.entity.UserExtend;
import com.zalvelio.sportwatch.entity.WatchEntity;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class LoginEntityDao {

    private DBHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Both queries are only ever bound to the fixed id "ghostLoginEntity".
     */
    private final String existsSql = "SELECT id FROM LoginEntity WHERE id = ?";
    private final String selectSql = "SELECT * FROM LoginEntity WHERE id = ?";

    public LoginEntityDao(Context mContext) {
        // 获取到数据库引用
        dbHelper = DbHelperProvider.getInstance(mContext);
        database = dbHelper.getSecondaryDatabase();
        checkTable();
    }

    /**
     * Reads one object with ObjectInputStream. On any failure the error is logged and null is
     * returned, so the matching entity field is set to null and the row is not dropped.
     */
    private Object deserialize(byte[] bytes) {
        ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
        Object obj = null;
        try {
            ObjectInputStream oi = new ObjectInputStream(bi);

            obj = oi.readObject();

            oi.close();
            bi.close();
        } catch (Exception e) {
            e.printStackTrace();
            EZLog.d("读取 " + bytes + " 失败 e = " + e.getMessage());
        }
        return obj;
    }

    private List<LoginEntity> toEntityList(Cursor cursor) {
        List<LoginEntity> list = new ArrayList<>();
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LoginEntity loginEntity = new LoginEntity();
                fillEntity(cursor, loginEntity);
                list.add(loginEntity);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * If a blob holds some other type, the cast throws ClassCastException. toEntityList catches it
     * and stops reading, so that row is not added.
     */
    private void fillEntity(Cursor cursor, LoginEntity entity) {
        entity.setId(getString(cursor, "id"));
        entity.setWatch((WatchEntity[]) deserialize(getBlob(cursor, "watch")));
        entity.setUser((UserEntity) deserialize(getBlob(cursor, "user")));
        entity.setUserExtend((UserExtend) deserialize(getBlob(cursor, "userExtend")));

    }
    private byte[] getBlob(Cursor cursor, String columnName) {
        return cursor.getBlob(cursor.getColumnIndex(columnName));
    }

    private String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Runs the existence query once and treats any exception as a missing table, which it then
     * creates. The finally block closes the cursor whether or not the query succeeded.
     */
    public void checkTable() {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(existsSql, new String[]{"ghostLoginEntity"});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                getString(cursor, "id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dbHelper.createTable(LoginEntity.class.getName());
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Returns the first mapped row. It returns null when no row has that id, or when mapping
     * failed before any row was added.
     */
    public LoginEntity findLoginEntity() {
        Cursor cursor = database.rawQuery(selectSql, new String[]{"ghostLoginEntity"});

        List<LoginEntity> list=toEntityList(cursor);
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }


}
