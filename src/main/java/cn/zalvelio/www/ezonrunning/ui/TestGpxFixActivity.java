package cn.zalvelio.www.ezonrunning.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.GpsFixerImpl;

/**
 * Test screen opened from the GPS log list: replays the log files named in the "file" extra
 * through GpsFixerImpl, whose filter page runs in this screen's WebView.
 */
public class TestGpxFixActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        GpsFixerImpl fixer = new GpsFixerImpl(this, webView);
        webView.post(new GpxFixRunnable(this, fixer));
    }
}
