/*
 * Hangs up a ringing incoming call. On API 28 and later, endCall2 first tries the public
 * TelecomManager route. Otherwise, and only while the phone is ringing, it looks up the hidden
 * telephony binder through reflection in getTelephony and invokes its endCall. Each failure path
 * prints or logs the exception and reports false rather than throwing.
 */
package com.zalvelio.sportwatch.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.cyrorio.lib.base.utils.EZLog;

import java.lang.reflect.Method;

public class CallUtils {
	public static boolean endCall2(Context context) {
		// A null context returns false before any system service is touched.
		if (context==null) return false;
        if (Build.VERSION.SDK_INT>=28){
        	// On API 28+ a true from endCallTelecom returns true here; the older path runs only
        	// if the TelecomManager hang-up was not made or returned false.
        	if(endCallTelecom(context)){//返回true时不再走旧的挂断方式
                return true; 
            }
        }
        boolean res = false;
        try {
            TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 仅在来电响铃时挂断
            if (teleManager.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
                return false;
            }
            try {
                final ITelephony iTelephony = getTelephony(context);
                if (iTelephony == null) {
                    EZLog.d("failed to hang up,is null");
                    return false;
                }
                // The reflective result is unboxed from Boolean; a null return would throw and be
                // caught below, giving false.
                res = (Boolean) ITelephony.class.getMethod("endCall").invoke(iTelephony); // endCall is gone from the SDK's ITelephony since API 29
                EZLog.d("telephony end call results=" + res);
                return res;
            } catch (Exception e) {
                e.printStackTrace();
                EZLog.d("failed to hang up,has exception >>" + (e.getClass() != null ? (e.getClass().getName() + e.getMessage()) : null) + "(" + res + ")");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
	}
	
	
    private static ITelephony getTelephony(Context context) {
        try {
            // android.os.ServiceManager is not public API, so it is reached by name; getService is
            // static, hence the null receiver on invoke.
            Class<?> c = Class.forName("android.os.ServiceManager");

            Method get = c.getMethod("getService", String.class);
            IBinder service = (IBinder) get.invoke(null, Context.TELEPHONY_SERVICE);
            // asInterface wraps the raw binder as ITelephony for the reflective endCall in
            // endCall2.
            return ITelephony.Stub.asInterface(service);
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getClass() != null) {
                e.getClass().getName();
            }
            // Any reflection failure yields null, which endCall2 treats as a failed hang-up.
            return null;
        }
    }
    /**
     * Returns the TelecomManager result when the permission is granted; without it, on an
     * exception, or below API 28, false.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean endCallTelecom(Context context) {
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
            try {
                //需要 ANSWER_PHONE_CALLS 权限
                if (context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                    TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    return manager.endCall();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when ANSWER_PHONE_CALLS is not granted or after an exception has been
            // printed.
            return false;
        }
        return false;
    }
}
