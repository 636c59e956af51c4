/*
 * Settings "about" screen. It shows the app version and offers four rows: reopen the guide screen,
 * run a manual update check through the Umeng update agent, open contact information, and open the
 * policy page. Layout inflation and click binding come from the xUtils annotations.
 */
package com.teltalio.club.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.UpdateResponseListener;
import com.teltalio.club.config.AppConfig;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.main.activity.GuideActivity;
import com.teltalio.club.setting.SettingLauncher;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_about_version)
	private TextView versionView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so the content view and versionView are ready when
		// the base class and the code below use them.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_activity_about);
        String versionName  = AppConfig.getVersionName();
        // With no version name, the text from the layout stays as it is.
        if (versionName != null) {
        	versionView.setText(versionName);
        }
	}

	@OnClick(R.id.rl_about_guide)
	public void OnClickGuide(View v) {
		Intent intent = new Intent(context, GuideActivity.class);
		// GuideActivity reads ACTIVITY_MODE to choose its behaviour; this screen passes 2.
		intent.putExtra("ACTIVITY_MODE", 2);
		startActivity(intent);
	}
	
	@OnClick(R.id.rl_about_upgrade)
	public void OnClickUpgrade(View v) {
		// The flag is set before forceUpdate, so it is already in place when the newly registered
		// listener receives the result.
		AppConfig.manualUpdateCheck = true;
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(context));
		UmengUpdateAgent.forceUpdate(context);
	}
	
	@OnClick(R.id.rl_about_contact)
	public void OnClickContact(View v) {
		SettingLauncher.openContact(context);
	}

	@OnClick(R.id.rl_about_policy)
	public void onClickPolicy(View v) {
		SettingLauncher.openPolicy(context);
	}
}
