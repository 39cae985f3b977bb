/*
 * Wraps two HttpApiImpl queries for one night, the stage list and the breath events, behind one
 * lazily created shared instance. Each load method passes sleepId and the manual and cache flags
 * through unchanged and adapts the HTTP handler to a listener. It also returns the RequestHandle
 * so the caller can keep it. A successful response is cast to the expected model type, and an
 * error is reduced to its int type.
 */
package com.mitetro.mplus.service;

import com.mitetro.mplus.data.model.BreathEventListModel;
import com.mitetro.mplus.data.model.SleepDataListModel;
import com.network.http.request.HttpResponseHandler;
import com.network.http.request.RequestHandle;
import com.network.http.response.BaseResponse;
import com.network.http.response.error.HttpErrorResponse;

/**
 * Loads one night's sleep stages and breath events through HttpApiImpl and hands the result
 * model, or the error type, to a listener.
 */
public class SleepDataService {
    private static SleepDataService instance;

    /**
     * synchronized so that two threads calling it for the first time together still share one
     * instance.
     */
    public static synchronized SleepDataService getInstance() {
        if (instance == null) {
            instance = new SleepDataService();
        }
        return instance;
    }

    public RequestHandle loadSleepData(String sleepId, boolean manual, boolean cache, final SleepListLoadListener listener) {
        return HttpApiImpl.getInstance().querySleepStages(sleepId, manual, cache, new HttpResponseHandler() {
            @Override
            public void onResponse(BaseResponse response) {
                // The cast assumes querySleepStages answers with a SleepDataListModel. Any other
                // response type would throw ClassCastException inside this callback.
                listener.onSucceed((SleepDataListModel) response);
            }

            @Override
            public void onError(HttpErrorResponse error) {
                // Only the error's int type reaches the listener; the rest of the
                // HttpErrorResponse is dropped here.
                listener.onError(error.getType());
            }
        });
    }

    public RequestHandle loadBreathEvents(String sleepId, boolean manual, boolean cache, final BreathEventLoadListener listener) {
        return HttpApiImpl.getInstance().querySleepEvents(sleepId, manual, cache, new HttpResponseHandler() {
            @Override
            public void onResponse(BaseResponse response) {
                listener.onSucceed((BreathEventListModel) response);
            }

            @Override
            public void onError(HttpErrorResponse error) {
                listener.onError(error.getType());
            }
        });
    }

    /**
     * The anonymous handlers can call these protected methods because they are nested in the same
     * top-level class.
     */
    public abstract static class SleepListLoadListener {
        protected abstract void onSucceed(SleepDataListModel model);

        protected abstract void onError(int errorCode);
    }

    public abstract static class BreathEventLoadListener {
        protected abstract void onSucceed(BreathEventListModel model);

        protected abstract void onError(int errorCode);
    }
}
