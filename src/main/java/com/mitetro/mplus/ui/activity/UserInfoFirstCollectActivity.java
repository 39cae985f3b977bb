/*
 * Hosts a first-time profile collection flow in R.id.container, where showStepFragment swaps
 * StepFragment instances and two activity-owned buttons serve as next and previous. The setters
 * hold the collected values. submitInfo builds a UserModel from them, starts the upload through
 * SleepDataManager and shows a blocking progress dialog. Events from EventCentre end the flow:
 * code 1029 dismisses the dialog, shows a message and opens MainActivity, while code 1018 only
 * shows a message. Handlers are registered in onCreate and removed in onDestroy.
 */
package com.mitetro.mplus.ui.activity;

import android.support.v7.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.fragment.FinishCollectFragment;
import com.mitetro.mplus.ui.fragment.StepFragment;

/**
 *
 * <p>Description:信息的采集</p>
 */
public class UserInfoFirstCollectActivity extends BaseActivity implements EventHandler {

    /**
     * Holds whichever StepFragment is in the container; onCreate sets it and so does each
     * showStepFragment call.
     */
    StepFragment currentFragment;
    private Button firstButton;
    private Button secondButton;
    private android.support.v4.app.FragmentManager fragmentManager;

    private int height;
    private int weight;
    private int age;
    /**
     * Starts as "male", so that value is uploaded if setSex is never called.
     */
    private String sex = "male";
    private String birthday;

    private ProgressDialog progressDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTranslucentStatusBar();

        setContentView(2130968632);
        // The next and previous buttons belong to the activity, not to a fragment, and the two
        // getters expose them.
        firstButton = (Button) findViewById(R.id.btn_next);
        secondButton = (Button) findViewById(R.id.btn_prev);
        firstButton.setOnClickListener(new UserInfoFirstCollectNextClickListener(this));
        secondButton.setOnClickListener(new UserInfoFirstCollectPrevClickListener(this));

        fragmentManager = getSupportFragmentManager();
        android.support.v4.app.Fragment fragment = fragmentManager.findFragmentById(R.id.container);

        // The initial FinishCollectFragment is created only when fragmentManager.findFragmentById(R.id.container)
        // returns null. Otherwise currentFragment is set to the restored fragment.
        if (fragment == null) {
            fragment = new FinishCollectFragment();
            currentFragment = (StepFragment) fragment;
            fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
        } else {
            currentFragment = (StepFragment) fragment;
        }
        // Handlers are added once the first fragment is in place. onDestroy removes them, so
        // EventCentre stops calling a destroyed activity.
        registerEventListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCentre.getInstance().removeHandler(this);
    }

    public Button getFirstButton() {
        return firstButton;
    }

    public Button getSecondButton() {
        return secondButton;
    }

    /**
     * A fresh UserModel is built rather than editing a cached one, and its user id comes from
     * UserLab. The dialog's last argument is false, so it cannot be cancelled and stays up until
     * onEvent dismisses it on code 1029.
     */
    public void submitInfo() {
        UserModel user = new UserModel();
        user.setUserId(UserLab.getInstance().getUserId());
        user.setWeight(weight);
        user.setHeight(height);
        user.setName(birthday);
        user.setSex(sex);

        SleepDataManager.getInstance().uploadProfile(user);
        progressDialog2 = ProgressDialog.show(this, null, getString(2131165400), false, false);
    }

    @Override
    protected void registerEventListeners() {
        // Only codes 1029 and 1018 are registered for this handler.
        EventCentre.getInstance().addHandler(1029, this);
        EventCentre.getInstance().addHandler(1018, this);
    }


    /**
     * fragment must be a StepFragment, or the cast throws ClassCastException before
     * transaction.commitAllowingStateLoss() runs.
     */
    public void showStepFragment(android.support.v4.app.Fragment fragment, Bundle bundle, boolean addFragmentToBackStask) {
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        currentFragment = (StepFragment) fragment;
        // The arguments are attached before the commit, so the fragment has them when it is added.
        fragment.setArguments(bundle);
        if (addFragmentToBackStask) {
            transaction.addToBackStack((String) null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns false for every code.
     */
    @Override
    public boolean onEvent(BtMessage tMsg) {
        switch (tMsg.getCode()) {
            case 1018:
                showToast(getResources().getString(2131165481));
                break;
            case 1029:
                // After dismissing the dialog submitInfo opened, finish removes this screen, so
                // back from MainActivity does not return to collection.
                progressDialog2.dismiss();
                showToast(getString(2131165406));
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void onBackPressed() {

        // Back never leaves directly: it opens a confirm dialog. Only the positive button's
        // listener acts, and the negative button just closes the dialog.
        new AlertDialog.Builder(context).setTitle(2131165267)
                .setPositiveButton(getResources().getString(2131165491), new UserInfoFirstCollectDoneListener(this))
                .setNegativeButton(getResources().getString(2131165366), null).show();

    }
}
