/*
 * Runs login and registration as a chain of HTTP requests on one shared instance. Each public
 * entry point records the callback view, cancels in-flight requests and starts the first request,
 * and the callback classes feed each response into the next package-private step. A credential
 * login goes through onLoginSuccess, then onDeviceVersionReceived, then onUserInfoReceived, which
 * finishes at once or after one profile fetch; an open-id login joins at the device-version step
 * through onOpenIdLoggedIn. A failing request ends the chain in onRequestError. Because the view
 * and the request handles are singleton fields, a new entry call replaces the view of an earlier
 * one.
 */
package com.mitetro.mplus.service;

import android.content.Context;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.request.RequestHandle;
import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.data.model.LoginUserModel;
import com.mitetro.mplus.data.model.UpdateTimeModel;
import com.mitetro.mplus.data.model.VersionCheckModel;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.Validator;

public class LoginManager {
    private static LoginManager instance;
    /**
     * Receives onComplete or onResult(error); the step methods use it without a null check, so
     * they rely on an entry point having set it first.
     */
    private UploadCallback loginView;

    /**
     * Handles of the requests in flight, kept so that a new attempt can cancel them.
     */
    private RequestHandle phoneLoginRequest;
    private RequestHandle loginRequest;
    private RequestHandle openIdRequest;
    private RequestHandle deviceVersionRequest;
    private RequestHandle userInfoRequest;

    /**
     * Reads the autoLogin flag from the private user_pwd preferences through the application
     * context; it is false when the flag was never written.
     */
    public static boolean isAutoLogin(Context context) {

        return context
                .getApplicationContext()
                .getSharedPreferences("user_pwd", Context.MODE_PRIVATE)
                .getBoolean("autoLogin", false);


    }

    /**
     * Lazily creates the single instance; synchronized so two threads cannot each build one.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private void setLoginView(UploadCallback view) {
        loginView = view;
    }

    private void checkLoginView() {
        // Since setLoginView runs just before this, it throws only when the caller passed a null
        // view, and it does so before any request starts.
        if (loginView == null) throw new IllegalStateException("LoginView is null");
    }

    /**
     * Covers phoneLoginRequest, loginRequest, deviceVersionRequest and userInfoRequest.
     * openIdRequest is handled inside its own entry point.
     */
    private void cancelRequests() {
        if (phoneLoginRequest != null) phoneLoginRequest.cancel(true);
        if (loginRequest != null) loginRequest.cancel(true);
        if (deviceVersionRequest != null) deviceVersionRequest.cancel(true);
        if (userInfoRequest != null) userInfoRequest.cancel(true);
    }

    /**
     * auto check whether to use phone or email to login
     *
     * @param view     callback when login state changed
     * @param account  phone number or email
     * @param password user input password
     */
    public void login(UploadCallback view, String account, String password) {
        // An account that is neither a phone number nor an email starts no request and never calls
        // the view back.
        if (Validator.isPhoneNumber(account)) {
            loginWithPhone(view, account, password);

        } else if (Validator.isEmail(account)) {
            loginWithPassword(view, account, password);
        }
    }

    public void register(UploadCallback view, String account, String password, String smsCode) {
        setLoginView(view);
        checkLoginView();
        cancelRequests();

        LogUtil.logDebug("LoginMonitor", "attempt register name:" + account);
        // Registration shares the loginRequest slot and, on success, follows the same chain as a
        // password login through RegisterCallback.
        loginRequest = HttpApiImpl.getInstance().signUpByMobile(account, password, smsCode, new RegisterCallback(this, account, password));
    }

    public void loginWithPassword(UploadCallback view, String account, String password) {
        setLoginView(view);
        checkLoginView();
        cancelRequests();
        loginRequest = HttpApiImpl.getInstance()
                .loginByUsername(account, password, new PasswordLoginCallback(this, account, password));
    }

