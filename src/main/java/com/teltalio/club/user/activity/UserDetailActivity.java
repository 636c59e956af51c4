/*
 * Shows one user's profile by adding UserDetailFragment and putting the user's name in the title.
 * The intent carries either a serialized User under "user" or an id under "userId". With a User,
 * the fragment appears at once. With only an id, it shows loading and requests the user, and
 * UserDetailResponseCallback handles the reply. With neither, onCreate throws.
 */
package com.teltalio.club.user.activity;

import android.os.Bundle;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.main.fragment.UserDetailFragment;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_userdetail)
public class UserDetailActivity extends BaseActivity {

	/**
	 * Filled from the intent; showUserFragment and initTitle read it, so it must be non-null
	 * before they run.
	 */
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);

		user = (User) getIntent().getSerializableExtra("user");
		String userId = getIntent().getStringExtra("userId");
		// Without either extra there is nothing to show, so the screen refuses to start.
		if (user == null && userId == null) {
			throw new IllegalArgumentException("null user");
		}

		if (user != null) {
			showUserFragment();
		} else if (userId != null) {
			showLoading(true, null);
			// The id goes into the URL path through %s, and the request has no parameters.
			ApiClient.request(String.format("http://www.server.example/user/info/%s", userId), null, new UserDetailResponseCallback(this));
		}

	}

	/**
	 * Init title according to the user
	 * 
	 */
	private void initTitle() {
		// titleBar is inherited from BaseActivity, and the user's name becomes the centre title.
		titleBar.setCenterText(user.getName());
	}

	/**
	 * 显示用户Fragment
	 * 
	 */
	final void showUserFragment() {
		// The fragment gets the user under "user" and is added to the container; the title is set
		// afterwards so it uses the same user.
		UserDetailFragment fragment = new UserDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("user", user);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.ll_user_fragment_container, fragment).commit();
		initTitle();
	}
}
