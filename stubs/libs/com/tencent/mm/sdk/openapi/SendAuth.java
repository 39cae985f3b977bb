// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.SendAuth (not served by any registry).
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** The auth code the app trades for an access token. */
        public String token;
    }
}
