/*
 * Sends a WeChat authorisation request to link WeChat to the account, and closes itself after
 * event 1042 arrives. attemptBindWeChat checks that WeChat is installed, sets
 * WXEntryActivity.loginMode, and sends a SendAuth request through the API object held by
 * MPlusApplication. The activity listens for 1042 from onCreate until onDestroy.
 */
package com.mitetro.mplus.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendAuth;
import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.Validator;
import com.mitetro.mplus.wxapi.WXEntryActivity;

public class BindWeChatActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private Button bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_bindwechat);
        registerEventListeners();
    }

    @Override
    protected void registerEventListeners() {
        EventCentre.getInstance().addHandler(1042, this);
    }

    @Override
    public boolean onEvent(BtMessage evt) {
        if (evt.getCode() == 1042) {
            // new Handler() binds to the calling thread's Looper, so this event must be delivered
            // on a thread that has one; the finish step runs 300 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new BindWeChatFinishRunnable(this), 300L);
        }

        // Returns true for every code, including ones it does not handle.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void applyTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        bindButton = (Button) findViewById(R.id.bind);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("绑定微信");
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        toolbar.setNavigationOnClickListener(new BindWeChatCloseListener(this));
        bindButton.setOnClickListener(new BindWeChatConfirmListener(this));
    }


    final void attemptBindWeChat() {
        if (!Validator.isWeChatInstalled(this)) {
            showToast("请安装微信后再试");
            return;
        }

        LogUtil.logDebug("BindWeChatActivity", "attemptBindWeChat");
        // A static value shared with WXEntryActivity, set before the request is sent.
        WXEntryActivity.loginMode = 65537;

        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for the user's profile information, and the state string is sent along
        // with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        MPlusApplication.wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the 1042 registration so a late event no longer reaches this activity.
        EventCentre.getInstance().removeHandler(this);
    }
}
