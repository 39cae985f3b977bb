/*
 * Shows whether the signed-in user has a phone number and an open id bound, each as a status text
 * plus an arrow, and gives each row its own bind listener. Views are bound in findProgressViews,
 * the title is set in initViews and the listeners are attached in onPostViewsInit. initViews
 * relies on titleView already being bound. The statuses are read again from UserLab on every
 * onResume, so returning from a bind screen shows the new state.
 */
package com.mitetro.mplus.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;

public class AccountBindActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView firstArrow;
    private ImageView secondArrow;
    private TextView firstStatusView;
    private TextView secondStatusView;
    private LinearLayout firstBindLayout;
    private LinearLayout secondBindLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_account_bind);
    }

    @Override
    @TargetApi(19)
    protected void applyTranslucentStatusBar() {
        // make translucent statusBar on kitkat devices
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void findProgressViews() {
        // super runs first so the base class's progress views are found before this screen's own
        // views.
        super.findProgressViews();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title);
        firstArrow = (ImageView) findViewById(R.id.phone_arrow);
        secondArrow = (ImageView) findViewById(R.id.wechat_arrow);
        firstStatusView = (TextView) findViewById(R.id.phone_status);
        secondStatusView = (TextView) findViewById(R.id.wechat_status);
        firstBindLayout = (LinearLayout) findViewById(R.id.com_doov_freetrack_modify_u_password_phone_bind);
        secondBindLayout = (LinearLayout) findViewById(R.id.wechat_bind_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("账号绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBindStatus();
    }

    /**
     * An empty or null phone number shows the unbound text with the arrow visible; a non-empty one
     * shows the bound text and hides the arrow. The open id row follows the same rule on its own.
     */
    private void refreshBindStatus() {
        UserLab userLab = UserLab.getInstance();
        if (TextUtils.isEmpty(userLab.getPhoneNumber())) {
            firstStatusView.setText("未绑定");
            firstArrow.setVisibility(View.VISIBLE);
        } else {
            firstStatusView.setText("已绑定");
            firstArrow.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userLab.getOpenId())) {
            secondStatusView.setText("未绑定");
            secondArrow.setVisibility(View.VISIBLE);
        } else {
            secondStatusView.setText("已绑定");
            secondArrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        // The listener is set on the whole toolbar, not its navigation icon, so a tap anywhere on
        // the bar triggers it.
        toolbar.setOnClickListener(new AccountBindBackClickListener(this));
        firstBindLayout.setOnClickListener(new AccountBindPhoneListener(this));
        secondBindLayout.setOnClickListener(new AccountBindWeChatListener(this));
    }
}
