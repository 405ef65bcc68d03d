// Stand-in for the WeChat opensdk's BaseReq, written from the app's callers. WeChat is not
// rebuilt: no request ever reaches it.
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty; the SDK's BaseReq has transaction and openId fields and getType.
 */
public abstract class BaseReq {
}
