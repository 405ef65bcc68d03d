// Stand-in for the WeChat opensdk's ConstantsAPI, written from the app's callers.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
