/*
 * Storage operations for cached sleep results addressed by sleepId: insert, per-field read and
 * update, delete, and fetching a first stored id.
 */
package com.mitetro.mplus.db.store;

import com.mitetro.mplus.data.ResponseHolder;

public interface SleepPushStore {
    int deleteBySleepId(String sleepId);

    String queryField(String sleepId, String key);

    String queryFirstSleepId();

    void reset();

    long insertSleep(String sleepId, ResponseHolder responseHolder);

    int updateField(String sleepId, String key, String value);
}
