/*
 * Runs a two-step profile entry screen. Step one shows UserBaseInfoFragment for height, weight and
 * sleep time. Step two adds UserDetailInfoFragment on top of it for name, sex and birthday. Each
 * picked value comes back through onActivityResult by request code, is written into the shared
 * userInfo model and pushed into the matching fragment. refreshProgress then recomputes nextState,
 * and updateNextText turns it into the visibility and label of the toolbar option. initViews must
 * look up the toolbar and both ShapeButtons before setStep runs, because setStep uses them.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.ui.fragment.BaseFragment;
import com.mitetro.mplus.ui.fragment.UserBaseInfoFragment;
import com.mitetro.mplus.ui.fragment.UserDetailInfoFragment;
import com.mitetro.mplus.ui.widget.Direction;
import com.mitetro.mplus.ui.widget.ShapeButton;

/**
 * 用户信息编辑
 */
public class UserInfoEditActivity extends BaseActivity {

    private static final String TAG = UserInfoEditActivity.class.getSimpleName();

    /** 标题 */
    private TextView titleView;
    /** 工具栏 */
    Toolbar toolbar;
    /** 继续/跳过/完成 */
    private TextView nextButton;
    /** 第一步的按钮 */
    private ShapeButton outButton;
    /** 第二步的按钮 */
    private ShapeButton inButton;
    /** 第一步 */
    private BaseFragment firstStepFragment;
    /** 第二步 */
    private BaseFragment secondStepFragment;
    /** 当前步骤显示的fragment */
    private BaseFragment currentFragment = null;
    /** 用户信息 */
    UserModel userInfo;
    /** 0:第一步，1：第二步 */
    int step;
    /** 0:不可见，1:继续，2:跳过，3:完成 */
    int nextState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTranslucentStatusBar();

