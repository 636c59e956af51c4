/*
 * Shows a paged list of users described by the IUserListWrap passed under "listWrap", with an
 * optional "title". loadData builds each page URL from the wrap, and UserListLastItemListener asks
 * for more when the last row becomes visible. The loading and allLoaded flags keep one request in
 * flight and stop paging at the end. UserListResponseCallback handles each page. Row taps either
 * open a user's detail or flip the follow button at once before the follow or unfollow request is
 * sent.
 */
package com.teltalio.club.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.user.UserNavigator;
import com.teltalio.club.user.adapter.IUserListWrap;
import com.teltalio.club.user.adapter.UserListAdapter;
import com.teltalio.club.user.entity.User;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 用户列表页面，
 * Intent需要传入{@link IUserListWrap}对象
 * 标题可空
 *
 */
@ContentView(R.layout.activity_userlist)
public class UserListActivity extends BaseActivity {

	@ViewInject(R.id.ptr_userlist)
	private PullToRefreshListView listView;

	IUserListWrap listWrap;

	UserListAdapter adapter;
	
	/**
	 * loadData sets loading, but nothing in this class clears either flag, so the response
	 * handling must reset them for further pages to load.
	 */
	boolean allLoaded = false, loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// The list cannot be built without the wrap, so a missing extra throws
		// IllegalArgumentException.
		if (intent.hasExtra("listWrap")) {
			listWrap = (IUserListWrap) intent.getSerializableExtra("listWrap");
		} else {
			throw new IllegalArgumentException();
		}
		String title = intent.getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}

		initAdapter();
		initListeners();
		loadData();
	}

	private void initAdapter() {
		adapter = new UserListAdapter(context, listWrap, new UserItemListener());
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		// Pull gestures are off, so new pages load only through the last-item listener.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnLastItemVisibleListener(new UserListLastItemListener(this));
	}

	@Override
	protected void loadData() {
		// Extra scroll events while a page is loading, or after the last page, do nothing.
		if (!loading && !allLoaded) {
			loading = true;
			// listWrap.url() is a format string filled with mainId() then lastId(), in that order,
			// so each call asks for the page that follows lastId().
			ApiClient.request(String.format(listWrap.url(), listWrap.mainId(), listWrap.lastId()), null, new UserListResponseCallback(this));
		}
	}

	/**
	 * 用户条目点击处理
	 *
	 */
	class UserItemListener implements View.OnClickListener {

		final UserListActivity userListActivity = UserListActivity.this;

		@Override
		public void onClick(View v) {
			// The adapter puts the row's User on the tapped view, and the view id picks the
			// action.
			User user = (User) v.getTag();
			switch (v.getId()) {
			case R.id.ll_user_profile:
				// 跳转用户页面
				UserNavigator.openUserDetail(context, user);
				break;

			case R.id.iv_user_profile_follow:
				// 关注/取消关注
				toggleFollow((TextView) v, user);
				break;

			default:
				break;
			}
		}

		/**
		 * 
		 * @param followView
		 *            绑定的按钮View
		 * @param user
		 *            关注的用户
		 */
		private void toggleFollow(final TextView followView, final User user) {
			// The user is treated as not yet followed when the app has no follow record for them.
			if (ClubApplication.getInstance().findFollowHistory(user) == null) {
				follow(followView, user);
			} else {
				unfollow(followView, user);
			}
		}

		private void follow(final TextView followView, User user) {
			// The button is disabled and restyled before the request, so it shows the new state at
			// once and cannot be tapped twice meanwhile.
			followView.setClickable(false);
			setUnfollowStyle(followView);
			// This listener and the button go to the follow callback; the unfollow callback below
			// also receives the user.
			ApiClient.request(String.format("http://www.server.example/user/follow/%s", user.getId()), null, new FollowCreateResponseCallback(
					this, followView));
		}

		private void unfollow(final TextView followView, User user) {
			followView.setClickable(false);
			setFollowStyle(followView);
			ApiClient.request(String.format("http://www.server.example/user/removefollow/%s", user.getId()), null, new FollowDeleteResponseCallback(
					this, user, followView));
		}

		/**
		 * Restores the follow-action look (follow text, white, follow background), used when
		 * starting an unfollow.
		 */
		final void setFollowStyle(final TextView followView) {
			followView.setText(R.string.userdetail_follow);
			followView.setTextColor(UserListActivity.this.context.getResources().getColor(R.color.white));
			followView.setBackgroundResource(R.drawable.button_follow);
		}

		/**
		 * Shows the remove-follow look (remove text, grey, unfollow background), used when
		 * starting a follow.
		 */
		final void setUnfollowStyle(final TextView followView) {
			followView.setText(R.string.userdetail_follow_remove);
			followView.setTextColor(UserListActivity.this.context.getResources().getColor(R.color.color_6d6d6d));
			followView.setBackgroundResource(R.drawable.button_unfollow);
		}
	}

}
