/*
 * Works out which Android ROM the phone runs by reading system properties through the getprop
 * command; isMiui is the one public check. isRom finds the answer on its first call and caches it
 * in romType. Later calls then compare against the cached name without starting any process.
 */
package cn.zalvelio.www.ble.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CallUtils {

    /**
     * Null until the first isRom call. After that it is MIUI, EMUI, OPPO, VIVO, SMARTISAN, FLYME
     * or the upper-cased manufacturer name.
     */
    private static String romType;
    /**
     * Holds the last property value read, or "unknown" when neither a property nor Build.DISPLAY
     * identified the ROM.
     */
    private static String propValue;


    public static boolean isMiui() {
        return isRom("MIUI");
    }

    private static boolean isRom(String type) {
        if (null != romType) {
            return romType.equals(type);
        }
        // Properties are tried in this order and the first non-empty value wins, so a phone
        // setting both the MIUI and EMUI properties counts as MIUI.
        if (!TextUtils.isEmpty(propValue = readSystemProperty("ro.miui.ui.version.name"))) {
            romType = "MIUI";
        } else if (!TextUtils.isEmpty(propValue = readSystemProperty("ro.build.version.emui"))) {
            romType = "EMUI";
        } else if (!TextUtils.isEmpty(propValue = readSystemProperty("ro.build.version.opporom"))) {
            romType = "OPPO";
        } else if (!TextUtils.isEmpty(propValue = readSystemProperty("ro.vivo.os.version"))) {
            romType = "VIVO";
        } else if (!TextUtils.isEmpty(propValue = readSystemProperty("ro.smartisan.version"))) {
            romType = "SMARTISAN";
        } else {
            // FLYME is detected from Build.DISPLAY in any case. Failing that, the manufacturer
            // becomes romType.
            propValue = Build.DISPLAY;
            if (propValue.toUpperCase().contains("FLYME")) {
                romType = "FLYME";
            } else {
                propValue = "unknown";
                romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romType.equals(type);
    }

    /**
     * Returns the first line getprop prints, or null on an IOException. It also returns null when
     * getprop prints nothing, because readLine returns null at end of stream.
     */
    private static String readSystemProperty(String propName) {
        String line;
        BufferedReader reader = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (IOException e) {
            Log.e("Rom", "Unable to read prop " + propName, e);
            return null;
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != p) {
                // Destroys the getprop process on every path; the finally block also closes the
                // reader when readLine throws.
                p.destroy();
            }
        }
        return line;
    }
}
