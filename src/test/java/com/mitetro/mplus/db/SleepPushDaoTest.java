package com.mitetro.mplus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitetro.mplus.data.ResponseHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SleepPushDaoTest {

    @Test
    public void cachesANightUntilEachPartIsCleared() throws Exception {
        SleepPushDao dao = new SleepPushDao(RuntimeEnvironment.getApplication());
        ResponseHolder holder = new ResponseHolder("sleep");
        holder.setSleepJson(new JSONObject().put("score", 80));
        holder.setUserJson(new JSONObject().put("stage", 1));
        holder.setDeviceJson(new JSONObject());
        holder.setExtraJson(new JSONObject());

        dao.insertSleep("s1", holder);
        assertEquals("s1", dao.queryFirstSleepId());
        assertEquals("{\"score\":80}", dao.queryField("s1", "sleepScore"));

        assertEquals(1, dao.updateField("s1", "sleepScore", ""));
        assertEquals("", dao.queryField("s1", "sleepScore"));
        assertEquals(1, dao.deleteBySleepId("s1"));
        assertNull(dao.queryFirstSleepId());
    }
}
