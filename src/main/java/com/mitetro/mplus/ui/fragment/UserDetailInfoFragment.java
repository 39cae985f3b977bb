/*
 * Shows the user's name, sex, birthday and avatar and lets each one be changed. The name, sex and
 * birthday rows start edit activities from the host with codes 10 to 12, and onResume reads the
 * host's user again so that returned edits appear. For the avatar, request 0 supplies an image URI
 * and request 1 a fixed file; either is sent to the system crop intent as request 2. The cropped
 * image becomes a base64 data URI that saveProfile uploads, and on success it is written back to
 * three user copies.
 */
package com.mitetro.mplus.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.data.model.SaveResultModel;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.ui.activity.UserBirthdayModifyActivity;
import com.mitetro.mplus.ui.activity.UserInfoEditActivity;
import com.mitetro.mplus.ui.activity.UserNameModifyActivity;
import com.mitetro.mplus.ui.activity.UserSexModifyActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mitetro.mplus.util.Base64Util;
import com.mitetro.mplus.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class UserDetailInfoFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Holds the latest choice dialog; each call to showChooseDialog replaces it.
	 */
	Dialog dialog;

	private CircleImageView avatarView;
	private UserModel user;
	private LinearLayout placeholderLayout;
	private FrameLayout avatarLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout birthdayLayout;
	private TextView nameText;
	private TextView sexText;
	private TextView birthdayText;
	/**
	 * Kept so that applyUserInfo can copy the uploaded image data once the server answers.
	 */
	private UserModel editedUser;

	static final String TAG = UserDetailInfoFragment.class.getSimpleName();

	/**
	 * Static, so every instance shares it; it stays null until ensureImageDir runs in
	 * onCreateView, and every temporary file path is built from it.
	 */
	static String imageDir;

	/**
	 * Static entry point for UploadCallback that forwards to the private applyUserInfo.
	 */
	static void onProfileSaved(UserDetailInfoFragment fragment, SaveResultModel result) {
		fragment.applyUserInfo(result);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_detail_info,
				container, false);
		LogUtil.logDebug(TAG, "UserDetailInfoFragment onCreateView");

		bindViews(view);

		setListeners();
		// Sets imageDir before any request can build a file path from it.
		ensureImageDir();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
		LogUtil.logDebug(TAG, "UserDetailInfoFragment onResume");
	}

	private void ensureImageDir() {
		// Uses external storage when it is mounted and the data directory otherwise; either way
		// the path ends with a separator, so file names can be appended to it.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			imageDir = Environment.getExternalStorageDirectory()
					+ File.separator + "Mitetro" + File.separator;
		} else {
			imageDir = Environment.getDataDirectory() + File.separator
					+ "Mitetro" + File.separator;
		}
		File file = new File(imageDir);
		if (!file.exists()) {
			// A failed mkdirs is only logged, and later file operations in that directory may then
			// fail.
			if (!file.mkdirs()) {
				LogUtil.logWarn(TAG, imageDir + "mkdirs failed!");
			}
		}
	}

	private void setListeners() {
		avatarLayout.setOnClickListener(new AvatarClickListener(this));
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
	}

	final void showChooseDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_bottom_dialog, null);
		Button camera = (Button) view
				.findViewById(R.id.bottom_dialog_camera_button);
		Button album = (Button) view
				.findViewById(R.id.bottom_dialog_gallery_button);

		camera.setOnClickListener(new CameraClickListener(this));
		album.setOnClickListener(new AlbumClickListener(this));
		dialog = new AlertDialog.Builder(context).setView(view)
				.create();
		dialog.show();
		// Applied after show; once set, taps outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
	}

	private void bindViews(View view) {
		avatarView = (CircleImageView) view
				.findViewById(R.id.user_detail_info_avatar_image);
		nameText = (TextView) view.findViewById(R.id.user_detail_info_name_text);
		sexText = (TextView) view.findViewById(R.id.user_detail_info_sex_text);
		birthdayText = (TextView) view
				.findViewById(R.id.user_detail_info_birthday_text);
		avatarLayout = (FrameLayout) view
				.findViewById(R.id.user_detail_info_avatar);
		// The user comes from the host, which must be a UserInfoEditActivity.
		user = ((UserInfoEditActivity) getActivity()).getUserInfo();
		placeholderLayout = (LinearLayout) view
				.findViewById(R.id.user_detail_info_avatar_placeholder);

		nameLayout = (RelativeLayout) view.findViewById(R.id.user_detail_info_name);
		sexLayout = (RelativeLayout) view.findViewById(R.id.user_detail_info_sex);
		birthdayLayout = (RelativeLayout) view.findViewById(R.id.user_detail_info_birthdate);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Request 0 needs a data URI in the result; without one, nothing happens.
				if (data != null) {
					Uri uri = data.getData();
					cropImage(uri);
				}
				break;
			case 1:
				// Request 1 ignores the result data and crops the fixed file userIcon.jpg under
				// imageDir.
				Uri uri = Uri.fromFile(new File(imageDir + "userIcon.jpg"));
				cropImage(uri);
				break;
			case 2:
				// Request 2 is the crop result; a null image string makes saveUserInfo show an
				// error toast.
				String imgData = getCroppedImage(data);
				saveUserInfo(imgData);
				break;
			}

		}
	}

	public void cropImage(Uri uri) {
		if (uri != null) {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(uri, "image/*");
			// crop为true是设置在开启的intent中设置显示的view可以剪裁
			cropIntent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			cropIntent.putExtra("outputX", 200);
			cropIntent.putExtra("outputY", 200);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("scaleUpIfNeeded", true);

			// The crop is written to userIconCrop.jpg, and return-data false asks for no bitmap in
			// the result, so getCroppedImage reads the file instead.
			cropIntent.putExtra("output",
					Uri.fromFile(new File(imageDir + "userIconCrop.jpg")));
			cropIntent.putExtra("return-data", false);

			// Started from this fragment, so the result comes back to this fragment's
			// onActivityResult as request 2.
			UserDetailInfoFragment.this.startActivityForResult(cropIntent, 2);
		}

	}

	private void saveUserInfo(String imgData) {
		// The data URI prefix is 22 characters long, so a length of at least 23 means some base64
		// payload follows it.
		if (imgData != null && imgData.length() >= 23) {
			LogUtil.logDebug(TAG, "saveUserInfo imgData:"+imgData);
			showLoading(getStringSafe(R.string.loading_hint_modify_user_info));

			editedUser = new UserModel();
			// An empty objectId is not copied, so for a user without one the request carries no
			// objectId.
			if(!TextUtils.isEmpty(user.getObjectId())) {
				editedUser.setObjectId(user.getObjectId());
			}
			editedUser.setImageData(imgData);
			editedUser.setUserId(UserLab.getInstance().getUserId());
			// UploadCallback handles the reply: success reaches applyUserInfo, and failure hides
			// the loading indicator.
			HttpApiImpl.getInstance().saveProfile(editedUser, new UploadCallback(this));
		}
		else {
			showToast("获取图片信息错误");
		}
	}

	private void applyUserInfo(SaveResultModel result) {
		// Updates the fragment's user with the new objectId and uploaded image, then saves that
		// user into UserLab.
		user.setObjectId(result.getObjectId());
		user.setImageData(editedUser.getImageData());
		UserLab.getInstance().saveUserModel(user);
		// When getActivity() returns null, the activity copy and progress are skipped, but UserLab and the
		// avatar view are still updated.
		if (getActivity() != null) {
			UserModel tempUser = ((UserInfoEditActivity) getActivity())
					.getUserInfo();
			tempUser.setObjectId(result.getObjectId());
			tempUser.setImageData(editedUser.getImageData());
			((UserInfoEditActivity) getActivity()).refreshProgress();
		}

		refreshAvatar();

		hideLoading();
		showToast(getStringSafe(R.string.toast_modify_user_info));
	}

	/**
	 * 获取裁剪后的图片数据
	 */
	private String getCroppedImage(Intent data) {
		String imgData = null;
		Uri outputUri = null;

		if (data != null) {
			// Prefers an output URI from the result. Otherwise it falls back to userIconCrop.jpg
			// and returns null when that file does not exist.
			outputUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		}
		File outputFile = null;
		if (outputUri == null) {
			outputFile = new File(imageDir + "userIconCrop.jpg");
			if(outputFile.exists()) {
				outputUri = Uri.fromFile(outputFile);
			}
			else {
				return null;
			}
		}
		try {
			Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity()
					.getContentResolver(), outputUri);
			// The string is the prefix data:image/jpg;base64, followed by the encoded bitmap;
			// refreshAvatar later strips those 22 prefix characters.
			imgData = "data:image/jpg;base64,"
					+ Base64Util.encodeBitmap(photo);

			// The avatar is shown from the local bitmap before the upload; an IOException skips
			// this step and returns null.
			avatarView.setImageBitmap(photo);
			avatarView.setVisibility(View.VISIBLE);
			placeholderLayout.setVisibility(View.GONE);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgData;
	}


	/**
	 * Reloads every field from the host's user, whichever position changed.
	 */
	public void refreshOnChange(int position, String value) {
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		user = ((UserInfoEditActivity) getActivity()).getUserInfo();
		// An empty field leaves the existing text in place rather than clearing it.
		if (!TextUtils.isEmpty(user.getName())) {
			nameText.setText(user.getName());
		}
		if (!TextUtils.isEmpty(user.getSex())) {
			// Only the exact string female shows the female label; any other non-empty value shows
			// male.
			if(user.getSex().equals("female")) {
				sexText.setText(getResources().getString(R.string.sex_female));
			}
			else {
				sexText.setText(getResources().getString(R.string.sex_male));
			}
		}
		if (!TextUtils.isEmpty(user.getBirthDate())) {
			birthdayText.setText(user.getBirthDate());
		}
		refreshAvatar();
		((UserInfoEditActivity) getActivity()).refreshProgress();
	}

	private void refreshAvatar() {
		String imgData = user.getImageData();
		if (!TextUtils.isEmpty(imgData)) {
			// Non-empty data shorter than 23 characters changes nothing on screen.
			if (imgData.length() >= 23) {
				// skip the "data:image/jpg;base64," prefix
				imgData = imgData.substring(22);
				// Flag 0 is Base64.DEFAULT.
				byte[] array = Base64.decode(imgData, 0);
				Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0,
						array.length);
				avatarView.setVisibility(View.VISIBLE);
				placeholderLayout.setVisibility(View.GONE);
				avatarView.setImageBitmap(bitmap);
			}
		}
		else {
			placeholderLayout.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// The user is read again so that each edit activity receives the host's current copy.
		user = ((UserInfoEditActivity) getActivity()).getUserInfo();
		switch (v.getId()) {
		case R.id.user_detail_info_name:
			Intent intent = new Intent(context,
					UserNameModifyActivity.class);
			intent.putExtra("user", user);
			// Started from the host activity, so codes 10, 11 and 12 arrive at the activity's
			// onActivityResult and not at this fragment's.
			getActivity().startActivityForResult(intent, 10);
			break;
		case R.id.user_detail_info_sex:
			Intent intent1 = new Intent(context,
					UserSexModifyActivity.class);
			intent1.putExtra("user", user);
			getActivity().startActivityForResult(intent1, 11);
			break;
		case R.id.user_detail_info_birthdate:
			Intent intent2 = new Intent(context,
					UserBirthdayModifyActivity.class);
			intent2.putExtra("user", user);
			getActivity().startActivityForResult(intent2, 12);
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Removes both temporary image files when the view goes away; a failed delete is only
		// logged.
		File file0 = new File(imageDir + "userIcon.jpg");
		if (file0.exists()) {
			if (!file0.delete()) {
				LogUtil.logWarn(TAG, imageDir + "userIcon.jpg delete failed!");
			}
		}
		File file1 = new File(imageDir + "userIconCrop.jpg");
		if (file1.exists()) {
			if (!file1.delete()) {
				LogUtil.logWarn(TAG, imageDir + "userIcon.jpg delete failed!");
			}
		}
	}

}
