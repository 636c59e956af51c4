/*
 * Main settings screen. On creation it starts a worker thread that measures the image cache and
 * requests the bound phone number. Its rows open phone change, account binding and the about
 * screen, or ask for confirmation before clearing the cache. Logout clears the session, push and
 * chat state and restarts at the welcome screen in a fresh task.
 */
package com.teltalio.club.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.chat.service.ChatService;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.common.dialog.ConfirmDialog;
import com.teltalio.club.main.activity.WelcomeActivity;
import com.teltalio.club.user.activity.ValidPhoneActivity;
import com.baidu.android.pushservice.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.tv_setting_phone)
	TextView phoneView;
	@ViewInject(R.id.tv_setting_cleanup)
	TextView cleanupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		loadCacheSize();
		loadData();
	}

	private void loadCacheSize() {
		setTitle(R.string.title_activity_setting);
		// The directory walk runs off the UI thread; CacheSizeTask posts the text back through
		// runOnUiThread.
		new Thread(new CacheSizeTask(this)).start();
	}

	@Override
	protected void loadData() {
		ApiClient.request("https://www.app.example/user/myphone", null, new PhoneBindCallback(this));
	}

	//获取文件夹中所有文件的总大小
	public static long getDirSize(File file) {
		long size = 0;
		File[] children = file.listFiles();
		for (int i = 0; i < children.length; i++) {
			if (children[i].isDirectory()) {
				size += getDirSize(children[i]);
			} else {
				size += children[i].length();
			}
		}
		return size;
	}

	@OnClick({ R.id.ll_setting_phone, R.id.ll_setting_oauth,
			R.id.ll_setting_cleanup, R.id.ll_setting_about })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_setting_phone:
			Intent intent = new Intent(context, ValidPhoneActivity.class);
			// MODE_CHANGE_PHONE tells ValidPhoneActivity to run its change-phone mode.
			intent.putExtra("ACTIVITY_MODE", ValidPhoneActivity.MODE_CHANGE_PHONE);
			startActivity(intent);
			break;
		case R.id.ll_setting_oauth:
			startActivity(new Intent(context, OAuthActivity.class));
			break;
		case R.id.ll_setting_cleanup:
			showCleanupConfirm();
			break;
		case R.id.ll_setting_about:
			startActivity(new Intent(context, AboutActivity.class));
			break;
		default:
			break;
		}
	}
	
	@OnClick(R.id.tv_setting_logout)
	public void onClickLogout(View v) {
		// The logout request is issued before the session is cleared, and local state is torn down
		// without waiting for its reply.
		ApiClient.request("http://www.app.example/user/logout", null, new EmptyCallback(this));
		
		ClubApplication.getInstance().setCurrentUser(null);
		
		ApiClient.clearSession();
		//百度推送反注册
		PushManager.stopWork(getApplicationContext());
		ChatService.logout();

		Intent intent = new Intent(context, WelcomeActivity.class);
		// 启动界面应该放到新的任务栈中
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		startActivity(intent);
	}

	private void showCleanupConfirm() {
		final ConfirmDialog dialog  = new ConfirmDialog(context);
		dialog.setMessage(getString(R.string.setting_cleanup_confirm));
		// The cache is cleared only from the dialog's yes button, through ClearCacheClickListener.
		dialog.setYesListener(new ClearCacheClickListener(this, dialog));
		dialog.show();
	}
}
