// Stand-in for ShareSDK's ShareSDK, written from the app's callers. Third-party sign-in through
// ShareSDK is not rebuilt: every platform it gives reports that it is not available, unless a
// test's own call has given that platform a user.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, PlatformDb> testUsers = new HashMap<>();

    private ShareSDK() {
    }

    /**
     * Never gives null here, unlike ShareSDK, which returns null for a name it has no platform
     * for.
     */
    public static Platform getPlatform(String name) {
        PlatformDb user = testUsers.get(name);
        return new Platform(name, user != null ? user : new PlatformDb(name, null, null, null, null));
    }

    /** Test switch: sign-in on this platform hands on the given user; a null userId takes it back. */
    public static void setUserForTest(String platformName, String userId, String userName, String gender, String icon) {
        if (userId == null) {
            testUsers.remove(platformName);
        } else {
            testUsers.put(platformName, new PlatformDb(platformName, userId, userName, gender, icon));
        }
    }
}
