/*
 * Reacts to the result of an update check. Status 0 shows the update dialog, 1 shows a notice only
 * for a manual check, 3 reports a network error, and other statuses do nothing.
 * AppConfig.manualUpdateCheck is a shared static flag, cleared after every result, so each manual
 * check must set it again.
 */
package com.teltalio.club.common;

import android.content.Context;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.config.AppConfig;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateResponseListener implements UmengUpdateListener {
	private Context context;
	public UpdateResponseListener(Context context) {
		this.context=context;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(context, updateInfo);
			break;
		case 1: // has no update
			if(AppConfig.manualUpdateCheck){
				Toast.makeText(context, context.getString(R.string.about_upgrade_latest), Toast.LENGTH_SHORT).show();	
			}
			break;
		case 3: // time out
			Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Clearing here means a later automatic check stays silent when no update is found.
		if(AppConfig.manualUpdateCheck){
			AppConfig.manualUpdateCheck=false;
		}
	}
}
