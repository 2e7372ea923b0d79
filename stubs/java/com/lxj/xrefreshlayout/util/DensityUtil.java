// Stand-in for the XRefreshLayout library's density helper (not served by any registry).
package com.lxj.xrefreshlayout.util;

import android.content.Context;

public class DensityUtil {
    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
