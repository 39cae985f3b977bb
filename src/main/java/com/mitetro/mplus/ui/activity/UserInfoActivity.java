/*
 * Shows the signed-in user's profile (name, sex, birth date, height, weight, sleep time, avatar
 * and account-binding state) and lets each field be edited. A load task runs on each resume,
 * refreshUserInfo copies userProfile into the views, and each row's click listener opens an editor
 * whose result comes back through onActivityResult and is written into userProfile. Avatar changes
 * take a longer path: an album pick or a camera capture goes to cropImage, the crop result is
 * encoded as a base64 data URI, saveUserIcon sends it in pendingProfile, and applyUpdate merges
 * the server's result into userProfile and UserLab. Temporary image files under photoDir are
 * deleted in onDestroy.
 */
package com.mitetro.mplus.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.data.model.SaveResultModel;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.service.HttpApiImpl;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mitetro.mplus.util.Base64Util;
import com.mitetro.mplus.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class UserInfoActivity extends BaseActivity implements EventHandler {

	private LinearLayout weightLayout;
	private LinearLayout signatureLayout;
	private LinearLayout timeLayout;
	private LinearLayout bottomLayout;
	private FrameLayout avatarLayout;
	
	private TextView nameView;
	private TextView genderView;
	private TextView signatureView;
	private TextView heightView;
	private TextView weightView;

	private TextView timeView;
	
	private CircleImageView avatarView;
	private LinearLayout nameLayout;
	private LinearLayout genderLayout;
	private LinearLayout heightLayout;
	
	private Button logoutButton;
	
	private ImageView nameIcon;
	private ImageView weightIcon;
	private ImageView heightIcon;
	private ImageView genderIcon;
	private ImageView signatureIcon;
	private ImageView timeIcon;
	private ImageView avatarIcon;
	
	private ImageView accountIcon;
	
	private Toolbar toolbar;
	private TextView titleView;
	
	Dialog dialog;
	
	/**
	 * photoDir is static, so all instances share the directory set by the latest initPhotoDir
	 * call; file names are appended directly, so it ends with a separator.
	 */
	static String photoDir;
	/**
	 * userProfile is the model drawn on screen; it may come from restored state and is created on
	 * demand in refreshUserInfo. pendingProfile holds the avatar-only update between saveUserIcon
	 * and applyUpdate.
	 */
	UserModel userProfile;
	private UserModel pendingProfile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyTranslucentStatusBar();
		setContentView(R.layout.activity_user_info);
		registerEventListeners();
		initPhotoDir();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume also follows a return from an editor or the crop screen, so a load task starts
		// after each of them.
		new UserInfoLoadTask(this).execute();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.logDebug("UserInfoActivity", "onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.logDebug("UserInfoActivity", "onDestroy");
		// Removes the capture file and the crop output left in photoDir; a failed delete is only
		// logged.
		File original = new File(photoDir + "userIcon.jpg");
		if (original.exists()) {
			if (!original.delete()) {
				LogUtil.logWarn("UserInfoActivity", photoDir + 
						"userIcon.jpg delete failed!");
			}
		}
		File cropped = new File(photoDir + "userIconCrop.jpg");
		if (cropped.exists()) {
			if (!cropped.delete()) {
				LogUtil.logWarn("UserInfoActivity", photoDir + 
						"userIconCrop.jpg delete failed!");
			}
		}
		// Removes this activity from EventCentre's handlers.
		EventCentre.getInstance().removeHandler(this);
	}

	private void initPhotoDir() {
		// External storage is used when mounted, otherwise the data directory, each with a Mitetro
		// subfolder; a failed mkdirs is only logged, and later file paths still point into this
		// directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			photoDir = Environment.getExternalStorageDirectory()
					+ File.separator
					+ "Mitetro"
					+ File.separator;
		} else {
			photoDir = Environment.getDataDirectory()
					+ File.separator
					+ "Mitetro"
					+ File.separator;
		}
		File pDir = new File(photoDir);
		if (!pDir.exists()) {
			if (!pDir.mkdirs()) {
				LogUtil.logWarn("UserInfoActivity","" + 
							photoDir + "mkdirs failed!");
			}
		}
	}

	/**
	 * Refreshes the user info views.
	 */
	final void refreshUserInfo() {
		// With no loaded or restored profile, a blank model carrying the current user id is shown,
		// so every field falls to its empty state.
		if (userProfile == null) {
			userProfile = new UserModel();
			userProfile.setUserId(UserLab.getInstance().getUserId());
		}
		LogUtil.logDebug("UserInfoActivity", "name:" + userProfile.getName());
		if (userProfile.getName() != null) {
			nameView.setText(userProfile.getName());
			nameIcon.setVisibility(View.GONE);
		} else {
			if (userProfile.getName() != null) {
				nameView.setText(userProfile.getName());
				nameIcon.setVisibility(View.GONE);
			} else {
				nameIcon.setVisibility(View.VISIBLE);
			}
		}
		
		// -1 marks an unset height, and the same value marks unset weight and sleep time below;
		// each field either shows its value and hides its icon, or clears its text and shows the
		// icon.
		if (userProfile.getHeight() != -1) {
			heightView.setText(String.format("%dcm", userProfile.getHeight()));
			heightIcon.setVisibility(View.GONE);
		} else {
			heightView.setText("");
			heightIcon.setVisibility(View.VISIBLE);

		}

		if (userProfile.getWeight() != -1) {
			weightView.setText(String.format("%dkg", userProfile.getWeight()));
			weightIcon.setVisibility(View.GONE);
		} else {
			weightView.setText("");
			weightIcon.setVisibility(View.VISIBLE);
		}

		if (userProfile.getSleepTime() != -1) {
			// Sleep time is stored as hours * 100 + minutes: 730 splits into 7 and 30 and is shown
			// as "07:30".
			int sleepTime = userProfile.getSleepTime();
			int hour = sleepTime / 100;
			int min = sleepTime % 100;
			String hourStr = hour < 10 ? "0" + hour : "" + hour;
			String minStr = min < 10 ? "0" + min : "" + min;
			timeView.setText(String.format("%s:%s", hourStr, minStr));
			timeIcon.setVisibility(View.GONE);
		} else {
			timeView.setText("");
			timeIcon.setVisibility(View.VISIBLE);
		}

		// Only the exact string "female" shows the female label; any other non-empty value shows
		// the male label.
		if (!TextUtils.isEmpty(userProfile.getSex())) {
			if (userProfile.getSex().equals("female")) {
				genderView.setText(getResources().getString(R.string.female));
			} else {
				genderView.setText(getResources().getString(R.string.male));
			}
			genderIcon.setVisibility(View.GONE);
		} else {
			genderView.setText("");
			genderIcon.setVisibility(View.VISIBLE);
		}

		// signatureView shows the birth date string.
		if (!TextUtils.isEmpty(userProfile.getBirthDate())) {
			signatureView.setText(userProfile.getBirthDate());
			signatureIcon.setVisibility(View.GONE);
		} else {
			signatureView.setText("");
			signatureIcon.setVisibility(View.VISIBLE);
		}

		String imgData = userProfile.getImageData();
		if (!TextUtils.isEmpty(imgData)) {
			// Image data of 22 characters or fewer ends the method here, which also skips the
			// account icon update at the end. The 22-character prefix is removed before Base64
			// decoding, so at least one data character has to follow it.
			if (imgData.length() < 23)
				return;
			// Skip the "data:image/jpg;base64," prefix
			imgData = imgData.substring(22);
			byte[] decodeData = Base64.decode(imgData, Base64.DEFAULT);
			Bitmap avatarBitmap = BitmapFactory.decodeByteArray(decodeData, 0,
					decodeData.length);
			avatarView.setImageBitmap(avatarBitmap);
			avatarIcon.setVisibility(View.GONE);
		} else {
			avatarIcon.setVisibility(View.VISIBLE);
		}
		// The account icon shows when either the phone number or the open id is empty, and hides
		// when both are set.
		if (TextUtils.isEmpty(UserLab.getInstance().getPhoneNumber()) ||
				TextUtils.isEmpty(UserLab.getInstance().getOpenId())) {
			accountIcon.setVisibility(View.VISIBLE);
		} else {
			accountIcon.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findProgressViews() {
		super.findProgressViews();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		avatarView = (CircleImageView) findViewById(R.id.avatar_iv);
		nameView = (TextView) findViewById(R.id.name_tv);
		genderView = (TextView) findViewById(R.id.gender_tv);
		signatureView = (TextView) findViewById(R.id.info_tv);
		
		heightView = (TextView) findViewById(R.id.height_tv);
		weightView = (TextView) findViewById(R.id.weight_tv);
		timeView = (TextView) findViewById(R.id.time_tv);
		avatarLayout = (FrameLayout) findViewById(R.id.avatar_layout);
		
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
		signatureLayout = (LinearLayout) findViewById(R.id.info_layout);
		
		weightLayout = (LinearLayout) findViewById(R.id.weight_layout);
		heightLayout = (LinearLayout) findViewById(R.id.height_layout);
		timeLayout = (LinearLayout) findViewById(R.id.time_layout);
		
		bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
		
		logoutButton = (Button) findViewById(R.id.btn_add_group);
	
		signatureIcon = (ImageView)findViewById(R.id.info_iv);
		heightIcon = (ImageView)findViewById(R.id.height_iv);
		weightIcon = (ImageView)findViewById(R.id.weight_iv);
		genderIcon = (ImageView)findViewById(R.id.gender_iv);
		timeIcon = (ImageView)findViewById(R.id.time_iv);
	
		nameIcon = (ImageView)findViewById(R.id.name_iv);
		avatarIcon = (ImageView)findViewById(R.id.civ_avator);
		accountIcon = (ImageView)findViewById(R.id.account_ico);
	}
	
	@Override
	protected void onPostViewsInit() {
		// Each field row gets its own click listener bound to this activity, and bottomLayout gets
		// the account-binding listener.
		toolbar.setNavigationOnClickListener(new UserInfoFinishListener(
				this));
		logoutButton.setOnClickListener(new UserInfoFirstActionClickListener(
				this));
		avatarLayout.setOnClickListener(new UserInfoSecondActionClickListener(
				this));
		nameLayout.setOnClickListener(new UserNameModifyClickListener(
				this));
		signatureLayout.setOnClickListener(new UserBirthdayModifyClickListener(
				this));
		heightLayout.setOnClickListener(new UserHeightModifyClickListener(
				this));
		genderLayout.setOnClickListener(new UserSexModifyClickListener(
				this));
		weightLayout.setOnClickListener(new UserWeightModifyClickListener(
				this));
		timeLayout.setOnClickListener(new UserSleepTimeModifyClickListener(
				this));
		bottomLayout.setOnClickListener(new UserInfoAccountBindClickListener(
				this));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The profile travels as a Parcelable, so edits written in onActivityResult survive
		// recreation; restore reads it back and may set it to null if none was saved.
		outState.putParcelable("user", userProfile);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		userProfile = savedInstanceState.getParcelable("user");
	}
	
	final void showLogoutDialog() {
		// The title asks the user to confirm logging out; the negative button has no listener and
		// only closes the dialog.
		new AlertDialog.Builder(
				context).setTitle("确认退出登录?")
				.setPositiveButton(getResources().getString(R.string.yes),
						new LogoutDialogListener(this))
				.setNegativeButton(getResources().getString(R.string.no),null)
				.show();
	}
	
	final void showPhotoDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.user_icon_layout, null);
		Button album = (Button) view.findViewById(R.id.album_bt);
		Button camera = (Button) view.findViewById(R.id.camera_bt);
		album.setOnClickListener(new UserIconAlbumClickListener(this));
		camera.setOnClickListener(new UserIconCameraClickListener(this));
		
		// The dialog is kept in the dialog field, and setCanceledOnTouchOutside(false) stops a
		// touch outside it from dismissing it.
		dialog = new AlertDialog.Builder(context).setView(view).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initViews() {
		titleView.setText(getString(R.string.my_info));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, are ignored. Code 0 takes the
		// image URI from the returned intent and code 1 reads the fixed userIcon.jpg file, and
		// both pass it to cropImage. Code 2 is the crop result. Codes 3 to 8 carry a "result"
		// string for name, birth date, height, weight, sex and sleep time.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case 0:
				if (data != null) {
					Uri uri = data.getData();
					cropImage(uri);
				}
				break;
			case 1:
				File file = new File(photoDir + "userIcon.jpg");
				cropImage(Uri.fromFile(file));
				break;
			case 2:
				String imgData = extractCropImageData(data);
				saveUserIcon(imgData);
				break;
			case 3:
				if (data != null) {
					String name = data.getStringExtra("result");
					userProfile.setName(name);
				}
				break;
			case 4:
				if (data != null) {
					String birthDate = data.getStringExtra("result");
					userProfile.setBirthDate(birthDate);
				}
				break;
			case 5:
				if (data != null) {
					// Integer.valueOf throws NumberFormatException when the result string is null
					// or not numeric; the same holds for weight and sleep time.
					String height = data.getStringExtra("result");
					userProfile.setHeight(Integer.valueOf(height));
				}
				break;
			case 6:
				if (data != null) {
					String weight = data.getStringExtra("result");
					userProfile.setWeight(Integer.valueOf(weight));
				}
				break;
			case 7:
				if (data != null) {
					String gender = data.getStringExtra("result");
					userProfile.setSex(gender);
				}
				break;
			case 8:
				if (data != null) {
					String sleepTime = data.getStringExtra("result");
					userProfile.setSleepTime(Integer.valueOf(sleepTime));
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks a system crop activity for a square 200 x 200 crop written to userIconCrop.jpg; the
	 * result arrives as request code 2. A null URI starts nothing.
	 */
	public void cropImage(Uri selectedImageUri) {
		if (selectedImageUri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(selectedImageUri, "image/*");
			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			// Set output size
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);

			// Set image output path
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir
					+ "userIconCrop.jpg")));

			// Deliver the result through the output file instead of returned data
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * The output URI is taken from the returned intent if present, otherwise from
	 * userIconCrop.jpg; the method returns null when neither exists or when the bitmap can't be
	 * read. On success the cropped bitmap shows in the avatar at once, before any server save, and
	 * is returned as a data URI with the same 22-character prefix that refreshUserInfo strips.
	 */
	private String extractCropImageData(Intent data) {
		String imgData = null;
		Uri uri = null;
		if (data != null) {
			uri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		}
		if (uri == null) {
			File cropFile = new File(photoDir + "userIconCrop.jpg");
			if (cropFile.exists()) {
				uri = Uri.fromFile(cropFile);
			} else {
				return null;
			}
		}
		try {
			Bitmap inputBmp = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);
			imgData = "data:image/jpg;base64," 
					+ Base64Util.encodeBitmap(inputBmp);
			avatarView.setImageBitmap(inputBmp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgData;
	}

	/**
	 * Saves the user's image data to the server.
	 * @param imgData
	 */
	private void saveUserIcon(String imgData) {
		// The 23-character minimum matches refreshUserInfo's check, so only data with content
		// after the prefix is sent. The fresh model sets only the object id, the image data and
		// the user id, and userProfile stays unchanged until applyUpdate.
		if (imgData != null && imgData.length() >= 23) {
			LogUtil.logDebug("UserInfoActivity", "saveUserInfo imgData:"
					+ imgData);
			showProgressDialog(getString(R.string.in_saving));
			pendingProfile = new UserModel();
			pendingProfile.setObjectId(userProfile.getObjectId());
			pendingProfile.setImageData(imgData);
			pendingProfile.setUserId(UserLab.getInstance().getUserId());
			HttpApiImpl.getInstance().saveProfile(
					pendingProfile, new UserInfoResultCallback(this));
		} else {
			showToast("获取图片信息错误");
		}
	}
	
	/**
	 * Applies the saved change to local storage.
	 * @param result
	 */
	void applyUpdate(SaveResultModel result) {
		// This reads pendingProfile, so it has to run after saveUserIcon has set it. The returned
		// object id and the new image are merged into userProfile and saved through UserLab, and
		// the views are redrawn before the progress dialog closes.
		userProfile.setObjectId(result.getObjectId());
		userProfile.setImageData(pendingProfile.getImageData());

		UserLab.getInstance().saveUserModel(userProfile);
		refreshUserInfo();
		dismissProgressDialog();
		showToast(getString(R.string.saved));
	}
}
