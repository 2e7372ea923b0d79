// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: no share or sign-in service is
// reachable here, so every share and authorization answers "cancelled".
// The platform's name, as ShareSDK.getPlatform takes it.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook {
    public static final String NAME = "Facebook";

    /** Share parameters for this platform. */
    public static class ShareParams extends Platform.ShareParams {
    }
}
