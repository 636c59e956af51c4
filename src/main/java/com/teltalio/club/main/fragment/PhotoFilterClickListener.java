/*
 * Opens PhotoFilterActivity from ClubFragment with request code 106, which
 * ClubFragment.onActivityResult matches to refresh its filter icon and the discovery list.
 */
package com.teltalio.club.main.fragment;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.photo.activity.PhotoFilterActivity;

class PhotoFilterClickListener implements View.OnClickListener {
	
	final ClubFragment owner;
	PhotoFilterClickListener(ClubFragment owner){this.owner = owner;}
	
	@Override
	public void onClick(View v) {
		owner.startActivityForResult(new Intent(owner.activity, PhotoFilterActivity.class), 106);// 跳转筛选界面
	}
}
