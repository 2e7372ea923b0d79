// Stand-in for the ZXing barcode scanner's com.google.zxing.client.android.CaptureActivity (the
// scanner app's screen, not served by any registry). It shows the camera's dark preview and finds no
// code in what the phone's camera sees (a plain grey picture), so it stays open until the back key
// closes it with RESULT_CANCELED, as the scanner does.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View preview = new View(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
    }
}
