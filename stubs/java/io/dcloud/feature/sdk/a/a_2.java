// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// The view shown while a mini app starts, and its removal.
package io.dcloud.feature.sdk.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface a_2 {
    View getSplashView(Context context, String appId);

    void onCloseSplash(ViewGroup parent);
}
