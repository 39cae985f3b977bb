/*
 * Resets an account password from a phone number, an SMS code and a new password, with a checkbox
 * that shows or masks the password. The three inputs share one TextWatcher, and the toolbar, both
 * buttons and the checkbox get listener classes that are given this activity. A code request first
 * looks the number up by mobile and passes it to the callback; requestVoiceCode calls
 * requestPasswordReset instead. submitReset validates the form, shows a progress dialog and sends
 * the code and new password. Each request handle cancels its earlier request before being
 * replaced, and a 60-second countdown is cancelled in onDestroy.
 */
package com.mitetro.mplus.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.ui.widget.DeleteEditText;
import com.mitetro.mplus.util.Validator;

import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity {

    Button submitButton;
    DeleteEditText newPasswordEdit;
    EditText verifyCodeEdit;
    DeleteEditText phoneEdit;
    Button getCodeButton;
    private Toolbar toolbar;
    private CheckBox showPasswordCheckBox;
    private String newPassword;
    private String verifyCode;
    private String phoneNumber;
    private com.network.http.request.RequestHandle smsCodeRequest;
    private com.network.http.request.RequestHandle voiceCodeRequest;
    private com.network.http.request.RequestHandle submitRequest;
    private TextView titleText;
    /**
     * One instance is shared by the phone, password and code fields.
     */
    private TextWatcher textWatcher = new ResetPasswordTextWatcher(this);
    private VerifyCodeTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_reset_password);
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
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.textView_title_toolbar);
        verifyCodeEdit = (EditText) this.findViewById(R.id.edit_reset_code);
        getCodeButton = (Button) this.findViewById(R.id.btn_reset_get_code);
        newPasswordEdit = (DeleteEditText) this.findViewById(R.id.edit_reset_password);
        phoneEdit = (DeleteEditText) this.findViewById(R.id.edit_reset_phone);
        submitButton = (Button) this.findViewById(R.id.btn_change_password);
        showPasswordCheckBox = (CheckBox) this.findViewById(R.id.checkbox_show_password);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("重设密码");
        phoneEdit.addTextChangedListener(textWatcher);
        newPasswordEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
        newPasswordEdit.setOnEditorActionListener(new ResetPasswordImeListener(this));
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        toolbar.setNavigationOnClickListener(new ResetPasswordCloseListener(this));
        getCodeButton.setOnClickListener(new ResetPasswordSubmitListener(this));
        submitButton.setOnClickListener(new ResetPasswordSendCodeListener(this));
        showPasswordCheckBox.setOnCheckedChangeListener(new ResetPasswordCheckedListener(this));
    }


    /**
     * Checked shows the password as plain text, and unchecked masks it. The cursor is then moved
     * to the end so the caret sits after the last character after the switch.
     */
    void setPasswordVisible(boolean isChecked) {
        if (isChecked) {
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // postInvalidate asks for a redraw, so the new transformation shows at once.
        newPasswordEdit.postInvalidate();
        CharSequence text = newPasswordEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    final void submitReset() {

        if (validateReset()) {
            // The dialog is shown before the request; this class does not dismiss it.
            showProgressDialog("正在修改");
            // Any earlier submitRequest gets cancel(true) before being replaced.
            if (submitRequest != null) {
                submitRequest.cancel(true);
            }
            // The request carries only verifyCode and newPassword, as validateReset read them.
            submitRequest = HttpApiImpl.getInstance().resetPasswordBySmsCode(verifyCode, newPassword, new ResetPasswordCallback(this));
        }
    }

    private boolean validateReset() {
        // The phone is read without trim here, unlike onGetCodeClick. A number with spaces around
        // it can pass there and then fail here.
        phoneNumber = phoneEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        if (!Validator.isPhoneNumber(phoneNumber)) {
            showToast("请输入正确的手机号码");
            phoneEdit.requestFocus();
            return false;
        }

        // Only the length is checked: "12345" fails, and "abcdef" passes.
        if (verifyCode.length() < 6) {
            showToast("验证码为6位数字");
            verifyCodeEdit.requestFocus();
            return false;
        }

        if (newPassword.length() < 6) {
            showToast(getResources().getString(R.string.hint_wrong_password));
            newPasswordEdit.requestFocus();
            return false;
        }

        // The whole password must consist of letters, digits, '.', '_' or '-'.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+");
        if (!pattern.matcher(newPassword).matches()) {
            showToast(getResources().getString(R.string.hint_wrong_password));
            newPasswordEdit.requestFocus();
            return false;
        }
        return true;
    }

    final void onGetCodeClick() {
        // The trimmed number is kept in phoneNumber and also passed to requestSmsCode.
        phoneNumber = phoneEdit.getText().toString().trim();
        if (!Validator.isPhoneNumber(phoneNumber)) {
            showToast("请输入正确的手机号码");
            phoneEdit.requestFocus();
            return;
        }
        // The button is disabled and greyed before the request; this class does not re-enable it.
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.caption));
        requestSmsCode(phoneNumber);
    }

    final void startCountdown() {
        // Any running timer is cancelled, so only one countdown is active.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Built with 60000 ms in total and 1000 ms steps.
        countdownTimer = new VerifyCodeTimer(this, 60000L, 1000L);
        countdownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled and cleared before super.onDestroy so it cannot tick on a destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    private void requestSmsCode(String phoneNumber) {
        if (smsCodeRequest != null) {
            smsCodeRequest.cancel(true);
        }
        // The number is looked up first, and the callback also receives it. Any earlier
        // smsCodeRequest gets cancel(true) before being replaced.
        smsCodeRequest = HttpApiImpl.getInstance().queryUserByMobile(phoneNumber, null, false, new SendCodeCallback(this, phoneNumber));
    }

    final void requestVoiceCode(String phoneNumber) {
        // Any earlier voiceCodeRequest gets cancel(true) before requestPasswordReset replaces it.
        if (voiceCodeRequest != null) {
            voiceCodeRequest.cancel(true);
        }
        voiceCodeRequest = HttpApiImpl.getInstance().requestPasswordReset(phoneNumber, new ResetResponseCallback(this));
    }

}
