/*
 * Base for screens that edit one field of a user profile. onCreate takes the UserModel passed
 * under the "user" extra, the toolbar hooks wire the back and save actions, and each subclass
 * supplies onSaveClicked. When the server replies, onSaveResult stores the returned object id,
 * persists the model and hands resultValue back to the caller before closing. The wheel helpers
 * set up a five-row, non-cyclic vertical wheel over a string array with a chosen starting item.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lx.wheeladap.view.WheelVerticalView;
import com.lx.wheeladap.view.a.c_2;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.data.model.SaveResultModel;

public abstract class BaseUserModifyActivity extends BaseActivity {

  protected UserModel user;
  /**
   * Returned to the caller as the "result" extra. It starts null, so the caller receives null
   * unless a subclass sets it before the save completes.
   */
  protected String resultValue = null;

  protected Toolbar toolbar;
  protected TextView titleView;
  protected TextView saveView;

  protected int defaultHeight = 174;
  protected int defaultWeight = 69;

  protected int wheelIndex;
  protected int wheelMax;
  protected int wheelMin;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applyTranslucentStatusBar();

    Intent intent = getIntent();
    user = intent.getParcelableExtra("user");
  }

  @Override protected void findProgressViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
    saveView = (TextView) toolbar.findViewById(R.id.toolbar_action);
  }

  /**
   * Relies on findProgressViews having run first, since toolbar and saveView are assigned there.
   */
  @Override protected void onPostViewsInit() {
    toolbar.setNavigationOnClickListener(new BaseBackClickListener(this));
    saveView.setOnClickListener(new BaseSaveClickListener(this));
  }

  protected abstract void onSaveClicked();

  protected void onSaveResult(SaveResultModel result) {
    dismissProgressDialog();
    // Copies the server-assigned id onto the local model before it is persisted, so the stored
    // copy carries the remote record's id.
    user.setObjectId(result.getObjectId());

    UserLab.getInstance().saveUserModel(user);

    Intent intent = new Intent();
    intent.putExtra("result", resultValue);
    setResult(RESULT_OK, intent);
    finish();
    showToast(getString(R.string.text_save_data_successful));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  protected void setupWheel(WheelVerticalView wheelView, String[] text, int current) {
    setupWheelWithStyle(wheelView, text, current, R.drawable.wheel_bg_yellow);
  }

  protected void setupWheelWithStyle(WheelVerticalView wheelView, String[] text, int current, int center) {
    c_2<String> adap2 = new c_2<>(context, text);
    adap2.b(18);
    adap2.a(0xffffffff);
    wheelView.setVisibleItems(5);
    wheelView.setViewAdapter(adap2);
    wheelView.setCurrentItem(current);
    wheelView.setCyclic(false);
  }
}
