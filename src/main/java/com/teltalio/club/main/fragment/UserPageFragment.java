/*
 * Shows the signed-in user's page. It reads the current user once in onCreate, places a
 * UserDetailFragment for that user in a child container, and sets a title bar with the user's name
 * and a settings link.
 */
package com.teltalio.club.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltalio.club.R;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.TitleBarHelper;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.user.entity.User;

public class UserPageFragment extends BaseFragment {

	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is read once here and not refreshed later, so name changes made while the
		// fragment lives are not seen.
		user = ClubApplication.getInstance().getCurrentUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Made again by Android, the page keeps the restored UserDetailFragment.
		if (savedInstanceState != null) {
			return;
		}

		UserDetailFragment fragment = new UserDetailFragment();
		Bundle bundle = new Bundle();
		// UserDetailFragment reads the user from its arguments under the "user" key, so User must
		// be Serializable.
		bundle.putSerializable("user", user);
		fragment.setArguments(bundle);

		// A child fragment manager is used so that the detail fragment's life follows this page.
		getChildFragmentManager().beginTransaction()
				.add(R.id.ll_user_fragment_container, fragment).show(fragment)
				.commit();
	}

	@Override
	protected void onTitleBarCreated(TitleBarHelper titleBar) {
		super.onTitleBarCreated(titleBar);

		// This uses the user read in onCreate, so a null current user would fail here.
		titleBar.setCenterText(user.getName());
		titleBar.setLeftIconVisibility(View.GONE);
		titleBar.setRightText(getString(R.string.setting));
		titleBar.setRightTextClickListener(new SettingClickListener(this));
	}
}
