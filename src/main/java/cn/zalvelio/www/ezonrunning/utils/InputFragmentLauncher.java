/*
 * Packs the input screen's settings into a Bundle and opens the fragment registered as
 * "FRAGMENT_INPUT" through FragmentLoaderActivity, with the result coming back under requestCode.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

public class InputFragmentLauncher {
    public static void showInputFragment(Activity activity, String title, String text, String inputTye, String hint, String unit, int min, int max, String help, int requestCode) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("inputType", inputTye);
        params.putString("fillHint", hint);
        params.putString("unit", unit);
        params.putString("fillText", text);
        // A value of -1 for min or max leaves that key out of the bundle; a null or empty help
        // likewise omits the recommendation text.
        if (min != -1) {
            params.putInt("min", min);
        }
        if (max != -1) {
            params.putInt("max", max);
        }
        if (!TextUtils.isEmpty(help)) {
            params.putString("recommendText", help);
        }

        FragmentLoaderActivity.showForResult(activity, "FRAGMENT_INPUT", params, requestCode);
    }
}
