// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAppExtendObject (not served by any registry).
package com.tencent.mm.sdk.openapi;

public final class WXAppExtendObject {
    public String extInfo;
    public String filePath;
}
