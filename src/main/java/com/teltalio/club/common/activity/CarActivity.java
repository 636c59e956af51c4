/*
 * Lets the user pick a car brand, and in browse mode then a series, from pinned-section lists.
 * onCreate loads brands through CarBrandCallback. A brand click either returns that brand or
 * fetches its series into a dialog, and a click in the dialog returns brand and series as the
 * result.
 */
package com.teltalio.club.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.DialogFactory;
import com.teltalio.club.common.entity.Car;
import com.teltalio.club.thirdparty.PinnedSectionListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_car)
public class CarActivity extends BaseActivity {

	public static final int MODE_BROWSE = 1;
	public static final int MODE_PICK = 2;

	@ViewInject(R.id.lv_carbrand)
	PinnedSectionListView brandList;

	PinnedSectionListView seriesList;

	Dialog seriesDialog;

	int mode;

	Car selectedBrand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection sets the content view before super.onCreate so the base class can find the
		// title bar.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		// Any value other than MODE_PICK behaves as browse, since the brand click listener only
		// tests for MODE_PICK.
		mode = getIntent().getIntExtra("ACTIVITY_MODE", MODE_BROWSE);
		initViews();
		loadData();
		setListeners();
	}

	private void initViews() {
		setTitle(R.string.title_activity_car);
		brandList.setShadowVisible(false);
		brandList.setFastScrollEnabled(true);
		brandList.setSelected(true);
		// The series list lives in a dialog built here; CarSeriesCallback fills that list and
		// shows the dialog.
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_carseries, null);
		seriesList = (PinnedSectionListView) view
				.findViewById(R.id.lv_carseries);
		seriesDialog = DialogFactory.createContentDialog(context, view);
	}

	private void setListeners() {
		brandList.setOnItemClickListener(new CarBrandItemClickListener(this));
		seriesList.setOnItemClickListener(new CarSeriesItemClickListener(this));
	}

	@Override
	protected void loadData() {
		showLoading(false, null);
		ApiClient.request("http://www.app-server.example/car/carbrand", null, new CarBrandCallback(this));
	}
}
