/*
 * Lets the user pick male or female and saves the choice through HttpApiImpl.saveProfile. The
 * choice lives in the sex field, which onCreate seeds from user. The two layout click listeners
 * get this activity, and updateSexIcons shows the icon that matches sex. On save, sex is copied
 * into both resultValue and user before the request, and the result goes to a callback holding
 * this activity.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.service.HttpApiImpl;

/**
 *
 * <p>Description:用户采集信息==性别</p>
 */
public class UserSexModifyActivity extends BaseUserModifyActivity {

    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private ImageView maleIcon;
    private ImageView femaleIcon;

    /**
     * Any value other than exactly "male" is shown as female by updateSexIcons.
     */
    String sex = "male";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing user, or a user without a sex, keeps the "male" default.
        if (user != null && user.getSex() != null) {
            sex = user.getSex();
        }
        setContentView(2130968634);
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();
        maleLayout = (LinearLayout) findViewById(R.id.ll_male);
        femaleLayout = (LinearLayout) findViewById(R.id.ll_female);
        maleIcon = (ImageView) findViewById(R.id.img_male);
        femaleIcon = (ImageView) findViewById(R.id.img_female);
    }

    @Override
    protected void onSaveClicked() {
        // 显示加载进度对话框
        showProgressDialog(getString(2131165400));

        // There is no validation here: sex always has a value, at least the default.
        resultValue = sex;
        user.setSex(sex);
        HttpApiImpl.getInstance().saveProfile(user, new UserSexModifyResultCallback(this));
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();

        maleLayout.setOnClickListener(new UserSexMaleClickListener(this));
        femaleLayout.setOnClickListener(new UserSexFemaleClickListener(this));
    }

    @Override
    protected void initViews() {
        titleView.setText(2131165408);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(2131165398);
        updateSexIcons();
    }

    final void updateSexIcons() {
        // Exactly one icon is visible at a time.
        if (sex.equals("male")) {
            maleIcon.setVisibility(View.VISIBLE);
            femaleIcon.setVisibility(View.INVISIBLE);
        } else {
            maleIcon.setVisibility(View.INVISIBLE);
            femaleIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current choice is saved under "sex". On restore it is read back and the icons are
        // redrawn to match.
        outState.putString("sex", sex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        sex = savedInstanceState.getString("sex");
        updateSexIcons();
    }

    @Override
    public boolean onEvent(BtMessage tMsg) {
        return super.onEvent(tMsg);
    }
}
