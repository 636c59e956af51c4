/*
 * Shows one user's profile: a header with city, car, counts and a follow or edit button sits above
 * a pull-to-refresh grid of that user's photos, loaded page by page. The user comes from the
 * arguments and is compared with the signed-in user to set isSelf, which decides the button's role
 * and whether chat is shown. The listeners and callbacks created here receive this fragment and
 * work on its package-level fields. UserModifyReceiver rebinds the header when an
 * ACTION_MODIFY_USER local broadcast arrives while the view exists.
 */
package com.teltalio.club.main.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.chat.service.ChatService;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.TitleBarHelper;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.view.UserInfoViewHolder;
import com.teltalio.club.thirdparty.PullToRefreshHeaderGridView;
import com.teltalio.club.user.adapter.IUserListWrap;
import com.teltalio.club.user.adapter.PhotoGridAdapter;
import com.teltalio.club.user.entity.User;
import com.teltalio.club.user.entity.UserFollow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示用户信息的Fragment
 */
public class UserDetailFragment extends BaseFragment {
	
	/**
	 * Local receiver for user edits; it is registered in onViewCreated and unregistered in
	 * onDestroyView.
	 */
	private BroadcastReceiver userModifyReceiver;
	
	// User Data
	User user;
	/**
	 * Backing list shared with galleryAdapter. AppConfig.getLastId over it gives the cursor for
	 * the next page.
	 */
	List<Photo> photos = new ArrayList<Photo>();
	/**
	 * endReached blocks further page requests until loadData resets it; loadingPhotos blocks a
	 * second request while one is in flight.
	 */
	boolean endReached = false;
	boolean loadingPhotos = false;
	
	// UI
	boolean isSelf = false;
	private LinearLayout profileLayout;
	private UserInfoViewHolder profileHelper;
	private TextView cityView;
	private ImageView carSeriesImage;
	private TextView carSeriesNameView;
	TextView followButton;
	private TextView vipView;
	private TextView followerCountView;
	private LinearLayout followerLayout;
	private TextView followingCountView;
	private LinearLayout followingLayout;
	private TextView questionCountView;
	private LinearLayout questionLayout;
	private TextView answerCountView;
	private LinearLayout answerLayout;
	PullToRefreshHeaderGridView galleryGrid;
	PhotoGridAdapter galleryAdapter;
	private FrameLayout chatButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// 初始化User数据
		user = (User) getArguments().getSerializable("user");
		// A missing user argument fails at once, since every binding below reads it.
		if (user == null) {
			throw new IllegalArgumentException("null user");
		}
		// Compares ids with equals and needs a signed-in user. For example, with the user's own id
		// isSelf is true, so the button becomes an edit button and chat is never made visible.
		isSelf = ClubApplication.getInstance().getCurrentUser().getId().equals(user.getId());
		
