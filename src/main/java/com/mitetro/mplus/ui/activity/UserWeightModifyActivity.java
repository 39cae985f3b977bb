/*
 * Edits the user's weight with a single wheel of labels from 1kg to 300kg, and saves it through
 * HttpApiImpl.saveProfile. The wheel index is always one less than the weight: onCreate subtracts
 * 1 from the stored weight to get wheelIndex, and onSaveClicked adds 1 back to the current item.
 * initViews fills the wheel starting at wheelIndex and attaches a global layout listener that
 * holds this activity.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lx.wheeladap.view.WheelVerticalView;
import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.service.HttpApiImpl;

/**
 *
 * <p>Description:用户采集信息==体重</p>
 */
public class UserWeightModifyActivity extends BaseUserModifyActivity {

    private WheelVerticalView weightWheel;
    LinearLayout wheelContainer;
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (user != null) {
            if (user.getWeight() != -1) {
                // For example, 65 kg becomes index 64. A weight of -1 means unset and leaves
                // wheelIndex at its inherited value.
                wheelIndex = user.getWeight() - 1;
            }
        }
        setContentView(2130968636);
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();

        weightWheel = (WheelVerticalView) findViewById(R.id.wvv_weight);
        wheelContainer = (LinearLayout) findViewById(R.id.wheel_container);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    @Override
    protected void onSaveClicked() {
        // 显示加载进度对话框
        showProgressDialog(getString(2131165400));

        // For example, item 64 gives 65, which matches the "65kg" label at that index.
        int index = weightWheel.getCurrentItem() + 1;
        resultValue = "" + index;
        user.setWeight(index);
        HttpApiImpl.getInstance().saveProfile(user, new UserWeightModifyResultCallback(this));
    }

    @Override
    protected void initViews() {
        titleView.setText(2131165485);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(2131165398);
        populateWeights();
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new UserWeightLayoutListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is saved rather than the weight, so restore selects the same item.
        outState.putInt("weight", weightWheel.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        weightWheel.setCurrentItem(savedInstanceState.getInt("weight"));
    }

    private void populateWeights() {
        String[] weights = new String[300];

        // i runs from 1 to 300 and writes slot i-1, so slot 0 reads "1kg" and slot 299 reads
        // "300kg".
        for (int i = 1; i <= weights.length; i++) {
            weights[i - 1] = i + "kg";
        }
        setupWheel(weightWheel, weights, wheelIndex);
    }

    @Override
    public boolean onEvent(BtMessage tMsg) {
        return super.onEvent(tMsg);
    }

}
