/*
 * Shows one of three sleep help topics, picked by the integer "type" extra that
 * SleepRecordActivity's help icons send (0, 1 or 2). The topic sets the toolbar title and the
 * background drawable of the content layout. The BaseActivity hooks share the view fields, so
 * findProgressViews has to run before initViews and onPostViewsInit use them. On KitKat and later
 * the status bar is made translucent before the layout is set.
 */
package com.mitetro.mplus.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.widget.FitImageView;

public class SMActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleText;

    private FitImageView headerImage;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_sm);
    }

    // 实现透明状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void applyTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep their normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window localWindow = getWindow();
            localWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title TextView sits inside the toolbar, so it is looked up there rather than in the
        // whole window.
        titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);

        headerImage = (FitImageView) findViewById(R.id.header);
        contentLayout = (LinearLayout) findViewById(R.id.sleep_tips);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        // With no extra, or with any value other than 0, 1 or 2 (the -1 default included), the
        // layout's own title and background stay.
        if (intent.hasExtra("type")) {
            switch (intent.getIntExtra("type", -1)) {
                case 0:
                    titleText.setText("睡眠质量");
                    contentLayout.setBackgroundResource(R.drawable.sleep_tip_light_quality);
                    break;
                case 1:
                    titleText.setText("睡眠呼吸暂停");
                    contentLayout.setBackgroundResource(R.drawable.sleep_tip_apnea);
                    break;
                case 2:
                    titleText.setText("睡眠分期");
                    contentLayout.setBackgroundResource(R.drawable.sleep_tip_cycle);
                    break;
            }
        }
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();

        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon behaves like the back key.
                onBackPressed();
            }
        });
    }
}
