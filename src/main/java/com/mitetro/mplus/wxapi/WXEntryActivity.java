/*
 * Receives WeChat SDK callbacks and drives login or account binding through a chain of HTTP
 * requests. onCreate and onNewIntent hand each incoming intent to the SDK, which calls onReq or
 * onResp. A successful auth response starts the token exchange, and the callback classes then call
 * fetchUserInfo, dispatchLogin, checkOpenIdBound and bindOpenId on this activity in turn. The
 * static loginMode selects the login path or the binding path. Each request kind keeps its
 * RequestHandle in its own field, so repeating a step cancels that step's earlier request first.
 */
package com.mitetro.mplus.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.network.http.request.RequestHandle;
import com.network.http.response.error.HttpErrorResponse;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtEmptyMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.model.WeChatUserInfoModel;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.service.UploadCallback;
import com.mitetro.mplus.ui.activity.BaseActivity;
import com.mitetro.mplus.ui.activity.MainActivity;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, UploadCallback {

    private IWXAPI wxApi;
    /**
     * Read only in dispatchLogin: 65536 selects WeChat login and 65537 binding to the current
     * account. Any other value makes dispatchLogin do nothing.
     */
    public static int loginMode;

    private RequestHandle tokenRequest;
    private RequestHandle userInfoRequest;
    private RequestHandle openIdRequest;
    private RequestHandle bindRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_entry_layout);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The SDK parses the launching intent and calls back onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest intent, because a reused instance
        // would otherwise still return the intent it was first started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Request types other than 3 and 4 are ignored. Type 4 is cast to ShowMessageFromWX.Req.
        switch(req.getType()) {
            case 3:
                handleWxLaunch();
                break;
            case 4:
                describeShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A successful response is assumed to be a SendAuth.Resp. Its token field is what
                // gets exchanged for an access token and openId.
                String accessToken = ((SendAuth.Resp)resp).token;
                loginWithToken(accessToken);
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Each non-OK code ends the flow: the activity closes and a long toast reports a
                // cancel, a denial or a generic failure.
                finish();
                Toast.makeText(this, R.string.wechat_cancel, Toast.LENGTH_LONG).show();
                return;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                Toast.makeText(this, R.string.wechat_denied, Toast.LENGTH_LONG).show();
                return;
            default:
                finish();
                Toast.makeText(this, R.string.wechat_auth_fialed, Toast.LENGTH_LONG).show();
                return;
        }
    }

    private void loginWithToken(String token) {
        // An empty token is ignored, which leaves the activity open without starting a request.
        if (!TextUtils.isEmpty(token)) {
            // Any earlier exchange is cancelled before its handle is overwritten, so the field
            // only ever refers to the latest one.
            if (tokenRequest != null) {
                tokenRequest.cancel(true);
            }
            tokenRequest = HttpApiImpl.getInstance().getWeixinAccessToken(token, new LoginCallback(this));
        }
    }

    /**
     * Used by LoginCallback and by onResult for a non-404 error: closes the activity and shows a
     * short toast.
     */
    final void showAuthFailed() {
        finish();
        Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Parameter order here is token then openId, but UserInfoCallback is built with openId then
     * token and passes them back to dispatchLogin in that order.
     */
    void fetchUserInfo(String token, String openId) {
        if (userInfoRequest != null) {
            userInfoRequest.cancel(true);
        }
        userInfoRequest = HttpApiImpl.getInstance().getWeixinUserInfo(token, openId, new UserInfoCallback(this, openId, token));
    }

    void dispatchLogin(String openId, String token, WeChatUserInfoModel userInfo) {
        // login with WeChat
        if (loginMode == 65536) {
            // For login, LoginManager checks the openId and reports to BindPhoneRedirect, which
            // opens the phone-binding screen with the WeChat profile when its onFinished is
            // called.
            LoginManager.getInstance().checkOpenIdExists(this, openId, new BindPhoneRedirect(this, openId, token, userInfo));
        // bind WeChat to the current account
        } else if (loginMode == 65537) {
           checkOpenIdBound(openId);
        }
    }

    private void checkOpenIdBound(String openId) {
        if (openIdRequest != null) {
            openIdRequest.cancel(true);
        }
        // The reply goes to OpenIdCheckCallback, which either reports an existing binding or calls
        // bindOpenId.
        openIdRequest = HttpApiImpl.getInstance().queryUserByOpenId(openId, false, new OpenIdCheckCallback(this, openId));
    }

    void handleBindError(HttpErrorResponse errorResponse) {
        // Assumes the error carries a response. The body bytes are decoded as UTF-8 only for the
        // error log.
        int statusCode = errorResponse.response.getStatusCode();
        try {
            LogUtil.logError("WXEntryActivity", "status code:" + statusCode +
                    " message:" + new String(errorResponse.response.getData(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this catch exists only because the
            // String constructor declares the checked exception.
            e.printStackTrace();
        }
        // A 404 is shown as the not-registered message and any other status as a bind failure;
        // both branches close the activity.
        if (statusCode == 404) {
            finish();
            showToast(getResources().getString(R.string.login_not_register_tips));
        } else {
            finish();
            Toast.makeText(this, "微信绑定失败", Toast.LENGTH_SHORT).show();
        }
    }

    final void bindOpenId(String openId) {
        if (bindRequest != null) {
            bindRequest.cancel(true);
        }
        // Without a stored session token no bind is attempted and the activity just closes. The
        // earlier bindRequest has already been cancelled either way.
        if (TextUtils.isEmpty(UserLab.getInstance().getToken())) {
            finish();
            return;
        }
        // The reply goes to BindCallback, which either saves the openId locally and calls
        // onBindSucceeded, or calls handleBindError.
        bindRequest = HttpApiImpl.getInstance().updateUserProfile(UserLab.getInstance().getUserId(),
                null, openId, UserLab.getInstance().getToken(), null, new BindCallback(this, openId));
    }

    final void onBindSucceeded(String message) {
        // Reached both from a fresh bind and from an openId that is already bound. It posts event
        // 1042 with an empty message and sets result code 65538 for the caller. Then it closes the
        // activity and shows the given message.
        EventCentre.getInstance().attachEvent(1042, new BtEmptyMsg());
        setResult(65538, new Intent());
        finish();
        showToast(message);
    }

    private void handleWxLaunch() {

    }

    private void describeShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage message = req.message;
        // The cast assumes the shown message's media object is a WXAppExtendObject; anything else
        // throws ClassCastException.
        WXAppExtendObject extendObject = (WXAppExtendObject) message.mediaObject;

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("description: ").append(message.description).append("\n");
        stringBuffer.append("extInfo: ").append(extendObject.extInfo).append("\n");
        stringBuffer.append("filePath: ").append(extendObject.filePath);

    }

    /**
     * UploadCallback success: opens MainActivity and closes this activity.
     */
    @Override
    public void onComplete() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * UploadCallback failure: same logging and 404 handling as handleBindError, but a non-404
     * status is reported as an authorization failure through showAuthFailed.
     */
    @Override
    public void onResult(HttpErrorResponse errorResponse) {
       int statusCode = errorResponse.response.getStatusCode();
        try {
            LogUtil.logError("WXEntryActivity", "status code:" + statusCode +
                    " message:" + new String(errorResponse.response.getData(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (statusCode == 404) {
            finish();
            showToast(getResources().getString(R.string.login_not_register_tips));
        } else {
            showAuthFailed();
        }
    }

}
