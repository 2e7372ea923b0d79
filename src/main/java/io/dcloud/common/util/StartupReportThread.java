/*
 * A background thread that waits briefly, then builds a startup statistics URL from app, device
 * and launch details and sends it with UrlSender. All inputs are fixed when the thread is created
 * and are read once in run.
 */
package io.dcloud.common.util;

import android.content.Intent;
import android.text.TextUtils;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.format.DeviceInfo2;
import io.dcloud.format.ServerConfig;

final class StartupReportThread extends Thread {
    StartupReportThread(String appName, IApp app, int startType, int shortcutFlag, boolean scpEnabled, boolean scrEnabled, boolean scsEnabled) {
        this.appName = appName;
        this.app = app;
        this.startType = startType;
        this.shortcutFlag = shortcutFlag;
        this.extended = scpEnabled;
        this.scrEnabled = scrEnabled;
        this.scsEnabled = scsEnabled;
    }

    public void run() {
        String name = this.appName;
        try {
            // Waits two seconds before reporting; an interrupt only prints the trace, and the
            // report still goes out.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            // An empty or null appName falls back to the app's own name for the position and
            // shortcut lookups.
            name = this.app.getAppName();
        }

        int position_start = AppLauncher.getStartPosition(this.app.getActivity(), name);
        Intent intent = this.app.getActivity().getIntent();
        this.app.getSplash();
        String intentData = DeviceInfo2.getIntentData(intent);
        String jsonparam = DeviceInfo2.buildParams(this.app.getActivity(), this.app.getAppId(), IntentUtil.getLaunchInfo(this.app.getActivity().getIntent()), intentData);
        String content = ServerConfig.getBaseUrl() + "collect/startup?s=" + this.startType + "&" + jsonparam + "&romv=" + DeviceInfo2.getRomVersion() + "&scf=" + this.shortcutFlag + "&scp=" + position_start + "&v=" + StatisticsUtil.getVersion(this.app.getSplash());
        // When extended is set, the report carries the two flags as 1 or 0, so scrEnabled true and
        // scsEnabled false append &scr=1&scs=0; otherwise it carries the shortcut state.
        if (this.extended) {
            content += "&scr=" + (this.scrEnabled ? 1 : 0) + "&scs=" + (this.scsEnabled ? 1 : 0);
        } else {
            String sc = ShortcutHelper.getShortcutState(this.app.getActivity(), name);
            if ("short_cut_existing".equals(sc)) {
                sc = "s";
            } else if ("short_cut_none".equals(sc)) {
                sc = "n";
            } else {
                // Any other state, including null, maps to u.
                sc = "u";
            }
            content += "&sc=" + sc ;
        }
        try {
            UrlSender.send(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final String appName;
    final IApp app;
    final int startType;
    final int shortcutFlag;
    final boolean extended;
    final boolean scrEnabled;
    final boolean scsEnabled;
}
