// Stand-in for the ZXing barcode scanner's com.google.zxing.client.android.CaptureActivity (the
// scanner app's screen, not served by any registry). There is no camera here, so the scan is
// cancelled: the screen closes at once with RESULT_CANCELED.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
