/*
 * Edits the photo discovery filter kept in private preferences: loadFilter reads sex, near, vip
 * and a car brand JSON into two equal PhotoFilter objects and mirrors them in the views. Sex taps
 * and the car brand picker result change only filter, leaving originalFilter as the loaded
 * snapshot. The switch and brand listeners and the title bar's done button handle the rest.
 */
package com.teltalio.club.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.common.entity.Car;
import com.teltalio.club.photo.discovery.PhotoFilter;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_photo_filter)
public class PhotoFilterActivity extends BaseActivity {

	@ViewInject(R.id.tv_photo_filter_sex_unlimited)
	private TextView sexUnlimitedView;

	@ViewInject(R.id.tv_photo_filter_sex_male)
	private TextView sexMaleView;

	@ViewInject(R.id.tv_photo_filter_sex_female)
	private TextView sexFemaleView;

	@ViewInject(R.id.switch_photo_filter_near)
	private SwitchButton nearSwitch;

	@ViewInject(R.id.switch_photo_filter_vip)
	private SwitchButton vipSwitch;

	@ViewInject(R.id.ll_photo_filter_carbrand)
	LinearLayout carBrandLayout;

	@ViewInject(R.id.iv_photo_filter_carbrand)
	ImageView carBrandIcon;

	@ViewInject(R.id.tv_photo_filter_carbrand)
	TextView carBrandNameView;

	PhotoFilter originalFilter;
	PhotoFilter filter;

	private List<TextView> sexViews = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);

		loadFilter();

		setupListeners();
		setupTitleBar();
	}

	private void loadFilter() {
		originalFilter = new PhotoFilter();
		filter = new PhotoFilter();

		// Must be filled before selectSex runs and in this order, because selectSex indexes the
		// list with sex + 1: -1 picks the first view, 0 the second, 1 the third.
		sexViews.add(sexUnlimitedView);
		sexViews.add(sexMaleView);
		sexViews.add(sexFemaleView);

		SharedPreferences prefs = getSharedPreferences("FILE_PHOTO_FILTER",
				Context.MODE_PRIVATE);
		// Each value defaults to -1 when unset; for near and vip, -1 leaves the switch off and any
		// other value turns it on.
		originalFilter.sex = filter.sex = prefs.getInt("PHOTO_FILTER_SEX", -1);
		originalFilter.near = filter.near = prefs.getInt("PHOTO_FILTER_NEAR",
				-1);
		originalFilter.vip = filter.vip = prefs.getInt("PHOTO_FILTER_VIP", -1);
		String carBrandJson = prefs.getString("PHOTO_FILTER_CARBRAND", "");

		// On this first call filter.sex already equals sex, so the same view is deselected and
		// then selected, ending selected.
		selectSex(filter.sex);

		if (filter.near == -1) {
			nearSwitch.setChecked(false);
		} else {
			nearSwitch.setChecked(true);
		}

		if (filter.vip == -1) {
			vipSwitch.setChecked(false);
		} else {
			vipSwitch.setChecked(true);
		}

		// An empty stored string means no brand: id -1, no icon and a null tag; otherwise the JSON
		// is parsed as a Car, which is kept as the layout's tag.
		if (TextUtils.isEmpty(carBrandJson)) {
			carBrandIcon.setVisibility(View.GONE);
			carBrandIcon.setImageDrawable(null);
			carBrandNameView.setText(R.string.common_unlimited);
			carBrandLayout.setTag(null);
			originalFilter.carBrandId = filter.carBrandId = -1;
		} else {
			Car carBrand = ApiClient.fromJson(carBrandJson, Car.class);
			carBrandIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					carBrand.getPic() + "@!carbrand-small", carBrandIcon,
					ImageOptions.getCarBrandOptions());
			carBrandNameView.setText(carBrand.getName());
			carBrandLayout.setTag(carBrand);
			originalFilter.carBrandId = filter.carBrandId = carBrand.getId();
		}

	}

	private void setupListeners() {

		carBrandLayout
				.setOnClickListener(new PhotoFilterCarBrandClickListener(this));

		nearSwitch.setOnCheckedChangeListener(new PhotoFilterNearCheckListener(
				this));

		vipSwitch
				.setOnCheckedChangeListener(new PhotoFilterVipCheckListener(
						this));

	}

	private void setupTitleBar() {
		titleBar.setCenterText(getString(R.string.title_activity_photo_filter));

		titleBar.setRightText(getString(R.string.common_done));
		titleBar.setRightTextClickListener(new PhotoFilterSaveClickListener(this));
	}

	@OnClick({ R.id.tv_photo_filter_sex_unlimited,
			R.id.tv_photo_filter_sex_male, R.id.tv_photo_filter_sex_female })
	public void onClickSex(View v) {
		// Stays -1, the unlimited choice, if the clicked id matches none of the cases.
		int sex = -1;
		switch (v.getId()) {
		case R.id.tv_photo_filter_sex_unlimited:
			sex = -1;
			break;
		case R.id.tv_photo_filter_sex_male:
			sex = 0;
			break;
		case R.id.tv_photo_filter_sex_female:
			sex = 1;
			break;
		}
		selectSex(sex);
	}

	private void selectSex(int sex) {
		// Deselects the view for the current value before selecting the new one; sex must be -1, 0
		// or 1 or the list lookup throws IndexOutOfBoundsException.
		sexViews.get(filter.sex + 1).setSelected(false);
		sexViews.get(sex + 1).setSelected(true);
		filter.sex = sex;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// result of the car brand picker
		if (requestCode == 107
				&& resultCode == RESULT_OK) {
			// The picker returns the chosen Car in the "carbrand" extra; views and tag update as
			// in loadFilter, but only filter, not originalFilter, receives the new id.
			Car carBrand = (Car) data.getSerializableExtra("carbrand");
			carBrandIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					carBrand.getPic() + "@!carbrand-small", carBrandIcon,
					ImageOptions.getCarBrandOptions());
			carBrandNameView.setText(carBrand.getName());
			carBrandLayout.setTag(carBrand);
			filter.carBrandId = carBrand.getId();
		}
	}

}
