// Stand-in for the Tencent QQ SDK's QQToken, written from the app's callers. No session is ever
// made here, so it holds nothing.
package com.tencent.connect.auth;

/**
 * Holds nothing; the SDK's QQToken carries the app id, access token and openid.
 */
public class QQToken {
}
