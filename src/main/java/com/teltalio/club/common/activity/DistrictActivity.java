/*
 * Shows one level of a district list (province, city or district) for a parent id taken from the
 * intent, and loads the entries through DistrictRequestCallback. Results from activities it starts
 * are passed straight back, so an OK at a deeper level finishes this level too.
 */
package com.teltalio.club.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.entity.Address;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_district)
public class DistrictActivity extends BaseActivity {

	private int parentId;
	int level;

	@ViewInject(R.id.view_district_list)
	ListView districtList;

	Address address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		address = (Address)intent.getSerializableExtra("address");
		// Without the extras, level defaults to 0 (province title) and parentId to -1. A level
		// above 2 keeps the default title.
		level = intent.getIntExtra("level", 0);
		parentId = intent.getIntExtra("parentId", -1);
		applyLevelTitle();
		loadData();
		setListeners();
	}
	
	private void applyLevelTitle() {
		switch (level) {
		case 0:
			setTitle(R.string.title_activity_district_province);
			break;
		case 1:
			setTitle(R.string.title_activity_district_city);
			break;
		case 2:
			setTitle(R.string.title_activity_district_dist);
			break;
		default:
			break;
		}
	}
	
	private void setListeners() {
		districtList.setOnItemClickListener(new DistrictItemClickListener(this));
	}

	@Override
	protected void loadData() {
		showLoading(false, null);
		// parentId is formatted as the last path segment, for example -1 when no parent id was
		// given.
		ApiClient.request(String.format(
				"http://www.app-server.example/location/district/%s",
				parentId), null, new DistrictRequestCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results leave this level open so the user can choose again.
		if (resultCode == Activity.RESULT_OK) {
			setResult(resultCode, data);
			finish();
		}
	}
}
