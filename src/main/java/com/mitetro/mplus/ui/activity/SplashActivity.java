/*
 * Splash screen that goes full-screen, starts logicService and configures the update checker with
 * listeners bound to this activity. postDelayedJump posts jumpRunnable to run after 500 ms, and
 * jumpToNextPage records the installed version name and opens the intro, auto-login or login
 * screen before finishing. onDestroy cancels a pending jumpRunnable and clears the handler, so
 * later posts are ignored.
 */
package com.mitetro.mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.umeng.update.c_2;
import com.umeng.update.l;
import com.umeng.update.m;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.service.logicService;

public class SplashActivity extends Activity {

	boolean firstRun = false;
	SharedPreferences prefs;
	String versionName;


	private l updateListener = new SplashUpdateCheckListener(this);
	private Handler handler = new Handler();
	private Runnable jumpRunnable = new SplashNavigateTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		startService(new Intent(this, logicService.class));
		checkUpdate();
	}

	private void checkUpdate() {
		m.a(true);
		c_2.b(false);
		c_2.c(true);
		c_2.a(updateListener);
		c_2.a(new SplashUpdateIgnoreListener(
				this));
		c_2.a(this);
	}

	// Stores the current version name and reports whether it differs from the stored one.
	private boolean saveVersionAndCheckFirstRun()
			throws PackageManager.NameNotFoundException {
		boolean freshInstall = false;
		// Mode 0 is MODE_PRIVATE. On the very first launch the key is absent, so the check returns
		// true; after an upgrade the stored name differs from the installed one and both keys are
		// rewritten.
		prefs = getSharedPreferences("version", 0);
		String curVersionName = this.getPackageManager().getPackageInfo(
				getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		if (!prefs.contains("versionName")
				|| !prefs.getString("versionName", "").equals(curVersionName)) {
			freshInstall = true;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("versionName", curVersionName);
			editor.putBoolean("firstInApp", true);
			editor.commit();
		}
		return freshInstall;
	}

	/**
	 * handler is null once onDestroy has run, so a call that arrives later posts nothing.
	 */
	final void postDelayedJump() {
		if (handler != null) {
			handler.postDelayed(jumpRunnable, 500);
		}
	}

	final void jumpToNextPage() {
		Intent intent;
		try {
			// The preferences are written before the isFinishing check, so the stored version
			// advances even when the activity is already closing and no screen is opened.
			boolean freshInstall = saveVersionAndCheckFirstRun();
			if (isFinishing())
				return;
			// A new or changed version name goes to the intro first, whatever the auto-login
			// setting; otherwise LoginManager.isAutoLogin picks between auto-login and manual
			// login.
			if (freshInstall) {
				intent = new Intent(this, IntroActivity.class);
				startActivity(intent);
			} else if (LoginManager.isAutoLogin(this)) {
				intent = new Intent(this, AutoLoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacks(jumpRunnable);
			handler = null;
		}
	}

}