        setContentView(2130968631);
    }

    @Override
    protected void initViews() {
        super.initViews();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        nextButton = (TextView) toolbar.findViewById(R.id.tv_option);
        // The option stays hidden while nextState is 0, its starting value. It only appears once
        // refreshProgress or onBackPressed raises nextState.
        nextButton.setVisibility(View.GONE);

        outButton = (ShapeButton) findViewById(R.id.btn_out);
        inButton = (ShapeButton) findViewById(R.id.btn_in);

        titleView.setText("信息录入");

        // userInfo is created only if nothing set it earlier, and it is seeded with the current
        // user id from UserLab.
        if (userInfo == null) {
            userInfo = new UserModel();
            userInfo.setUserId(UserLab.getInstance().getUserId());
        }

        outButton.setButtonStyle(Direction.OUT);
        inButton.setButtonStyle(Direction.IN);

        // step is 0 on a fresh instance, so this normally shows step one.
        setStep(step);

        // Step one never shows a navigation arrow; step two sets one in setStep.
        toolbar.setNavigationIcon(null);

        // onActivityResult starts this same task again after each RESULT_OK return.
        new UserInfoEditLoadTask(this).execute();
    }

    /**
     * Any value other than 0 selects step two. Each fragment is created on first use and then
     * reused, so onActivityResult can cast the stored instances and refresh them.
     */
    public void setStep(int step) {
        // 第一步
        if (step == 0) {
            this.step = 0;

            if (firstStepFragment == null) {
                firstStepFragment = new UserBaseInfoFragment();
            }
            currentFragment = firstStepFragment;
            // Only the out button is checked on step one; step two checks both buttons.
            setButtonsChecked(true, false);
            // Step one goes through replaceFragment without the back stack. Step two goes through
            // addFragment with addToBackStack true, the only call here that reaches
            // transaction.addToBackStack(null). onBackPressed relies on that and restores the
            // step-one buttons and icon.
            replaceFragment(currentFragment, false);

            toolbar.setNavigationIcon(null);
        } else { // 第二步
            this.step = 1;

            if (secondStepFragment == null) {
                secondStepFragment = new UserDetailInfoFragment();
            }
            currentFragment = secondStepFragment;
            setButtonsChecked(true, true);
            // The fragment is added instead of replacing, so step one stays underneath and shows
            // again when the back stack is popped.
            addFragment(currentFragment, true);

            toolbar.setNavigationIcon(2130837716);

            // If name, sex and birthday are already filled, the option reads 完成 at once. Otherwise
            // the earlier label stays.
            refreshProgress();
        }
    }

    void setButtonsChecked(boolean outChecked, boolean inChecked) {
        outButton.setChecked(outChecked);
        inButton.setChecked(inChecked);
    }

    /**
     * A null fragment is ignored. commitAllowingStateLoss still commits after state has been
     * saved, but the change may then be missing from that saved state.
     */
    private void replaceFragment(BaseFragment fragment, boolean addToBackStack) {
        if (fragment != null) {
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_content_main, fragment);
            if (addToBackStack) {
                transaction.addToBackStack((String) null);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Works like replaceFragment, but stacks the fragment over whatever ll_content_main already
     * holds and records it as currentFragment.
     */
    private void addFragment(BaseFragment fragment, boolean addToBackStack) {
        if (fragment != null) {
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.ll_content_main, fragment);
            currentFragment = fragment;
            if (addToBackStack) {
                transaction.addToBackStack((String) null);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        // Both listeners get this activity, so they can call setStep, getUserInfo and the other
        // package-level members.
        toolbar.setNavigationOnClickListener(new UserInfoEditSaveClickListener(this));
        nextButton.setOnClickListener(new UserInfoEditStepClickListener(this));
    }

    /**
     * Returns the live model, so callers see the edits onActivityResult makes later.
     */
    public UserModel getUserInfo() {
        return userInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A non-OK result leaves userInfo, the fragments and nextState untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        new UserInfoEditLoadTask(this).execute();

        // Codes 0-2 are height, weight and sleep time for step one; 10-12 are name, sex and
        // birthday for step two. Each needs a non-null intent carrying a "result" extra.
        switch (requestCode) {
            case 0:
                if (intent != null) {
                    String value = intent.getStringExtra("result");
                    try {
                        // parseInt throws on null or non-numeric text. The exception is only
                        // printed and the height stays as it was, but the fragment still gets the
                        // raw string.
                        userInfo.setHeight(Integer.parseInt(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (firstStepFragment != null) {
                        ((UserBaseInfoFragment) firstStepFragment).refreshItem(requestCode, value);
                    }
                }
                break;
            case 1:
                if (intent != null) {
                    String value = intent.getStringExtra("result");
                    try {
                        userInfo.setWeight(Integer.parseInt(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (firstStepFragment != null) {
                        ((UserBaseInfoFragment) firstStepFragment).refreshItem(requestCode, value);
                    }
                }
                break;
            case 2:
                if (intent != null) {
                    String value = intent.getStringExtra("result");
                    try {
                        // Bad text is handled the same way as height and weight: the old sleep
                        // time is kept.
                        userInfo.setSleepTime(Integer.valueOf(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (firstStepFragment != null) {
                        ((UserBaseInfoFragment) firstStepFragment).refreshItem(requestCode, value);
                    }
                }
                break;
            case 10:
                if (intent != null) {
                    String value = intent.getStringExtra("result");
                    // The string is stored as given, so a missing extra stores null, and
                    // refreshProgress's empty check then fails.
                    userInfo.setName(value);

                    if (secondStepFragment != null) {
                        ((UserDetailInfoFragment) secondStepFragment).refreshOnChange(requestCode, value);
                    }
                }
                break;
            case 11:
                if (intent != null) {
                    String value = intent.getStringExtra("result");
                    userInfo.setSex(value);

                    if (secondStepFragment != null) {
                        ((UserDetailInfoFragment) secondStepFragment).refreshOnChange(requestCode, value);
                    }
                }
                break;
            case 12:
                if (intent != null) {
                    String value = intent.getStringExtra("result");
                    userInfo.setBirthDate(value);

                    if (secondStepFragment != null) {
                        ((UserDetailInfoFragment) secondStepFragment).refreshOnChange(requestCode, value);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every RESULT_OK return, including unknown codes, so the option label is
        // always re-derived.
        refreshProgress();
    }

    /**
     * Step one treats -1 as unset. Step two requires all three strings to be non-empty. Nothing
     * here lowers nextState again, so clearing a field does not hide the option.
     */
    public void refreshProgress() {
        if (userInfo != null) {
            if (step == 0) { // 基本信息录入
                if (userInfo.getHeight() != -1
                        && userInfo.getWeight() != -1
                        && userInfo.getSleepTime() != -1) {
                    // This only promotes the hidden state to 继续. A 1 set by onBackPressed or a 3
                    // set earlier is left alone.
                    if (nextState == 0) {
                        nextState = 1;
                    }
                }
            } else { // 详细信息录入
                // Name, sex and birthday are the three results 10 to 12 set.
                if (!TextUtils.isEmpty(userInfo.getName())
                        && !TextUtils.isEmpty(userInfo.getSex())
                        && !TextUtils.isEmpty(userInfo.getBirthDate())) {
                    nextState = 3;
                }
            }
            updateNextText();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes this screen. When getBackStackEntryCount() is 0
        // the press does nothing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            // Popping removes only the step-two fragment, so step, currentFragment, the icon and
            // the buttons are reset to step one by hand. For example, nextState 3 becomes 1 and
            // the option reads 继续 again.
            step = 0;
            currentFragment = firstStepFragment;
            nextState = 1;
            toolbar.setNavigationIcon(null);
            updateNextText();
            setButtonsChecked(true, false);
        }
    }

    /**
     * Values outside 0-3 leave the option exactly as it was.
     */
    final void updateNextText() {
        switch (nextState) {
            case 0:
                nextButton.setVisibility(View.GONE);
                break;
            case 1:
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText("继续");
                break;
            case 2:
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText("跳过");
                break;
            case 3:
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText("完成");
                break;
            default:
                break;
        }
    }
}
