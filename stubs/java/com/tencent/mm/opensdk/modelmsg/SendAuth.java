// Stand-in for the WeChat opensdk's SendAuth, written from the app's callers (only the type of a
// field the app never uses).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    /**
     * No scope or state fields, which the SDK's SendAuth.Req carries.
     */
    public static class Req extends BaseReq {
    }
}
