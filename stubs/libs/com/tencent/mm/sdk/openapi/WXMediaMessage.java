// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXMediaMessage (not served by any registry).
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
    public String description;
    public Object mediaObject;
}
