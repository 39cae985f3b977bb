/*
 * Signs up a new account from a phone number, an SMS code and a password, and gets the outcome
 * through the UploadCallback methods. The register button starts disabled, and one TextWatcher is
 * shared by all three inputs. A get-code click checks the phone, greys out the button and starts a
 * lookup by mobile number whose callback receives the number. submitRegister validates the form,
 * locks the inputs, shows a progress dialog and hands the values to LoginManager. On success,
 * onComplete opens UserInfoEditActivity and closes this screen; on error, onResult shows a toast
 * and posts EnableFieldsRunnable after 500 ms.
 */
package com.mitetro.mplus.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.service.UploadCallback;
import com.mitetro.mplus.ui.widget.DeleteEditText;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.Validator;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements UploadCallback {

    DeleteEditText phoneEdit;
    EditText codeEdit;
    EditText passwordEdit;
    Button getCodeButton;
    /**
     * Holds only the request made by requestVoiceCode. Each new call cancels the previous one.
     */
    private com.network.http.request.RequestHandle sendCodeRequest;
    private com.network.http.request.RequestHandle registerRequest;
    private Toolbar toolbar;
    private TextView titleText;
    private CheckBox agreeCheckBox;
    Button registerButton;
    String verifyCode;
    String password;
    String phoneNumber;
    private TextWatcher inputWatcher = new RegisterTextWatcher(this);
    /**
     * Replaced by each startCountdown call and cancelled in onDestroy.
     */
    private SmsCountDownTimer2 countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_register);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void applyTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat). Older devices keep the normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.textView_title_toolbar);
        phoneEdit = (DeleteEditText) this.findViewById(R.id.edit_phone);
        codeEdit = (EditText) this.findViewById(R.id.edit_code);
        getCodeButton = (Button) this.findViewById(R.id.btn_get_code);
        passwordEdit = (EditText) this.findViewById(R.id.edit_password);
        registerButton = (Button) this.findViewById(R.id.btn_register);
        agreeCheckBox = (CheckBox) this.findViewById(R.id.checkbox_agree);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("注册账号");
        // Starts disabled; the shared inputWatcher is attached to all three fields right after.
        registerButton.setEnabled(false);
        phoneEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
        passwordEdit.setOnEditorActionListener(new ImeDoneListener(this));
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        getCodeButton.setOnClickListener(new RegisterClickListener2(this));
        registerButton.setOnClickListener(new SubmitClickListener2(this));
        agreeCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener2(this));
    }

    public void hideKeyboard() {
        // With no focused view, nothing happens.
        View view = this.getCurrentFocus();
        // 隐藏软键盘
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void submitRegister() {

        // The keyboard is hidden even when validation then fails.
        hideKeyboard();

        if (!validateForm()) {
            return;
        }

        // The inputs are locked before the request is sent. This method never re-enables them
        // itself.
        passwordEdit.setEnabled(false);
        phoneEdit.setEnabled(false);
        codeEdit.setEnabled(false);
        // phoneNumber is read again here without trim, replacing the trimmed value validateForm
        // stored.
        phoneNumber = phoneEdit.getText().toString();
        verifyCode = codeEdit.getText().toString();
        password = passwordEdit.getText().toString();
        showProgressDialog("正在注册");
        LoginManager.getInstance().register(RegisterActivity.this,phoneNumber,password,verifyCode);
    }

    private boolean checkPhoneInput() {
        phoneNumber = phoneEdit.getText().toString().trim();
        // Also stores the trimmed number in phoneNumber, which onGetCodeClick then passes on.
        if (!Validator.isPhoneNumber(phoneNumber)) {
            showToast(getResources().getString(R.string.hint_wrong_phone));
            return false;
        }
        return true;
    }

    final void onGetCodeClick() {

        if (!checkPhoneInput()) return;

        // The button is disabled and shown in the caption color before the request. It is not
        // re-enabled in this class.
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.caption));
        requestSmsCode(phoneNumber);
    }

    private void requestSmsCode(String phoneNumber) {

        // Any earlier query held in registerRequest gets cancel(true) before the field is replaced.
        if (registerRequest != null) {
            registerRequest.cancel(true);
        }

        // The lookup's result goes to CheckPhoneResponseCallback, which is given this activity and
        // the number.
        registerRequest = HttpApiImpl.getInstance().queryUserByMobile(phoneNumber, null, false, new CheckPhoneResponseCallback(this, phoneNumber));

    }

    final void requestVoiceCode(String phoneNumber) {
        // Cancels any earlier request still held in sendCodeRequest before requestSmsCode replaces
        // it.
        if (sendCodeRequest != null) {
            sendCodeRequest.cancel(true);
        }

        sendCodeRequest = HttpApiImpl.getInstance().requestSmsCode(phoneNumber, new SmsCodeResponseCallback(this));
    }

    final void startCountdown() {
        if (countDownTimer != null) {
            // Any running timer is cancelled first, so two countdowns never overlap.
            countDownTimer.cancel();
        }
        // Built with 60000 ms in total and 1000 ms steps.
        countDownTimer = new SmsCountDownTimer2(this, 60000L, 1000L);
        countDownTimer.start();
    }


    private boolean validateForm() {
        // A null or wrong number stops validation at the first failing field, which takes focus.
        phoneNumber = phoneEdit.getText().toString().trim();
        if (!Validator.isPhoneNumber(phoneNumber)) {
            showToast(getResources().getString(R.string.hint_wrong_phone));
            phoneEdit.requestFocus();
            return false;
        }

        // The code must be at least 6 characters long and must pass Validator.isNumeric.
        if (codeEdit.getText().length() < 6 || !Validator.isNumeric(codeEdit.getText().toString())) {
            showToast("验证码为6位数字");
            codeEdit.requestFocus();
            return false;
        }

        // The length is checked first, so a short password gets the same message as one with bad
        // characters.
        if (passwordEdit.getText().toString().length() < 6) {
            showToast(getResources().getString(R.string.hint_wrong_password));
            passwordEdit.requestFocus();
            return false;
        }

        //密码格式错误
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+");
        if (!pattern.matcher(passwordEdit.getText().toString()).matches()) {
            showToast(getResources().getString(R.string.hint_wrong_password));
            passwordEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so it cannot tick after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


    @Override
    public void onComplete() {
        Intent intent = new Intent(context,UserInfoEditActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResult(com.network.http.response.error.HttpErrorResponse errorResponse) {
        dismissProgressDialog();
        // errorResponse.response is read without a null check.
        int errorcode=errorResponse.response.getStatusCode();
        String s="";
        try {
            // The body is decoded as UTF-8. If decoding throws, s stays "" and nothing is logged.
            s=new String(errorResponse.response.getData(),"utf-8");
            LogUtil.logError("RegisterActivity","status code:"+errorcode+" message:"+s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 404 and 202 map to fixed messages. Any other status shows the raw body, which may be
        // empty.
        if (errorcode==404){
            showToast(getResources().getString(R.string.error_account_not_exist));
        }else if (errorcode==202){
            showToast(getString(R.string.error_tel_registed));
        }else{
            showToast(s);
        }

        // Posted to the main looper 500 ms after the error toast.
        new Handler().postDelayed(new EnableFieldsRunnable(this), 500L);
    }
}
