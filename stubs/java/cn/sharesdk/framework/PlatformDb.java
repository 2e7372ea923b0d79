// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: no share or sign-in service is
// reachable here, so every share and authorization answers "cancelled".
// The account a platform signed in with. Nothing signs in here, so it holds no account.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    void clear() {
        values.clear();
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }
}
