/*
 * Receives an OkHttp download tied to a PushUrlModel. On a 2xx reply it passes the body stream and
 * that model to MainActivity.saveImage.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.PushUrlModel;

import java.io.IOException;

class PayloadCallback implements okhttp3.Callback {
    final MainActivity activity;
    final PushUrlModel result;

    PayloadCallback(MainActivity mainActivity, PushUrlModel pushUrlModel) {
        this.activity = mainActivity;
        this.result = pushUrlModel;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // isSuccessful is true only for codes 200 to 299. OkHttp runs this callback on a
        // background thread, so saveImage also runs off the main thread.
        if (response.isSuccessful()) {
            this.activity.saveImage(response.body().byteStream(), this.result);
        }
        // saveImage leaves the stream open, so the body is closed here on either path.
        response.close();
    }
}
