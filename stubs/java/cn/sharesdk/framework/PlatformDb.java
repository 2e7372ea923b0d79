// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: no share or sign-in service is
// reachable here, so a sign-in is allowed at once with an account of this phone, and a share is done.
// The account a platform signed in with: id, name and gender (no picture).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    void put(String userId, String nickname, String gender) {
        values.put("userID", userId);
        values.put("nickname", nickname);
        values.put("gender", gender);
        values.put("icon", "");
    }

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
