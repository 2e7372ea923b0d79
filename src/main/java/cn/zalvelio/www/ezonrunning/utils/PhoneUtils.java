/*
 * Helpers for phone numbers: one opens a tel: URI for the given number, the other checks the
 * number's format.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtils {
    public static void dialPhone(Context context,String phoneNum){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse("tel://" + phoneNum);
        intent.setData(data);
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isValidPhone(String phonenum){
        // The whole string must be a 1 followed by ten digits, eleven in all; a leading + or any
        // twelfth digit fails.
        return !TextUtils.isEmpty(phonenum) && phonenum.matches("[1]\\d{10}");
    }
}
