package com.mitetro.mplus.service;

import com.b.a.b.f;
import com.b.a.b.a.e;

class ResendCallback extends DataCallback {

    final SleepDataManager owner;
    final String key;

    ResendCallback(SleepDataManager owner, String key){
        super(owner);
        this.owner=owner;
        this.key=key;
    }

    @Override
    public void a(f response) {
        owner.onPushSuccess(key);
    }

    @Override
    public void a(e error) {
        super.a(error);
        // Success and every error except 404 are reported as pushed for key; a 404 is not
        // reported.
        if (error.a.a() != 404) {
            owner.onPushSuccess(key);
        }
    }

}
