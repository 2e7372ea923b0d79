package cn.zalvelio.www.ezonrunning.dfu;

import android.app.Activity;

import cn.zalvelio.www.ezonrunning.ui.SplashActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The app's Nordic DFU service, which OtaUpdateHelper starts to update a watch's firmware. A tap
 * on its progress notification opens the app.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return SplashActivity.class;
    }
}
