// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.BaseReq (not served by any registry).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    /** 1 send auth, 3 get message from WeChat, 4 show message from WeChat. */
    public abstract int getType();
}
