/*
 * Shows the current user's height, weight and sleep time and opens a separate edit activity for
 * each row. The user is read again from the host activity on bind, on each click and on each
 * refreshItem call. The edit activities are started from the host activity with request codes 0, 1
 * and 2, so their results go to the activity and not to this fragment.
 */
package com.mitetro.mplus.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.ui.activity.UserHeightModifyActivity;
import com.mitetro.mplus.ui.activity.UserInfoEditActivity;
import com.mitetro.mplus.ui.activity.UserSleepTimeModifyActivity;
import com.mitetro.mplus.ui.activity.UserWeightModifyActivity;
import com.mitetro.mplus.util.LogUtil;

/**
 * Edits height, weight and sleep time. Every read casts getActivity() to UserInfoEditActivity, so the
 * fragment only works inside that activity.
 */
public class UserBaseInfoFragment extends BaseFragment implements
		View.OnClickListener {
    private static final String TAG = UserBaseInfoFragment.class.getSimpleName();

    private UserModel user;
    private RelativeLayout heightLayout;
    private RelativeLayout weightLayout;
    private RelativeLayout birthdayLayout;
    private TextView heightText;
    private TextView weightText;
    private TextView sleepText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_base_info,
                container, false);

        LogUtil.logDebug(TAG, "UserBaseInfoFragment onCreateView");


        // bindViews must come first, because setListeners uses the layouts that bindViews assigns.
        bindViews(view);

        setListeners();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebug(TAG, "onResume");
    }

    private void bindViews(View view) {
        heightText = (TextView) view.findViewById(R.id.user_base_info_height_text);
        weightText = (TextView) view.findViewById(R.id.user_base_info_weight_text);
        sleepText = (TextView) view.findViewById(R.id.user_base_info_sleep_text);
        heightLayout = (RelativeLayout) view.findViewById(R.id.user_base_info_height);
        weightLayout = (RelativeLayout) view.findViewById(R.id.user_base_info_weight);
        birthdayLayout = (RelativeLayout) view.findViewById(R.id.user_base_info_birthdate);

        user = ((UserInfoEditActivity)getActivity()).getUserInfo();

    }

    private void setListeners() {
        heightLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
    }

    /**
     * position picks the row: 0 is height, 1 is weight and 2 is sleep time; any other value
     * changes nothing. A stored -1 means unset and leaves the text as it was.
     */
    public void refreshItem(int position, String value) {
        user = ((UserInfoEditActivity)getActivity()).getUserInfo();
        switch (position) {
            case 0:
                if (user.getHeight() != -1) {
                    heightText.setText(user.getHeight() + "cm");
                }
                break;
            case 1:
                if (user.getWeight() != -1) {
                    weightText.setText(user.getWeight() + "kg");
                }
                break;
            case 2:
                if (user.getSleepTime() != -1) {
                    // sleep time is stored as hhmm
                    int hour0 = user.getSleepTime()/100;
                    // For example, 2305 splits into 23 and 5 and shows as 23:05, while 730 splits
                    // into 7 and 30 and shows as 07:30.
                    int hour1 = user.getSleepTime()%100;
                    String hour0str = "";
                    String hour1str = "";
                    // A part below 10 gets a leading zero so that both parts show two digits.
                    if (hour0 < 10) {
                        hour0str = "0"+hour0;
                    }
                    else {
                        hour0str += hour0;
                    }
                    if (hour1 < 10) {
                        hour1str = "0"+hour1;
                    }
                    else {
                        hour1str += hour1;
                    }
                    sleepText.setText(String.format("%s:%s", hour0str, hour1str));
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // The user is read again so that the edit activity receives the host's current copy in the
        // user extra.
        user = ((UserInfoEditActivity)getActivity()).getUserInfo();
        switch (v.getId()) {
            case R.id.user_base_info_height:
                Intent intent = new Intent(context, UserHeightModifyActivity.class);
                intent.putExtra("user", user);
                // This is started from the activity, so the activity's onActivityResult receives
                // code 0.
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.user_base_info_weight:
                Intent intent1 = new Intent(context, UserWeightModifyActivity.class);
                intent1.putExtra("user", user);
                getActivity().startActivityForResult(intent1, 1);
                break;
            // The birthdate row opens the sleep-time editor with request code 2, the same number
            // refreshItem uses for the sleep-time row.
            case R.id.user_base_info_birthdate:
                Intent intent2 = new Intent(context, UserSleepTimeModifyActivity.class);
                intent2.putExtra("user", user);
                getActivity().startActivityForResult(intent2, 2);
                break;

        }
    }

}
