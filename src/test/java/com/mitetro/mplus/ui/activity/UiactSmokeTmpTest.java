package com.mitetro.mplus.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.BreathInfo;
import com.mitetro.mplus.model.DayHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import android.content.DialogInterface;

@RunWith(RobolectricTestRunner.class)
public class UiactSmokeTmpTest {
    @Test
    public void sleepDetail() {
        DayHistoryBean bean = new DayHistoryBean();
        bean.setSleepId("abc");
        bean.setDate(2612152330L);
        bean.setSleepMinutes(455);
        bean.setExtraData(new byte[]{0, 2, 3, 4, 2, 0});
        Intent i = new Intent();
        i.putExtra("bean", bean);
        SleepDetailActivity a = Robolectric.buildActivity(SleepDetailActivity.class, i).setup().get();
        android.support.v7.widget.Toolbar tb = (android.support.v7.widget.Toolbar) a.findViewById(R.id.toolbar);
        System.out.println("title=" + tb.getTitle());
        assertEquals("2026年12月15日", tb.getTitle().toString());
    }

    @Test
    public void breathDetail() {
        DayHistoryBean bean = new DayHistoryBean();
        bean.setSleepId("abc");
        bean.setDate(2612152330L);
        BreathInfo info = new BreathInfo();
        info.startTime = "23:40:00"; info.duration = 12; info.startIndex = 600; info.endIndex = 612;
        Intent i = new Intent();
        i.putExtra("bean", bean);
        i.putExtra("breath", info);
        BreathDetailActivity a = Robolectric.buildActivity(BreathDetailActivity.class, i).setup().get();
        assertNotNull(a);
    }

    @Test
    public void collect() {
        UserInfoCollectActivity a = Robolectric.buildActivity(UserInfoCollectActivity.class).setup().get();
        a.findViewById(R.id.birthday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("birthday=" + a.birthdayText.getText());
        a.findViewById(R.id.height).performClick();
        d = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        System.out.println("height=" + a.heightText.getText());
    }

    @Test
    public void login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.register).performClick();
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), n.getComponent().getClassName());
        a.findViewById(R.id.forget_password).performClick();
        n = shadowOf(a).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), n.getComponent().getClassName());
    }

    @Test
    public void sex() {
        com.mitetro.mplus.data.UserModel u = new com.mitetro.mplus.data.UserModel();
        u.setSex("female");
        Intent i = new Intent();
        i.putExtra("user", u);
        UserSexModifyActivity a = Robolectric.buildActivity(UserSexModifyActivity.class, i).setup().get();
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.img_female).getVisibility());
        a.findViewById(R.id.ll_male).performClick();
        assertEquals("male", a.sex);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.img_male).getVisibility());
    }
}
