package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.PushUrlModel;

import java.io.IOException;

class PayloadCallback implements a.i {
    final MainActivity activity;
    final PushUrlModel result;

    PayloadCallback(MainActivity mainActivity, PushUrlModel pushUrlModel) {
        this.activity = mainActivity;
        this.result = pushUrlModel;
    }

    @Override
    public void a(a.h call, IOException e) {
    }

    @Override
    public void a(a.h call, a.ay response) {
        if (response.c()) {
            MainActivity.onPushUrlLoaded(this.activity, response.f().b(), this.result);
        }
    }
}
