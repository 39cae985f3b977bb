package com.mitetro.mplus;

import android.app.Application;
import android.content.Context;

import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.ftp.FtpTaskManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MPlusApplication extends Application {
    private static MPlusApplication instance;
    public static IWXAPI wxApi;

    public static MPlusApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // their Handlers bind to the main looper here, before any worker thread uses them
        EventCentre.getInstance();
        FtpTaskManager.getInstance();
        // restores a saved login into SleepDataManager and HttpApiImpl
        UserLab.getInstance();
    }
}
