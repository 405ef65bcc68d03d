// Stand-in for ShareSDK's ShareSDK, written from the app's callers. Third-party sign-in through
// ShareSDK is not rebuilt: every platform it gives reports that it is not available.
package cn.sharesdk.framework;

public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
