/*
 * Handles a tap in DistrictActivity's list. The row's District, read from the view tag, fills the
 * province, city or district name of the activity's address according to the current level, and
 * also sets the address's district id. A final district, or any pick at level 2, sends the address
 * back as the activity result; otherwise a new DistrictActivity is opened for that district's
 * children.
 */
package com.teltalio.club.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltalio.club.common.entity.District;

/**
 * 行政区域点击监听器
 * 
 */
class DistrictItemClickListener implements AdapterView.OnItemClickListener {

	final DistrictActivity activity;

	DistrictItemClickListener(final DistrictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		District district = (District) view.getTag();
		if (activity.level == 0) {
			activity.address.setProvince(district.getName());
		} else if (activity.level == 1) {
			activity.address.setCity(district.getName());
		} else if (activity.level == 2) {
			activity.address.setDistrict(district.getName());
		}
		// The id is overwritten at every level, so after the last pick it holds the deepest chosen
		// district.
		activity.address.setDistrictId(district.getId().intValue());

		if (district.getIsEnd() == 1 || activity.level == 2) {// 终极行政区：区县
			Intent data = new Intent();
			data.putExtra("address", activity.address);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {// 继续下钻子级行政区
			Intent intent = new Intent(activity.context, DistrictActivity.class);
			intent.putExtra("address", activity.address);
			intent.putExtra("level", district.getLevel() + 1);
			intent.putExtra("parentId", district.getId().intValue());
			activity.startActivityForResult(intent, 108);
		}
	}
}