		// 初始化Header UI
		View headerView = inflater.inflate(R.layout.fragment_userdetail_header, null, false);
		profileLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_detail_profile);
		profileHelper = new UserInfoViewHolder(profileLayout);
		profileHelper.resizeHeadPic();
		cityView = (TextView) headerView.findViewById(R.id.tv_user_city);
		carSeriesImage = (ImageView) headerView.findViewById(R.id.iv_carseries);
		carSeriesNameView = (TextView) headerView.findViewById(R.id.tv_carseries_name);
		followButton = (TextView) headerView.findViewById(R.id.tv_user_op_follow);
		vipView = (TextView) headerView.findViewById(R.id.tv_user_op_vip);
		followerCountView = (TextView) headerView.findViewById(R.id.tv_follower);
		followerLayout = (LinearLayout) headerView.findViewById(R.id.ll_follower);
		followingCountView = (TextView) headerView.findViewById(R.id.tv_following);
		followingLayout = (LinearLayout) headerView.findViewById(R.id.ll_following);
		questionCountView = (TextView) headerView.findViewById(R.id.tv_user_question);
		questionLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_question);
		answerCountView = (TextView) headerView.findViewById(R.id.tv_user_answer);
		answerLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_answer);
		
		// 初始化Gallery GridView
		View view = inflater.inflate(R.layout.fragment_userdetail, container, false);
		galleryGrid = (PullToRefreshHeaderGridView) view.findViewById(R.id.gv_user_detail_gallery);
		// The header goes into the inner grid so it scrolls together with the photos.
		galleryGrid.getRefreshableView().addHeaderView(headerView);
		chatButton = (FrameLayout) view.findViewById(R.id.fl_user_op_chat);
		// Pull from the start only; further pages come from the last-item listener, not from a
		// pull at the end.
		galleryGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		galleryAdapter = new PhotoGridAdapter(activity, photos);
		galleryGrid.setAdapter(galleryAdapter);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: bindListeners creates userModifyReceiver, which the registration after
		// loadData needs.
		refreshUserView();
		bindListeners();
		loadData();
		LocalBroadcastManager.getInstance(activity).registerReceiver(userModifyReceiver, new IntentFilter("ACTION_MODIFY_USER"));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onViewCreated, and each new view creates and registers a
		// fresh receiver.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(userModifyReceiver);
	}
	
	private void refreshUserView() {
		bindUserData();
	}
	
	private void bindListeners() {
		// op button listener
		followButton.setOnClickListener(new UserDetailClickListener(this));
		chatButton.setOnClickListener(new ChatClickListener(this));
		// Gallery refresh listener
		galleryGrid.setOnRefreshListener(new PullRefreshListener(this));
		galleryGrid.setOnLastItemVisibleListener(new LoadMoreListener(this));
		galleryGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		// Followers & Following click listener
		followerLayout.setOnClickListener(new FollowerClickListener(this));
		followingLayout.setOnClickListener(new FollowingClickListener(this));
		// Answer & Question click listener
		questionLayout.setOnClickListener(new MyQuestionsClickListener(this));
		answerLayout.setOnClickListener(new MyAnswersClickListener(this));
		// Modify User click listener
		userModifyReceiver = new UserModifyReceiver(this);
	}
	
	/**
	 * The cached follow history decides the direction: no record means follow, and a record means
	 * unfollow.
	 */
	final void toggleFollow() {
		UserFollow follow = ClubApplication.getInstance().findFollowHistory(user);
		if (follow == null) {
			followUser();
		} else {
			unfollowUser();
		}
	}
	
	/**
	 * Follow user
	 */
	private void followUser() {
		// Change UI immediately
		followButton.setClickable(false);
		// The button is restyled for the new state and made unclickable before the request, so
		// repeated taps cannot send a second one while UserFollowCallback awaits the result.
		styleAsUnfollow(followButton);
		// Request API
		ApiClient.request(String.format("http://www.carsite.example/user/follow/%s", user.getId()), null, new UserFollowCallback(this));
	}
	
	/**
	 * Unfollow user
	 */
	private void unfollowUser() {
		// Change UI immediately
		followButton.setClickable(false);
		// Mirror of followUser: shows the follow style at once, blocks clicks and leaves the
		// outcome to UserUnfollowCallback.
		styleAsFollow(followButton);
		// Request API
		ApiClient.request(String.format("http://www.carsite.example/user/removefollow/%s", user.getId()), null, new UserUnfollowCallback(this));
	}
	
	/********************************************************************************/
	/* LOAD DATA */
	/********************************************************************************/
	
	@Override
	protected void loadData() {
		// Clears the end flag so a refresh can fetch again after the last page has been reached.
		endReached = false;
		loadPhotos(true);
	}
	
	final void bindUserData() {
		// The name goes to the parent fragment's title bar when hosted in one, or to the activity
		// title when there is no parent. If the parent has no title bar yet, no title is set.
		BaseFragment parent = (BaseFragment) getParentFragment();
		TitleBarHelper titleBar = null;
		if (parent != null) {
			if ((titleBar = parent.getTitleBar()) != null) {
				titleBar.setCenterText(user.getName());
			}
		} else {
			getActivity().setTitle(user.getName());
		}
		profileHelper.bindUser(user);
		// Passes the user to ChatService each time the header binds, including rebinds from
		// UserModifyReceiver.
		ChatService.saveUserInfo(user);
		// Address and car are read without null checks, so the user must carry both.
		cityView.setText(user.getAddress().getProvince() + " " + user.getAddress().getCity());
		ImageLoader.getInstance().displayImage(user.getCar().getCarseriespic() + "@!car-small", carSeriesImage,ImageOptions.getDefaultOptions());
		carSeriesNameView.setText(user.getCar().getCarname());
		followerCountView.setText(String.valueOf(user.getFollowerNum()));
		followingCountView.setText(String.valueOf(user.getFollowingNum()));
		questionCountView.setText(String.valueOf(user.getQuestionNum()));
		answerCountView.setText(String.valueOf(user.getAnswerNum()));
		
		// Own profile: the button becomes an edit button, and UserDetailClickListener then opens
		// modification instead of toggling follow.
		if (isSelf) {
			followButton.setText(R.string.userdetail_modify);
		} else {
			
			chatButton.setVisibility(View.VISIBLE);
			UserFollow follow = ClubApplication.getInstance().findFollowHistory(user);
			if (follow == null) {
				styleAsFollow(followButton);
			} else {
				styleAsUnfollow(followButton);
			}
		}
	}
	
	void loadPhotos(boolean refresh) {
		// A refresh uses Long.MAX_VALUE as the cursor, above every id; a later page uses the last
		// id held. When busy or finished, no request is sent but the pull indicator is still
		// completed, so it cannot stay spinning.
		if (!loadingPhotos && !endReached) {
			loadingPhotos = true;
			long lastId = refresh ? Long.MAX_VALUE : AppConfig.getLastId(photos);
			ApiClient.request(String.format("http://www.carsite.example/photo/usergallery/%s/%s", user.getId(), lastId), null, new PhotoListCallback(this, refresh));
		} else {
			galleryGrid.onRefreshComplete();
		}
	}
	
	/**
	 * Applies the follow look (label, white text, follow background); styleAsUnfollow sets the
	 * opposite look.
	 */
	void styleAsFollow(TextView followButton) {
		followButton.setText(R.string.userdetail_follow);
		followButton.setTextColor(activity.getResources().getColor(R.color.white));
		followButton.setBackgroundResource(R.drawable.button_follow);
	}
	
	final void styleAsUnfollow(TextView unfollowButton) {
		unfollowButton.setText(R.string.userdetail_follow_remove);
		unfollowButton.setTextColor(activity.getResources().getColor(R.color.color_6d6d6d));
		unfollowButton.setBackgroundResource(R.drawable.button_unfollow);
	}
	
	/**
	 * User list source for follower and following screens. url and mainId set which list is
	 * fetched, lastId gives the paging cursor, and addFromJson appends each page.
	 */
	public static class FollowListWrap implements IUserListWrap {
		
		private static final long serialVersionUID = 4580890738148937174L;
		private List<UserFollow> userFollowList = new ArrayList<UserFollow>();
		private long mainId;
		private String url;
		
		public FollowListWrap(long mainId, String url) {
			this.mainId = mainId;
			this.url = url;
		}
		
		@Override
		public String url() {
			return url;
		}
		
		@Override
		public int size() {
			return userFollowList.size();
		}
		
		@Override
		public long mainId() {
			return mainId;
		}
		
		@Override
		public long lastId() {
			return AppConfig.getLastId(userFollowList);
		}
		
		@Override
		public User getUser(int position) {
			// When url equals the following-list address, the entry's toUser is returned,
			// otherwise its fromUser, so one class serves both directions.
			return ("http://www.motorsite.example/user/following/%s/%s".equals(url)) ? userFollowList.get(position).getToUser() : userFollowList.get(position).getFromUser();
		}
		
		@Override
		public boolean addFromJson(String json) {
			// An empty page returns false and leaves the list unchanged; a non-empty page is
			// appended and returns true.
			List<UserFollow> items = ApiClient.fromJson(json, new FollowListTypeToken(this).getType());
			if (items.isEmpty()) {
				return false;
			}
			userFollowList.addAll(items);
			return true;
		}
	}
	
}
