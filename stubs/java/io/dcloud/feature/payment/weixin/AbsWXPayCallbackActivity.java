// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// The activity WeChat opens with a payment result. No WeChat runs here, so no payment is made: it
// closes at once.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