    private void loginWithPhone(UploadCallback view, String account, String password) {
        setLoginView(view);
        checkLoginView();
        cancelRequests();

        if (phoneLoginRequest != null) phoneLoginRequest.cancel(true);
        phoneLoginRequest = HttpApiImpl.getInstance().loginByMobile(account, password, new PhoneLoginCallback(this, account, password));
    }

    public void checkOpenIdExists(UploadCallback view, String account, TaskCallback notExistListener) {
        setLoginView(view);
        checkLoginView();
        cancelRequests();

        if (openIdRequest != null) openIdRequest.cancel(true);
        openIdRequest = HttpApiImpl.getInstance().queryUserByOpenId(account, true, new OpenIdCheckCallback(this, account, notExistListener));
    }

    /**
     * Stores the id, the session token and the raw-data-upload flag in UserLab before the next
     * request, because callers such as PasswordLoginCallback read the id right after this returns.
     */
    void onLoginSuccess(LoginUserModel model) {
        LogUtil.logDebug("LoginMonitor", "login success");
        UserLab.getInstance().setUserId(model.getObjectId());
        UserLab.getInstance().setToken(model.getSessionToken());
        UserLab.getInstance().setLoggedIn(model.getRawDataUpload());

        new LogUploader().startLogUploads(MPlusApplication.getContext());
        LogUtil.logDebug("LoginMonitor", "attempt get device version");
        // Cancelling here keeps a device-version or user-info request left over from an earlier
        // attempt from feeding a stale result into this chain.
        cancelRequests();
        deviceVersionRequest = HttpApiImpl.getInstance().fetchDeviceVersion(new LoginDeviceVersionCallback(LoginManager.this));
    }

    void onDeviceVersionReceived(VersionCheckModel versionCheckModel) {
        LogUtil.logDebug("LoginMonitor", "get device version success");
        SleepDataManager.getInstance().setToken(versionCheckModel.getVersionNo());
        SleepDataManager.getInstance().setServerUrl(versionCheckModel.getMd5());
        SleepSession.getInstance().setReportBinder(versionCheckModel);
        userInfoRequest = HttpApiImpl.getInstance().fetchProfileKeys(new UserInfoCallback(LoginManager.this));
    }

    void onUserInfoReceived(UpdateTimeModel updateTimeModel) {
        LogUtil.logDebug("LoginMonitor", "get user info success");
        UserModel model = UserLab.getInstance().currentUserModel();
        String currentUpdateTime = null;
        if (model != null) {
            currentUpdateTime = model.getUpdatedAt();
        }
        String updateTime = updateTimeModel.getUpdatedAt();
        // Equal times, compared ignoring case, mean the cached profile is current and the chain
        // ends here; a null server time or no cached user always leads to the full profile fetch.
        if (updateTime != null && updateTime.equalsIgnoreCase(currentUpdateTime)) {
            onLoginFinished();
        } else {
            userInfoRequest = HttpApiImpl.getInstance().fetchProfile(new UserInfoRefreshCallback(LoginManager.this));
        }
    }

    final void onLoginFinished() {
        loginView.onComplete();
    }

    void onRequestError(HttpErrorResponse error) {
        loginView.onResult(error);
    }


    void onOpenIdLoggedIn(WeChatLoginModel loginModel) {
        // Saves a null account and password with the object id as the token; unlike
        // onLoginSuccess, this path writes nothing to UserLab before continuing.
        saveLoginInfo(null, null, loginModel.getObjectId());
        new LogUploader().startLogUploads(MPlusApplication.getContext());
        cancelRequests();
        deviceVersionRequest = HttpApiImpl.getInstance().fetchDeviceVersion(new ThirdPartyDeviceVersionCallback(LoginManager.this));
    }

    /**
     * Each call makes a new task because an AsyncTask instance can run only once.
     */
    public static void saveLoginInfo(String account, String password, String token) {
        SaveLoginInfoTask task = new SaveLoginInfoTask(account, password, token);
        task.execute();
    }
}
