/*
 * Collects a feedback text, refuses it when empty, and uploads it through SleepDataManager while a
 * progress dialog is shown. The outcome arrives as events from EventCentre: code 1018 carries an
 * ErrorInfo and shows a busy toast, and code 1040 shows success and closes the screen. Typed text
 * survives recreation through the saved-state bundle.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.event.message.ErrorInfo;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;

public class FeedbackActivity extends BaseActivity implements EventHandler {
    private Toolbar toolbar;
    EditText contentEdit;
    TextView countText;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_feedback);
        registerEventListeners();
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        // Only these two codes are added here, on top of whatever the base class registers;
        // onDestroy removes this handler.
        EventCentre.getInstance().addHandler(1018, this);
        EventCentre.getInstance().addHandler(1040, this);
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();
        submitButton = (Button) findViewById(R.id.feedback_submit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.title_feedback);
        contentEdit = (EditText) findViewById(R.id.content);
        countText = (TextView) findViewById(R.id.text_counter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCentre.getInstance().removeHandler(this);
    }

    @Override
    protected void initViews() {
        // Relies on the fields looked up in findProgressViews; the counter text reads 400 before
        // any input.
        toolbar.setNavigationOnClickListener(new FeedbackCloseListener(this));
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        countText.setText(String.format("%d", 400));
    }

    final void submitFeedback() {
        String content = contentEdit.getText().toString();
        // Only an empty string is refused; text made only of spaces is uploaded as it is.
        if (TextUtils.isEmpty(content)) {
            showToast("意见不能为空");
        } else {
            showProgressDialog("正在提交");
            LogUtil.logDebug("FeedbackActivity" , "suggestion: " + content);
            SleepDataManager.getInstance().uploadFeedback(content);
        }
    }

    @Override
    public boolean onEvent(BtMessage event) {
        boolean accepted = true;
        // Every event that reaches this handler closes the progress dialog first, including codes
        // other than the two subscribed here.
        dismissProgressDialog();
        switch (event.getCode()) {
            case 1018:
                showToast(getResources().getString(R.string.toast_server_busy));
                // Code 1018 returns true without calling the base handler.
                ErrorInfo errorInfo = (ErrorInfo) event;
                LogUtil.logDebug("FeedbackActivity", String.format("web error, type is %d, error code is %d, error is %s",
                        errorInfo.getStatus(), errorInfo.getCode2(), errorInfo.getError()));
                break;
            case 1040:
                showToast(getString(R.string.feedback_success));
                // finish() only schedules the close, so the base handler still runs and its result
                // is returned.
                finish();
                // falls through to the base handler
            default:
                accepted = super.onEvent(event);
        }
        return accepted;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", contentEdit.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String s = savedInstanceState.getString("content");
        if (!TextUtils.isEmpty(s)) {
            contentEdit.setText(s);
            // Puts the cursor at the end of the restored text, for example at index 12 for a
            // 12-character text.
            contentEdit.setSelection(s.length());
        }
        showStatusMessage("", 0);
    }
}
