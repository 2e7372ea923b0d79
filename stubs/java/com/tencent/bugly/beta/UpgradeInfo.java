// Stand-in for Tencent Bugly (com.tencent.bugly), which no registry serves. No upgrade server is
// reachable here: an upgrade check finds no update.
// An upgrade offered by the server.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int versionCode;
}
