/*
 * Keeps a process-wide map of live activities keyed by their component class name, and finds the
 * name of the current process in the running-process list.
 */
package io.dcloud.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class ActivityRegistry {
	/**
	 * Keyed by class name, so adding a second instance of the same activity class replaces the
	 * first entry instead of sitting beside it.
	 */
	private static HashMap<String, Activity> activities = new HashMap<String, Activity>();
	public static   boolean enabled = false;

    public static String getProcessName(Context ctx) {
        int mypid = android.os.Process.myPid();
        // Stays empty when no running process matches this pid or the matching entry has an empty
        // name.
        String info = "";
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == mypid) {
                if(!TextUtils.isEmpty(appProcess.processName)) {
                    info = appProcess.processName;
                }
            }
        }
        return info;
    }


    public static void addActivity(Activity activity) {

        if (!activities.containsValue(activity)) {
            activities.put(activity.getComponentName().getClassName(), activity);
        }
    }
   public static void removeActivity(String activity) {

        if (activities.containsKey(activity)) {
		   activities.remove(activity);
	   }
   }
}
