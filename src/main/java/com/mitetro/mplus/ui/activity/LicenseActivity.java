/*
 * Shows the open-source license screen: it sets up a titled toolbar with a back icon that closes
 * the screen, then starts LicenseLoadTask to fill the license text view.
 */
package com.mitetro.mplus.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.mitetro.mplus.R;

public class LicenseActivity extends BaseActivity {
    StringBuilder licenseBuilder;
    TextView licenseText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_open_source_lincense));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new LicenseCloseListener(this));
        licenseText = (TextView) findViewById(R.id.license);
        loadLicense();
    }

    private void loadLicense() {
        // A new builder is created before the load task starts, so each load begins with an empty
        // builder.
        licenseBuilder = new StringBuilder();
        new LicenseLoadTask(this).execute();
    }
}
