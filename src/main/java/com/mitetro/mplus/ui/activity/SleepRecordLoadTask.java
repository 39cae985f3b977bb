/*
 * Loads the current user off the main thread, then fills the tip list on the main thread with
 * advice chosen by the sleep assessment's AHI. The user's BMI is inserted into the second entry
 * when it is 25 or more.
 */
package com.mitetro.mplus.ui.activity;

import android.os.AsyncTask;

import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;

class SleepRecordLoadTask extends AsyncTask<Void, Void, UserModel> {

    final SleepRecordActivity activity;

    SleepRecordLoadTask(SleepRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserModel doInBackground(Void... voids) {
        return loadSleepSummary(voids);
    }

    @Override
    protected void onPostExecute(UserModel result) {
        showSleepSummary(result);
    }

    protected UserModel loadSleepSummary(Void... voids) {
        // Runs on the background thread. A null user leaves BMI at -1 below.
        return UserLab.getInstance().currentUserModel();
    }

    protected void showSleepSummary(UserModel findUserModel) {
        super.onPostExecute(findUserModel);

        // -1 marks an unknown BMI, and because it is below 25 the BMI entry is skipped.
        double lastBMIValue = -1;
        if (findUserModel != null) {
            lastBMIValue = findUserModel.getBmi();
        }

        float grade = activity.sleepAssessment.getAhi();

        String[] adviceArray;
        // AHI bands are under 5, 5 to under 15, 15 to under 30, and 30 or more; for example, 12.0
        // picks mildAdvice.
        if (grade < 5) {
            adviceArray = activity.lowScoreAdvice;
        } else if (grade < 15) {
            adviceArray = activity.mildAdvice;
        } else if (grade < 30) {
            adviceArray = activity.moderateAdvice;
        } else {
            adviceArray = activity.severeAdvice;
        }

        String advice;
        for (int i = 0, n = adviceArray.length; i < n; i++) {
            // Index 1 is the BMI entry. It is skipped when BMI is under 25; otherwise each "bmi"
            // in it is replaced by the value to one decimal, so 27.34 becomes "27.3".
            if (i == 1 && lastBMIValue < 25) {
                continue;
            }

            if (i == 1) {
                advice = adviceArray[i].replaceAll("bmi", String.format("%.1f", lastBMIValue));
                activity.tipList.add(advice);
            } else {
                activity.tipList.add(adviceArray[i]);
            }
        }

        // tipList is only appended to here. tipAdapter receives it, and both adapters are told to
        // refresh.
        activity.tipAdapter.setItems(activity.tipList);
        activity.tipAdapter.notifyDataSetChanged();
        activity.suggestionAdapter.notifyDataSetChanged();
    }
}
