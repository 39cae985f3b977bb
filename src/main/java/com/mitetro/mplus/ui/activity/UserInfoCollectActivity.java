/*
 * Screen that collects a user's name, sex, birthday, height, weight and avatar photo, then uploads
 * them. onCreate prepares a storage folder, fills the screen from any locally stored user and
 * registers for two event codes. Fields change through wheel dialogs and buttons that write into
 * the screen's text views and fields. A save click reads those views back into the user model and
 * passes it to SleepDataManager. The outcome arrives through onEvent: 1029 stores the returned
 * objectId, saves the user locally and closes the screen, while 1018 hides the progress dialog and
 * reports failure.
 */
package com.mitetro.mplus.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.db.UserInfoDao;
import com.mitetro.mplus.event.message.ActorInfo;
import com.mitetro.mplus.service.SleepDataManager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mitetro.mplus.util.Base64Util;
import com.mitetro.mplus.util.LogUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.WheelView;

/**
 * 用于收集用户信息
 */
public class UserInfoCollectActivity extends BaseActivity implements View.OnClickListener,
        EventHandler {
    /**
     * Static folder path ending in a separator; initDataDir sets it, and onDestroy and
     * onActivityResult use it to build userIcon.jpg.
     */
    static String dataDir;
    private LinearLayout genderLayout;
    private LinearLayout weightLayout;
    private LinearLayout heightLayout;
    private LinearLayout birthdayLayout;
    private EditText nameEdit;
    private Button maleButton;
    private Button femaleButton;
    TextView birthdayText;
    TextView weightText;
    TextView heightText;
    private TextView titleView;
    private TextView saveView;
    private Toolbar toolbar;
    private CircleImageView avatarView;
    Dialog dialog;
    private UserModel user;
    /**
     * Kept as the string "male" or "female"; starts as male and is the value saveUserInfo stores.
     */
    private String sex="male";
    /**
     * Filled by loadUserInfo from the stored birthday, with birthMonth 1-based; birthYear stays 0
     * when none was stored, which showBirthdayPicker treats as no birthday.
     */
    int birthYear, birthDay, birthMonth;
    /**
     * These are wheel item indexes, not values: the height and weight wheels show i+1 at index i,
     * so loadUserInfo stores the value minus one here.
     */
    int defaultHeight = 174;
    int defaultWeight = 69;
    /**
     * One guard per dialog: each picker sets its flag before showing and returns early while it is
     * set, so repeated taps don't open a second dialog.
     */
    boolean heightDialogShown = false;
    boolean weightDialogShown = false;
    boolean birthdayDialogShown = false;
    boolean genderDialogShown = false;
    File iconFile;
    /**
     * Base64 of the cropped avatar without the data-URI prefix that saveUserInfo adds; null until
     * a crop succeeds.
     */
    private String base64Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_userinfo_collect);
        initDataDir();
        // loadUserInfo writes into the views bound in findProgressViews, so those views must exist
        // before it runs.
        loadUserInfo();
        registerEventListeners();
    }

    private void initDataDir() {
        // Uses external storage when it is mounted, otherwise the device data directory, with a
        // SampleCo folder below either one.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dataDir = Environment.getExternalStorageDirectory() + File.separator + "SampleCo" +
                    File.separator;
        } else {
            dataDir = Environment.getDataDirectory() + File.separator + "SampleCo" + File
                    .separator;
        }
        File dir = new File(dataDir);
        // A failed mkdirs is only logged, and execution continues.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.logError("UserInfoCollectActivity", dataDir + "mkdirs failed!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the temporary avatar file on every exit; delete also returns false when the file
        // was never created, so the error log can appear without a real failure.
        if (iconFile == null) {
            iconFile = new File(dataDir + "userIcon.jpg");
        }
        if (!iconFile.delete()) {
            LogUtil.logError("UserInfoCollectActivity", dataDir + "userIcon.jpg" + "delete failed!");
        }
        // Unregisters so that events arriving after destruction don't reach this activity.
        EventCentre.getInstance().removeHandler(this);
    }

    @Override
    protected void registerEventListeners() {
        // These are the two codes onEvent handles after an upload.
        EventCentre.getInstance().addHandler(1029, this);
        EventCentre.getInstance().addHandler(1018, this);
    }

    @Override
    protected void findProgressViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.titleText);
        saveView = (TextView) toolbar.findViewById(R.id.saveText);
        maleButton = (Button) findViewById(R.id.male);
        femaleButton = (Button) findViewById(R.id.female);
        genderLayout = (LinearLayout) findViewById(R.id.gender_background);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        weightLayout = (LinearLayout) findViewById(R.id.weight);
        heightLayout = (LinearLayout) findViewById(R.id.height);
        birthdayLayout = (LinearLayout) findViewById(R.id.birthday);
        birthdayText = (TextView) findViewById(R.id.birthday_text);
        weightText = (TextView) findViewById(R.id.weight_value);
        heightText = (TextView) findViewById(R.id.height_value);
        nameEdit = (EditText) findViewById(R.id.nick_name);

    }

    @Override
    protected void initViews() {
        saveView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.title_info));
        saveView.setText(getString(R.string.save));
    }

    @Override
    protected void onPostViewsInit() {
        saveView.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, so name editing ends before a dialog opens or
        // a save starts.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.saveText:
                saveUserInfo();
                // The progress dialog can't be cancelled; it stays up until onEvent handles 1018
                // or the screen finishes on 1029.
                showProgressDialog("正在保存...");
                progressDialog.setCancelable(false);
                break;
            case R.id.female:
                sex = "female";
                genderLayout.setBackgroundResource(R.drawable.picker_female);
                break;
            case R.id.male:
                sex = "male";
                genderLayout.setBackgroundResource(R.drawable.picker_male);
                break;
            // Tapping the avatar opens the camera and gallery choice dialog built in
            // showGenderPicker.
            case R.id.avatar:
                showGenderPicker();
                break;
            case R.id.weight:
                showWeightPicker();
                break;
            case R.id.height:
                showHeightPicker();
                break;
            case R.id.birthday:
                showBirthdayPicker();
                break;
        }
    }

    private void loadUserInfo() {
        // Looks up the current user locally; with no record, a new model carrying only the user id
        // is created and the views keep their layout defaults.
        user = new UserInfoDao(context).findUser(UserLab.getInstance().getUserId());
        if (user == null) {
            user = new UserModel();
            user.setUserId(UserLab.getInstance().getUserId());
        } else {
            if(!TextUtils.isEmpty(user.getName())){
                nameEdit.setText(user.getName());
            }
            // -1 means unset; otherwise the value is shown with its unit and the wheel index set
            // to value minus one, so 174 cm becomes index 173, which shows "174".
            if(user.getHeight()!=-1){
                // -1 as a colour int is opaque white (0xFFFFFFFF).
                heightText.setTextColor(-1);
                heightText.setText(String.format("%dcm", user.getHeight()));
                defaultHeight = user.getHeight()-1;
            }
            if(user.getWeight()!=-1){
                weightText.setTextColor(-1);
                weightText.setText(String.format("%dkg", user.getWeight()));
                defaultWeight = user.getWeight()-1;
            }
            if(!TextUtils.isEmpty(user.getSex())){
                sex=user.getSex();
                // Any stored sex other than "female" shows the male background, but the sex field
                // keeps the stored string.
                if(sex.equals("female")){
                    genderLayout.setBackgroundResource(R.drawable.picker_female);
                }else {
                    genderLayout.setBackgroundResource(R.drawable.picker_male);
                }
            }
            if(!TextUtils.isEmpty(user.getBirthDate())){
                birthdayText.setTextColor(-1);
                birthdayText.setText(user.getBirthDate());
                // Splits the yyyy-MM-dd birthday into the three int fields; Calendar.MONTH is
                // 0-based, hence the +1. A parse failure is only printed and leaves the fields
                // unchanged.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date d = simpleDateFormat.parse(user.getBirthDate());
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    birthYear=c.get(Calendar.YEAR);
                    birthDay=c.get(Calendar.DAY_OF_MONTH);
                    birthMonth=c.get(Calendar.MONTH)+1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String imageData = user.getImageData();
            if (!TextUtils.isEmpty(imageData)) {
                // Skips the 22-character prefix "data:image/jpg;base64," that saveUserInfo
                // prepends, then decodes the rest into the avatar bitmap.
                byte[] bitmapArray = Base64.decode(imageData.substring(22), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                        bitmapArray.length);
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    private void saveUserInfo() {
        // Values are read back from the views, not from fields, so the text formats loadUserInfo
        // writes ("174cm", "69kg", yyyy-MM-dd) must be kept for parsing here.
        String name = nameEdit.getText().toString();

        String date = birthdayText.getText().toString();
        String height = heightText.getText().toString();
        String weight = weightText.getText().toString();
        String sex = this.sex;
        String imageData = base64Image;
        // Image data is replaced only when a new crop produced base64Image; otherwise the user's
        // existing image data is kept.
        if (imageData != null) {
            imageData = "data:image/jpg;base64," + imageData;
            user.setImageData(imageData);
        }
        // The placeholder text means nothing was chosen: the birthday becomes empty and height or
        // weight becomes -1, the unset marker.
        if (date.equals("点击选择")) {
            date = "";
        }
        if (height.equals("点击选择")) {
            height = "-1";
        }
        if (weight.equals("点击选择")) {
            weight = "-1";
        }
        user.setUserId(UserLab.getInstance().getUserId());
        user.setBirthDate(date);
        if (!TextUtils.isEmpty(weight)) {
            // Stripping the unit turns "69kg" into 69; text that is still not a plain integer
            // makes Integer.valueOf throw NumberFormatException.
            weight = weight.replace("kg", "");
            user.setWeight(Integer.valueOf(weight));
        }
        if (!TextUtils.isEmpty(height)) {
            height = height.replace("cm", "");
            user.setHeight(Integer.valueOf(height));
        }

        user.setName(name);
        user.setSex(sex);
        // The upload's result is handled in onEvent, not returned here.
        SleepDataManager.getInstance().uploadProfile(user);
    }

    //选择出生日期
    private void showBirthdayPicker() {
        if (birthdayDialogShown) {
            return;
        }
        birthdayDialogShown = true;
        View view = LayoutInflater.from(context).inflate(R.layout
                .dialog_birth_day, null);
        final WheelView year = (WheelView) view.findViewById(R.id.year);
        final WheelView month = (WheelView) view.findViewById(R.id.month);
        final WheelView day = (WheelView) view.findViewById(R.id.day);

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(System.currentTimeMillis());
        // The current date comes from the device clock in the default locale.
        final int nowYear = c.get(Calendar.YEAR);
        // This local hides the field of the same name and is the first year on the wheel, so the
        // 100 entries run from nowYear - 99 up to nowYear.
        final int birthYear = nowYear - 100 + 1;
        final int nowMonth = c.get(Calendar.MONTH);
        final int nowDay = c.get(Calendar.DAY_OF_MONTH);
        final String[] years = new String[100];
        for (int i = 0; i < 100; i++) {
            years[i] = "" + (birthYear + i);
        }
        // Months and days stop at today's month and day, giving entries 1..nowMonth+1 and
        // 1..nowDay.
        final String[] months = new String[nowMonth + 1];
        for (int i = 0; i <= nowMonth; i++) {
            months[i] = "" + (i + 1);
        }
        String[] days = new String[nowDay];
        for (int i = 0; i < nowDay; i++) {
            days[i] = "" + (i + 1);
        }
        // Index 99 is the last entry, the current year.
        int defaultYear=99;

        if (UserInfoCollectActivity.this.birthYear != 0) {
            // Index of the stored birth year in years: a birth year of nowYear - 30 gives 99 - 30
            // = 69, and years[69] = nowYear - 99 + 69 = nowYear - 30. Outside 0..99 the wheels
            // fall back to today's date.
            defaultYear = 99 - nowYear + this.birthYear;
            if (defaultYear < 0 || defaultYear > 99) {
                defaultYear= 99;
                this.birthMonth = nowMonth+1;
                this.birthDay = nowDay;
            }
        }else {
            defaultYear= 99;
            this.birthMonth = nowMonth+1;
            this.birthDay = nowDay;
        }

        // setupWheel's starting indexes are overwritten by the setCurrentItem calls below, which
        // set the real selection; birthMonth and birthDay are 1-based, hence the -1.
        setupWheel(year, years, nowYear);
        setupWheel(month, months, nowMonth);
        setupWheel(day, days, nowDay);
        year.a(new YearWheelListener(this, nowMonth, month));
        month.a(new MonthWheelListener(this, nowMonth, year, nowDay, nowYear, day));
        year.setCurrentItem(defaultYear);
        month.setCurrentItem(birthMonth - 1);
        day.setCurrentItem(birthDay - 1);
        dialog = new AlertDialog.Builder(context).setView(view).setTitle("设置出生日期")
                .setPositiveButton("确定", new BirthdayConfirmListener(this, nowYear, year, month, day)).setNegativeButton("取消", null).create();

        dialog.setOnDismissListener(new BirthdayDialogDismissListener(this));
        dialog.show();
        // Taps outside the dialog don't close it; only its buttons do.
        dialog.setCanceledOnTouchOutside(false);

    }

    //选择身高
    private void showHeightPicker() {
        if (heightDialogShown) {
            return;
        }
        heightDialogShown = true;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel, null);
        final WheelView wheel = (WheelView) view.findViewById(R.id.wheel);
        TextView tv = (TextView) view.findViewById(R.id.unit);
        tv.setText(R.string.cm);
        // 250 entries "1".."250", so index i is i+1 cm.
        String[] datas = new String[250];
        for (int i = 1; i <= 250; i++) {
            datas[i - 1] = "" + i;
        }
        setupWheel(wheel, datas, defaultHeight);

        dialog = new AlertDialog.Builder(context).setView(view).setTitle("设置身高")
                .setPositiveButton("确定", new HeightConfirmListener(this, wheel)).setNegativeButton("取消", null).create();
        dialog.setOnDismissListener(new HeightDialogDismissListener(this));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    //选择体重
    private void showWeightPicker() {
        if (weightDialogShown) {
            return;
        }
        weightDialogShown = true;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel, null);
        final WheelView wheel = (WheelView) view.findViewById(R.id.wheel);
        TextView tv = (TextView) view.findViewById(R.id.unit);

        tv.setText(R.string.kg);
        // 300 entries "1".."300", so index i is i+1 kg.
        String[] datas = new String[300];
        for (int i = 1; i <= 300; i++) {
            datas[i - 1] = "" + i;
        }
        setupWheel(wheel, datas, defaultWeight);

        dialog = new AlertDialog.Builder(context).setView(view).setTitle("设置体重")
                .setPositiveButton("确定", new WeightConfirmListener(this, wheel)).setNegativeButton("取消", null).create();

        dialog.setOnDismissListener(new WeightDialogDismissListener(this));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shared wheel setup: three visible rows, cyclic scrolling and the given item index selected;
     * the third parameter is an index for every wheel, not only height.
     */
    void setupWheel(WheelView wheelView, String[] datas, int defaultHeight) {
        kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c<>(context, datas);
        adapter.a(18);
        wheelView.setWheelBackground(R.color.wheel_bg);
        wheelView.setVisibleItems(3);
        wheelView.a(0xffeeeeee, 0x77eeeeee, 0x00eeeeee);
        wheelView.setWheelForeground(R.color.wheel_bg);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(defaultHeight);
        wheelView.setCyclic(true);
    }

    /**
     * Shows the avatar source dialog with a camera button and a gallery button, each handled by
     * its own listener.
     */
    private void showGenderPicker() {
        if(genderDialogShown){
            return;
        }
        genderDialogShown=true;
        View view = LayoutInflater.from(context).inflate(R.layout.gender_option, null);
        Button cameraButton = (Button) view.findViewById(R.id.camera);
        Button galleyButton = (Button) view.findViewById(R.id.gallery);
        cameraButton.setOnClickListener(new CameraClickListener(this));
        galleyButton.setOnClickListener(new GalleryClickListener(this));
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setOnDismissListener(new GenderDialogDismissListener(this));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void cropImage(Uri uri) {
        // Asks an activity that handles the camera CROP action for a 1:1 crop scaled to 200×200
        // and returned inline as a bitmap; request code 2 routes the result to handleCropResult.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        cropIntent.putExtra("outputX", 200);
        cropIntent.putExtra("outputY", 200);

        cropIntent.putExtra("scale", true);           //自由缩放
        cropIntent.putExtra("scaleUpIfNeeded", true); //自由伸缩支持

        cropIntent.putExtra("return-data", true);

        startActivityForResult(cropIntent, 2);
    }

    private void handleCropResult(Intent picture) {
        Bundle extras = picture.getExtras();
        if (extras != null) {

            // The cropped bitmap arrives under the "data" extra because cropImage set return-data.
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(null, photo);
            // Only the base64 string is kept for upload; saveUserInfo adds the data-URI prefix
            // later.
            base64Image = Base64Util.encodeBitmap(photo);
            avatarView.setImageBitmap(photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but super is still called for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    try {
                        // Code 0 crops the Uri returned in data; a missing intent throws
                        // NullPointerException, which is caught and printed.
                        cropImage(data.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // Code 1 crops the fixed userIcon.jpg in dataDir, the same file onDestroy
                    // deletes.
                    if (iconFile == null) {
                        iconFile = new File(dataDir + "userIcon.jpg");
                    }
                    cropImage(Uri.fromFile(iconFile));
                    break;
                case 2:
                    // Code 2 is the crop that cropImage started.
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onEvent(BtMessage event) {
        // Only 1018 reports the event as handled by returning true; 1029 returns false after
        // finishing the screen.
        boolean result = false;
        switch (event.getCode()) {
            case 1029:
                ActorInfo userInfoEvent = (ActorInfo) event;
                // Stores the objectId carried by the success event, then saves the user locally
                // and leaves the screen.
                user.setObjectId(userInfoEvent.getObjectId());
                UserInfoDao store = new UserInfoDao(context);
                store.saveUser(user);
                showToast(getString(R.string.save_success));
                finish();
                break;
            case 1018:
                result = true;
                dismissProgressDialog();
                showToast(getString(R.string.save_failed));
                break;
        }
        return result;
    }

}
