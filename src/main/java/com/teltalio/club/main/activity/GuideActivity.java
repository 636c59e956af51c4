package com.teltalio.club.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseActivity;

/**
 * The intro pages; Done on the last one goes back where the guide was opened from.
 */
public class GuideActivity extends BaseActivity {

	View doneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guide);
		super.onCreate(savedInstanceState);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		doneView = findViewById(R.id.tv_guide_done);
		pager.setAdapter(new GuidePagerAdapter());
		pager.addOnPageChangeListener(new GuidePageChangeListener(this));
		doneView.setOnClickListener(new GuideDoneClickListener(this));
	}
}
