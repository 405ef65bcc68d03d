// Stand-in for ShareSDK's PlatformDb, written from the app's callers. It holds the platform's user
// only when a test has given one (ShareSDK.setUserForTest); the token is set once that user is
// authorised.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    private final String userId;
    private final String userName;
    private final String userGender;
    private final String userIcon;
    String token;

    PlatformDb(String platformName, String userId, String userName, String userGender, String userIcon) {
        this.platformName = platformName;
        this.userId = userId;
        this.userName = userName;
        this.userGender = userGender;
        this.userIcon = userIcon;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
