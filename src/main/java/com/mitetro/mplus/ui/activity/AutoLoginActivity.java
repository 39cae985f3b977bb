/*
 * Runs an automatic sign-in from credentials saved in the "user_pwd" preferences and then routes
 * to the next screen. onCreate reads the stored login type. WeChat users go through
 * LoginManager.checkOpenIdExists with the saved openId, and everyone else goes through
 * LoginManager.login with email and password, with this activity passed as the UploadCallback.
 * Meanwhile an AutoLoginTask loads the saved user's avatar into the header image. onComplete picks
 * MainActivity or BindPhoneActivity, and onResult falls back to LoginActivity.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.service.UploadCallback;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.Validator;

import java.io.UnsupportedEncodingException;

public class AutoLoginActivity extends BaseActivity implements UploadCallback {
    private String email;
    private String password;
    private String openId;
    private boolean weChatLogin;
    /**
     * Kept so onDestroy can cancel the avatar load.
     */
    private AsyncTask loadTask;
    private CircleImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_welcome);
        LogUtil.logDebug("AutoLoginActivity", "onCreate");

        // Fills email, password and openId only when LoginManager.isAutoLogin allows it; otherwise
        // the three fields stay null.
        loadSavedCredentials();

        SharedPreferences sp = getSharedPreferences("user_pwd", 0);
        String platformType = sp.getString("loginType", null);

        // Calling equalsIgnoreCase on the constant tolerates a missing loginType. If the type is
        // not WeChat and either credential is empty, no login starts here and the screen stays
        // open.
        if ("weChat".equalsIgnoreCase(platformType)) {
            weChatLogin = true;
            loginWithWeChat();
        }
        else if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            LoginManager.getInstance().login(this, email, password);
        }

        // This is the same preferences file as above, reached through the application instance.
        SharedPreferences sp1 = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        String userId = sp1.getString("getImageUserId", null);

        if (!TextUtils.isEmpty(userId))
            loadAvatar(userId);
    }

    @Override
    protected void findProgressViews() {
        avatarView = (CircleImageView) findViewById(R.id.user_head);
    }

    private void loadAvatar(String userId) {
        loadTask = new AutoLoginTask(this).execute(userId);
    }

    /**
     * Package-private so the loading task can hand its result back. A null model or an empty image
     * string leaves the view unchanged.
     */
    void showAvatar(UserModel model) {
        if (model != null) {
            String imageStr = model.getImageData();
            if (!TextUtils.isEmpty(imageStr)) {
                // The first 22 characters are dropped before Base64 decoding, so the stored string
                // must have at least 22 characters.
                byte[] b = Base64.decode(imageStr.substring(22), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) stops the avatar load and interrupts its thread if it is still running.
        if (loadTask != null)
            loadTask.cancel(true);
    }

    private void loadSavedCredentials() {
        if (LoginManager.isAutoLogin(context)) {
            SharedPreferences sp = getSharedPreferences("user_pwd", 0);
            email = sp.getString("email", "");
            password = sp.getString("password", "");
            openId = sp.getString("openId", "");
        }
    }

    private void loginWithWeChat() {
        // openId is null here if auto-login was off when the credentials were loaded.
        LoginManager.getInstance().checkOpenIdExists(this, openId, new AutoLoginFailureCallback(this));
    }

    @Override
    public void onComplete() {
        // WeChat logins, and email logins whose email passes the phone-number check, go straight
        // to MainActivity. Other accounts go to BindPhoneActivity with role 2 when UserLab has no
        // phone number, and to MainActivity otherwise.
        if (!weChatLogin) {
            if (Validator.isPhoneNumber(email)) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
            else {
                String phoneNumber = UserLab.getInstance().getPhoneNumber();

                if (TextUtils.isEmpty(phoneNumber)) {
                    Intent intent = new Intent(context, BindPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    // Role 2 makes BindPhoneActivity show its skip option.
                    bundle.putInt("role", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                else {
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            }
        }
        else {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onResult(com.network.http.response.error.HttpErrorResponse response) {
        try {
            LogUtil.logError(
                    "AutoLoginActivity",
                    "status code:" + response.response.getStatusCode() + " message:" +
                    	new String(response.response.getData(), "utf-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showToast("自动登录出错，请手动登录...");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
