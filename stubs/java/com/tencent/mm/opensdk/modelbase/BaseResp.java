// Stand-in for the WeChat opensdk's BaseResp, written from the app's callers. WeChat is not
// rebuilt, so no response is ever made.
package com.tencent.mm.opensdk.modelbase;

/**
 * Only errCode; the SDK's BaseResp also has errStr, transaction and openId.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
