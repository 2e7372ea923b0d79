package cn.zalvelio.www.database;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import cn.zalvelio.www.database.app.AppContextHolder;

import java.lang.reflect.Field;


/** Points AppContextHolder at this test's application and a fresh database file. */
public final class DbTestSupport {
    private DbTestSupport() {}

    public static AppContextHolder freshDatabase() throws Exception {
        AppContextHolder holder = reopen();
        RuntimeEnvironment.getApplication().deleteDatabase(AppContextHolder.DATABASE_NAME);
        return holder;
    }

    /** Closes the open database, if any, so the next use opens the file again. */
    public static AppContextHolder reopen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        Field f = AppContextHolder.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        AppContextHolder old = (AppContextHolder) f.get(null);
        if (old != null) {
            old.database().close();
        }
        f.set(null, null);
        return AppContextHolder.getInstance();
    }
}
