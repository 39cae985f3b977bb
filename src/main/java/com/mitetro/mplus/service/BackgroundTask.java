/*
 * Runs the two slow steps for one sleep-data response on a background thread, handing both back to
 * the owning SleepDataManager.
 */
package com.mitetro.mplus.service;

import android.os.AsyncTask;

import com.mitetro.mplus.data.ResponseHolder;

class BackgroundTask extends AsyncTask<ResponseHolder, Object, Void> {

    final SleepDataManager owner;

    BackgroundTask(SleepDataManager owner){
        this.owner=owner;
    }

    @Override
    protected Void doInBackground(ResponseHolder... holders) {
        //save sleep data to database and push sleep data
        owner.saveSleepDataToDb(holders[0]);
        owner.pushPreSleepData(holders[0].getTag());
        return null;
    }
}
