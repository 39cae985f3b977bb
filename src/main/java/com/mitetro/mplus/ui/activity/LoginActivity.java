/*
 * Logs a user in with an email address or phone number and a password, or starts a WeChat
 * authorization request. login checks the input through validateInput, locks the form and passes
 * this activity as the UploadCallback to LoginManager. onComplete then opens MainActivity or
 * BindPhoneActivity, while onResult shows an error toast and posts LoginResetRunnable after 500
 * ms. The email and password fields are shared: validateInput and login fill them from the edit
 * texts, onComplete reads email, and the saved-state bundle carries both across recreation.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.service.UploadCallback;
import com.mitetro.mplus.ui.widget.DeleteEditText;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.LowerCaseFilter;
import com.mitetro.mplus.util.Validator;
import com.mitetro.mplus.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements UploadCallback {
    private String password;
    private String email;
    FrameLayout rootLayout;
    private KeyboardLayoutListener keyboardListener;
    CircularProgressButton loginButton;
    DeleteEditText accountEdit;
    EditText passwordEdit;
    TextView registerText;
    TextView forgetPasswordText;
    private ImageView clearAccountButton;
    private ImageView weChatLoginButton;
    private CheckBox showPasswordCheck;
    /**
     * One watcher instance serves both input fields.
     */
    private TextWatcher textWatcher = new LoginInputWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_login);
        loadSavedCredentials();
        // On a fresh start both fields stay null, and setText(null) shows empty text.
        if (savedInstanceState != null) {
            email = savedInstanceState.getString("email");
            password = savedInstanceState.getString("pwd");
        }
        accountEdit.setText(email);
        passwordEdit.setText(password);
    }

    @Override
    protected void findProgressViews() {
        loginButton = (CircularProgressButton) findViewById(R.id.login_btn);
        accountEdit = (DeleteEditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        registerText = (TextView) findViewById(R.id.register);
        forgetPasswordText = (TextView) findViewById(R.id.forget_password);
        clearAccountButton = (ImageView) findViewById(R.id.clear_account);
        // The view with id clear_password is the one kept as weChatLoginButton and wired to
        // LoginActionListener.
        weChatLoginButton = (ImageView) findViewById(R.id.clear_password);
        showPasswordCheck = (CheckBox) findViewById(R.id.show_password);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        registerText.setOnClickListener(new RegisterClickListener(this));
        forgetPasswordText.setOnClickListener(new ResetPasswordClickListener(this));
        clearAccountButton.setOnClickListener(new EmptyClickListener(this));
        weChatLoginButton.setOnClickListener(new LoginActionListener(this));
        showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    @Override
    protected void initViews() {
        controlKeyboardLayout(loginButton);
        // Indeterminate mode makes the setProgress(50) call in login show a running spinner rather
        // than a half-filled arc.
        loginButton.setIndeterminateProgressMode(true);
        accountEdit.setFilters(new InputFilter[]{new LowerCaseFilter()});
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        // Nothing in this method enables the button again; both fields get the shared textWatcher.
        loginButton.setEnabled(false);
        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
    }

    // Opens the stored preferences; nothing is read from them.
    private void loadSavedCredentials() {
        context.getSharedPreferences("user_pwd", 0);
    }

    final void hideKeyboardAndLogin() {
        hideKeyboard();
        login();
    }

    /**
     * The account must pass Validator as an email address or a phone number, and the password must
     * be one or more letters, digits, dots, underscores or hyphens. For example, "abc_1.2" passes
     * and "abc 12" fails on the space; each failure shows a toast and focuses the field at fault.
     * As a side effect, the email and password fields are overwritten with the current input.
     */
    private boolean validateInput() {
        boolean result = false;
        email = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (Validator.isEmail(email) || Validator.isPhoneNumber(email)) {
            // An empty password would also fail the pattern below; both paths show the same toast.
            if (password.length() < 1) {
                showToast(getResources().getString(R.string.invalid_password));
                passwordEdit.requestFocus();
            } else if (!Pattern.compile("[a-zA-Z0-9._-]+").matcher(password).matches()) {
                showToast(getResources().getString(R.string.invalid_password));
                passwordEdit.requestFocus();
            } else {
                result = true;
            }
        } else {
            showToast(getResources().getString(R.string.toast_email_error));
            accountEdit.requestFocus();
        }
        return result;
    }

    private void login() {
        if (validateInput()) {
            // The fields and links are disabled before the request so the input cannot change
            // while it runs; the result comes back through onComplete or onResult.
            loginButton.setProgress(50);
            passwordEdit.setEnabled(false);
            accountEdit.setEnabled(false);
            email = accountEdit.getText().toString();
            password = passwordEdit.getText().toString();
            LogUtil.logDebug("LoginActivity", "attempt login name:" + email);
            // The account name is passed as the device token value.
            SleepDataManager.getInstance().setDeviceToken(email);
            passwordEdit.setEnabled(false);
            accountEdit.setEnabled(false);
            registerText.setEnabled(false);
            forgetPasswordText.setEnabled(false);
            LoginManager.getInstance().login(this, email, password);
        }
    }

    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onComplete() {
        // A phone-number account goes straight to MainActivity. An email account with no phone
        // number stored in UserLab goes to BindPhoneActivity with role 2, and any other email
        // account goes to MainActivity. Every path finishes this activity.
        if (Validator.isPhoneNumber(email)) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        } else if (TextUtils.isEmpty(UserLab.getInstance().getPhoneNumber())) {
            Intent bindIntent = new Intent(context, BindPhoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("role", 2);
            bindIntent.putExtras(bundle);
            startActivity(bindIntent);
            finish();
        } else {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onResult(com.network.http.response.error.HttpErrorResponse errorResponse) {
        String errorMessage = "";
        int statusCode = errorResponse.response.getStatusCode();
        try {
            // If UTF-8 decoding fails, errorMessage stays empty and the final branch below shows
            // an empty toast.
            errorMessage = new String(errorResponse.response.getData(), "utf-8");
            LogUtil.logError("LoginActivity", "status code:" + statusCode + " message:" + errorMessage);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Status 404 gives the busy message; 205, 210 and 211 give the invalid account or password
        // message; any other status shows the raw response body.
        if (statusCode == 404) {
            showToast(getResources().getString(R.string.toast_server_busy));
        } else if (statusCode == 211 || statusCode == 210 || statusCode == 205) {
            showToast(getString(R.string.invalid_account_or_passord));
        } else {
            showToast(errorMessage);
        }
        // Runs 500 ms later on the Handler of the calling thread.
        new Handler().postDelayed(new LoginResetRunnable(this), 500);
    }

    public void controlKeyboardLayout(View mainView) {
        // Removes the previous listener so that repeated calls leave exactly one attached to the
        // root layout.
        if (keyboardListener != null) {
            rootLayout.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(keyboardListener);
        }

        keyboardListener = new KeyboardLayoutListener(this, mainView);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    final void attemptWeChatLogin() {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!Validator.isWeChatInstalled(this)) {
            showToast("请安装微信后再试");
        } else {
            LogUtil.logDebug("LoginActivity", "attemptWeChatAuth");
            WXEntryActivity.loginMode = 65536;
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is the WeChat OAuth scope that asks for the user's profile; the
            // state value is returned with the reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            MPlusApplication.wxApi.sendReq(req);
        }
    }
}
