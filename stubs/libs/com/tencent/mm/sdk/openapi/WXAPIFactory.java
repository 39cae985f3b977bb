// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not served by any registry).
// Its IWXAPI answers a SendAuth.Req the way the WeChat app does: it starts the app's
// .wxapi.WXEntryActivity with a SendAuth.Resp (ERR_OK and a fresh auth code).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;

public class WXAPIFactory {
    private static final String KEY_TYPE = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_TOKEN = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = appId.equals(id);
                return registered;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // WeChat answers only registered apps, and only auth requests are sent here.
                if (!registered || !(req instanceof SendAuth.Req)) {
                    return false;
                }
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                StringBuilder code = new StringBuilder();
                for (byte b : bytes) {
                    code.append(String.format("%02x", b & 0xff));
                }
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(KEY_TYPE, SendAuth.TYPE);
                intent.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                intent.putExtra(KEY_TOKEN, code.toString());
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getIntExtra(KEY_TYPE, 0) != SendAuth.TYPE) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, 0);
                resp.token = intent.getStringExtra(KEY_TOKEN);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
