/*
 * Detects the phone's ROM family from system properties and shows a one-time MIUI permission hint
 * dialog. isRom reads properties through the getprop shell command on first use and caches the
 * result in static fields, so later checks such as isMiui or isOppo only compare strings.
 * showMiuiGodModeTips depends on that detection and on a shared-preference flag recording that the
 * dialog was already shown.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    public static void showMiuiGodModeTips(Context context, ActionListener actionListener) {
        // The listener's onCancel is called when the tip is skipped: the flag is already set, the
        // ROM is not MIUI, or the SDK level is M (23) or lower.
        if(SPUtils.readSP("miuiGodModeTips",false) || !isMiui() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if(actionListener != null) {
                actionListener.onCancel();
            }
            return;
        }
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setOkText(LibAppHelper.getString(R.string.set));
        messageDialog.setCancelText(LibAppHelper.getString(R.string.text_cancel));
        messageDialog.setMessage(LibAppHelper.getString(R.string.com_gen_text444));
        messageDialog.setTitle(LibAppHelper.getString(R.string.com_gen_text445));
        // Closing goes through the wrapper: its onCancel dismisses the dialog without telling
        // actionListener, and onEnter is forwarded only when actionListener is non-null.
        messageDialog.setDismissable(false);
        DialogListenerWrapper mList = new DialogListenerWrapper(actionListener, messageDialog);
        messageDialog.setListener(mList);
        messageDialog.show();
        // The flag is saved right after show, so the dialog appears at most once while the
        // preference is kept, whichever button is chosen or none.
        SPUtils.saveSP("miuiGodModeTips",true);
    }


    /**
     * 是否是一些特殊ROM（oppo，vivo，flyme，miui）
     */
    public static boolean isSpecialRom() {
        // All four checks read the one cached detection, so only the first call of any of them can
        // run getprop.
        return isOppo() || isVivo() || isFlyme() || isMiui();
    }

    /**
     * Set during detection to the property value that decided romName, to Build.DISPLAY, or to
     * "unknown".
     */
    private static String systemProp;
    private static String romName = null;

    private static boolean isRom(String romNameTobe) {

        // romName is filled once and then reused; the checks below run in order and stop at the
        // first non-empty property, so a device reporting both the MIUI and the EMUI property
        // counts as MIUI.
        if (romName != null) {
            return romName.equals(romNameTobe);
        }
        if (!TextUtils.isEmpty(systemProp = getSystemProp("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(systemProp = getSystemProp("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(systemProp = getSystemProp("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(systemProp = getSystemProp("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(systemProp = getSystemProp("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else {
            // When none of the properties is set, a Build.DISPLAY containing FLYME in any letter
            // case gives FLYME; otherwise romName becomes the uppercased manufacturer, so isRom
            // can also match a checked name that equals it.
            systemProp = android.os.Build.DISPLAY;
            if (systemProp.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                systemProp="unknown";
                romName = android.os.Build.MANUFACTURER.toUpperCase();
            }
        }
        EZLog.d("sName  :" + romName);
        return romName.equals(romNameTobe);
    }


    private static String getSystemProp(String propName){
        String line ;
        BufferedReader input = null;
        Process p = null;
        try{
            // Runs getprop in a new process and reads only the first line of its output; readLine
            // gives null when there is no output, and isRom treats null and empty text alike as
            // unset.
            p = Runtime.getRuntime().exec("getprop "+ propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()),1024);
            line = input.readLine();
            input.close();
        }catch (IOException ex){
            Log.e("Rom","Unable to read prop " + propName, ex );
            // A failure to start the process or read its output gives null, which isRom treats
            // like an unset property.
            return null;
        }finally {
            if(input!=null){
                try{
                    input.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // The process is destroyed on every path, success or failure, so no getprop child is
            // left running.
            if(p!=null){
                p.destroy();
            }
        }
        return  line;
    }

    /**
     * 是否华为
     */
    public static boolean isEmui() {
        return isRom("EMUI");
    }
    /**
     * 是否魅族
     */
    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    /**
     * 是否小米
     */
    public static boolean isMiui() {
        return isRom("MIUI");
    }

    /**
     * 是否oppo
     */
    public static boolean isOppo() {
        return isRom("OPPO");
    }

    /**
     * 是否vivo
     */
    public static boolean isVivo() {
        return isRom("VIVO");
    }

}
