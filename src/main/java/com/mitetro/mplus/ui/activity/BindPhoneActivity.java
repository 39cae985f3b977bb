/*
 * Binds a mobile number to the account with an SMS code, either during WeChat sign-up or for an
 * existing user. The role field picks the flow: 1 when an openId extra is present, the value of a
 * role extra if one is given, and 0 otherwise. Sending a code first looks up the account by
 * number, and startCountdown runs a 60-second countdown that ticks each second. Submitting either
 * registers through the openId or verifies the SMS code. Each request keeps its RequestHandle and
 * cancels the earlier one in the same field; the later-step methods are package-visible, and the
 * callback objects receive this activity.
 */
package com.mitetro.mplus.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.service.UploadCallback;
import com.mitetro.mplus.ui.widget.DeleteEditText;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.Validator;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class BindPhoneActivity extends BaseActivity implements UploadCallback {
    private TextView titleView;
    private TextView skipView;
    private Toolbar toolbar;
    DeleteEditText phoneInput;
    EditText codeInput;
    Button sendCodeButton;
    Button nextButton;
    String phone;
    String code;
    String openId;
    /**
     * 0 by default; initViews sets it to 1 or reads it from the role extra, and submitPhone uses
     * it to choose the flow.
     */
    int role = 0;
    private com.network.http.request.RequestHandle sendCodeRequest;
    /**
     * One watcher listens to both the phone field and the code field.
     */
    private TextWatcher textWatcher = new PhoneTextWatcher(this);
    private com.network.http.request.RequestHandle bindWeChatRequest;
    private com.network.http.request.RequestHandle verifyRequest;
    private com.network.http.request.RequestHandle bindRequest;
    private com.network.http.request.RequestHandle checkRegisteredRequest;
    private com.network.http.request.RequestHandle smsRequest;
    private SmsCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_bindphone);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void applyTranslucentStatusBar() {
        // Below KitKat the window is left unchanged.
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
        skipView = (TextView) toolbar.findViewById(R.id.skip);
        phoneInput = (DeleteEditText) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.code);
        sendCodeButton = (Button) findViewById(R.id.sendcode);
        nextButton = (Button) findViewById(R.id.next);
    }

    @Override
    protected void initViews() {
        super.initViews();

        skipView.setText("跳过");
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);

        Intent intent = getIntent();

        // An openId extra takes precedence over a role extra, and only roles 1 and 2 make the skip
        // view visible.
        if (intent != null && intent.hasExtra("openId")) {
            openId = getIntent().getStringExtra("openId");
            role = 1;
            titleView.setText("绑定手机");
            skipView.setVisibility(View.VISIBLE);
        }
        else if (intent != null && intent.hasExtra("role")) {
            // getIntExtra gives -1 if the extra does not hold an int.
            role = getIntent().getIntExtra("role", -1);
            titleView.setText("绑定手机");

            if (role == 2) {
                skipView.setVisibility(View.VISIBLE);
            }
        }
        else {
            titleView.setText("绑定手机");
            skipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        toolbar.setNavigationOnClickListener(new BindPhoneFinishListener(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        nextButton.setOnClickListener(new SubmitClickListener(this));
        skipView.setOnClickListener(new NextStepClickListener(this));
    }

    void submitPhone(boolean bindPhone) {
        // In the WeChat flow with bindPhone false, registration goes ahead without checking the
        // inputs; every other case validates first.
        if (!bindPhone && role == 1) {
            showProgressDialog("正在提交");
            bindWithOpenId(openId, bindPhone);
        }
        else if (validateInput()) {
            showProgressDialog("正在提交");

            // openId is read from the intent again before registering.
            if (role == 1) {// 微信流程
                openId = getIntent().getStringExtra("openId");
                bindWithOpenId(openId, bindPhone);
            }
            else if (role == 0 || role == 2) {
                verifyAndBind();
            }
        }
    }

    void onSendCodeError(com.network.http.response.error.HttpErrorResponse response) {
        dismissProgressDialog();
        int status = response.response.getStatusCode();
        String str = "";

        try {
            str = new String(response.response.getData(), "utf-8");
            LogUtil.logError("BindPhoneActivity", "requestSmsCode status code:" + status + " message:" + str);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Status 404 shows the timeout message; any other status shows the server's body text.
        if (status == 404) {
            showToast(getResources().getString(R.string.connect_time_out));
        }
        else {
            showToast(str);
        }
    }

    private boolean validateInput() {
        // Stores the trimmed phone and code in the fields that the later requests read.
        phone = phoneInput.getText().toString().trim();
        code = codeInput.getText().toString().trim();

        if (!Validator.isPhoneNumber(phone)) {
            showToast(getResources().getString(R.string.phone_error));
            phoneInput.requestFocus();
            return false;
        }

        // The code check uses the untrimmed text, which must have at least 6 characters and pass
        // Validator.isNumeric.
        if (codeInput.getText().length() < 6 || !Validator.isNumeric(codeInput.getText().toString())) {
            showToast("验证码为6位数字");
            codeInput.requestFocus();
            return false;
        }

        return true;
    }

    final void onSendCodeClicked() {
        if (validatePhone()) {
            // Disabled and greyed at once, so repeated taps send nothing more while the request
            // runs.
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(getResources().getColor(R.color.green_text_not_allowed));

            requestSmsCode(phone);
        }
    }

    private boolean validatePhone() {
        phone = phoneInput.getText().toString().trim();

        if (!Validator.isPhoneNumber(phone)) {
            showToast(getResources().getString(R.string.phone_error));
            return false;
        }

        return true;
    }

    private void requestSmsCode(String phoneNum) {
        if (sendCodeRequest != null) {
            sendCodeRequest.cancel(true);
        }

        // Sends no SMS itself: it looks up the account by mobile number, and SmsCheckCallback
        // carries the number on to the next step.
        sendCodeRequest = HttpApiImpl.getInstance().queryUserByMobile(
                phoneNum, null, false, new SmsCheckCallback(this, phoneNum));
    }

    final void requestSmsCodeWithCallback(String phoneNum) {
        if (smsRequest != null) {
            smsRequest.cancel(true);
        }

        // smsRequest is a separate handle from sendCodeRequest, so the lookup and the SMS request
        // are cancelled independently.
        smsRequest = HttpApiImpl.getInstance().requestSmsCode(phoneNum, new SmsRequestCallback(this));
    }

    final void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in total at a 1000 ms interval gives 60 ticks, and any previous timer is
        // cancelled first so only one runs.
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops together with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void verifyAndBind() {
        if (verifyRequest != null)
            verifyRequest.cancel(true);

        // verifyRequest is shared with verifyPhoneCode, so starting either one cancels the other.
        verifyRequest = HttpApiImpl.getInstance().verifySmsCode(phone, code, new CreateUserCallback(this));
    }

    final void checkPhoneRegistered() {
        if (bindRequest != null) {
            bindRequest.cancel(true);
        }

        // Without a token nothing is sent, although any earlier bindRequest has already been
        // cancelled; updatePhoneNumber shares this same handle.
        if (!TextUtils.isEmpty(UserLab.getInstance().getToken())) {
            bindRequest = HttpApiImpl.getInstance().updateUserProfile(
                    UserLab.getInstance().getUserId(), phone, null, UserLab.getInstance().getToken(), null, new BindPhoneRequestCallback(this));
        }
    }

    private void bindWithOpenId(String openId, boolean bindPhone) {
        // The username is the current time in milliseconds as decimal text, and the password is a
        // random UUID.
        long phoneMili = System.currentTimeMillis();
        String username = String.valueOf(phoneMili);

        HttpApiImpl.getInstance().signUpByUsername(
                username, UUID.randomUUID().toString(), openId, new WeChatRegisterCallback(this, bindPhone, openId));
    }

    final void loadHeadImage(String url, String nickname, String mGender, String openId) {
        // A new client is made per call, and HeadImageResponseHandler is given the gender,
        // nickname and openId for its follow-up.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new HeadImageResponseHandler(this, mGender, nickname, openId));
    }

    final void saveWeChatProfile(String nickname, String mGender, final String imageStr, final String openId) {
        if (bindWeChatRequest != null)
            bindWeChatRequest.cancel(true);

        // Only the user id, name, sex and image data are set on the request model.
        UserModel request = new UserModel();
        request.setUserId(UserLab.getInstance().getUserId());
        request.setName(nickname);
        request.setSex(mGender);
        request.setImageData(imageStr);

        bindWeChatRequest = HttpApiImpl.getInstance().saveProfile(request, new CreateUserInfoCallback(this, openId));
    }

    final void verifyPhoneCode() {
        if (verifyRequest != null)
            verifyRequest.cancel(true);

        verifyRequest = HttpApiImpl.getInstance().verifySmsCode(phone, code, new BindPhoneStepCallback(this));
    }

    final void updatePhoneNumber() {
        if (bindRequest != null)
            bindRequest.cancel(true);

        if (!TextUtils.isEmpty(UserLab.getInstance().getToken())) {
            bindRequest = HttpApiImpl.getInstance().updateUserProfile(
                    UserLab.getInstance().getUserId(),
                    phone,
                    null,
                    UserLab.getInstance().getToken(),
                    null,
                    new BindPhoneLayoutCallback(this));
        }
    }

    void checkPhoneExists(String msg, String openId) {
        if (checkRegisteredRequest != null) {
            checkRegisteredRequest.cancel(true);
        }

        checkRegisteredRequest = HttpApiImpl.getInstance().updateUserProfile(
                UserLab.getInstance().getUserId(), null, null, UserLab.getInstance().getToken(), "has", new BindResultCallback(this, msg, openId));
    }

    final void loadWeChatUserInfo(String openId) {
        LoginManager.getInstance().checkOpenIdExists(this, openId, new LoginFailedListener(this));
    }

    @Override
    public void onComplete() {
        // A successful result moves on to editing the user profile.
        startActivity(new Intent(this, UserInfoEditActivity.class));
        finish();
    }

    @Override
    public void onResult(com.network.http.response.error.HttpErrorResponse response) {
        int status = response.response.getStatusCode();

        try {
            LogUtil.logError("BindPhoneActivity", "status code:" + status + " message:" + new String(response.response.getData(), "utf-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A 404 gets the timeout message and any other status a login-failure toast; the screen
        // closes in both cases.
        if (status == 404) {
            finish();
            showToast(getResources().getString(R.string.connect_time_out));
        }
        else {
            LogUtil.logDebug("BindPhoneActivity", "on login failure");
            finish();
            showToast("登录失败");
        }
    }
}
