/*
 * Edits the user's name on top of BaseUserModifyActivity. findProgressViews finds the text field
 * and initViews fills it from user. On save the name is checked, written into user and
 * resultValue, and sent with HttpApiImpl.saveProfile to a callback that holds this activity.
 * onEvent refreshes resultValue from the field on code 1029, then defers to the base handler.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.service.HttpApiImpl;

/**
 *
 * <p>Description:用户采集信息==用户名称</p>
 */
public class UserNameModifyActivity extends BaseUserModifyActivity {

    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968633);
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();
        nameInput = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void onSaveClicked() {
        String name = nameInput.getText().toString();
        // Empty input only shows a prompt; no request is sent and no dialog appears.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the progress dialog opens.
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            // 显示加载进度对话框
            showProgressDialog(getString(2131165400));

            user.setName(name);
            // resultValue is set before the request, so it already holds the new name when the
            // callback runs.
            resultValue = name;
            HttpApiImpl.getInstance().saveProfile(user, new UserNameModifyResultCallback(this));
        }
    }

    @Override
    protected void initViews() {
        titleView.setText(2131165363);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(2131165398);
        if (user != null && user.getName() != null) {
            String name = user.getName();
            nameInput.setText(name);
            // Moves the cursor to the end of the existing name, so typing appends to it.
            nameInput.setSelection(name.length());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the typed text is kept across recreation, under the key "name", and
        // onRestoreInstanceState puts it back.
        outState.putString("name", nameInput.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        nameInput.setText(savedInstanceState.getString("name"));
    }

    @Override
    public boolean onEvent(BtMessage tMsg) {
        switch (tMsg.getCode()) {
            case 1029:
                resultValue = nameInput.getText().toString();
                break;
            default:
                break;
        }
        return super.onEvent(tMsg);
    }
}
