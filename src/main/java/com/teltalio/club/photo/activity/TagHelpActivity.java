/*
 * Full-screen help overlay for tagging that closes through TagHelpCloseClickListener when its root
 * container is tapped.
 */
package com.teltalio.club.photo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.teltalio.club.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.help_tag)
public class TagHelpActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injecting first applies the @ContentView layout, so findViewById below finds the root
		// container.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);

		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		findViewById(R.id.fl_help_root_container).setOnClickListener(
				new TagHelpCloseClickListener(this));
	}

}
