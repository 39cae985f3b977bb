package com.mitetro.mplus.service;

import com.b.a.b.w;
import com.b.a.b.a.e;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

public abstract class DataCallback implements w {

    final SleepDataManager owner;

    public DataCallback(SleepDataManager owner){
        this.owner=owner;
    }

    /**
     * Logs the status code and UTF-8 body; subclasses call this first, then decide whether to
     * clear data.
     */
    @Override
    public void a(e error) {
        try {
            LogUtil.logError("DataMonitor", "status code:" + error.a.a() + " message:"
                            + new String(error.a.b(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
