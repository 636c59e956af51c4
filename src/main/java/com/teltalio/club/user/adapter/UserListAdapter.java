/*
 * Adapter that lists users, each with a profile area and a follow button, from an IUserListWrap.
 * Rows come from layout_item_user and are bound through a UserInfoViewHolder that is stored in the
 * row's tag. One click listener from the caller is shared by every profile and follow view, so
 * each bind stores the row's User in those views' tags for the listener to read. The follow
 * button's text, colour and background follow ClubApplication's follow history for that user.
 */
package com.teltalio.club.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.photo.view.UserInfoViewHolder;
import com.teltalio.club.user.entity.User;

public class UserListAdapter extends BaseAdapter {

	private Context context;
	private View.OnClickListener clickListener;
	/**
	 * Count and items are read live from the wrap, so rows reflect whatever it holds when the list
	 * redraws.
	 */
	private IUserListWrap userList;

	public UserListAdapter(Context ctx, IUserListWrap userList, View.OnClickListener listener) {
		this.context = ctx;
		this.userList = userList;
		this.clickListener = listener;
	}
	
	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		UserInfoViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_user, parent, false);
			holder = new UserInfoViewHolder(view);
			view.setTag(holder);
			// Listeners and visibility are set only when the row is inflated; recycled rows keep
			// them, and only the tags and data below change per position.
			holder.userProfileView.setOnClickListener(clickListener);
			holder.followView.setOnClickListener(clickListener);
			holder.followView.setVisibility(View.VISIBLE);
		} else {
			holder = (UserInfoViewHolder) view.getTag();
		}
		User user = userList.getUser(position);
		// Both tags are rewritten on every bind so that a recycled row's shared listener acts on
		// the user now shown, not the one it was created for.
		holder.userProfileView.setTag(user);
		holder.followView.setTag(user);
		holder.bindUser(user);

		// No follow record for this user means the button offers to follow; any record switches it
		// to the remove-follow style.
		if (ClubApplication.getInstance().findFollowHistory(user) == null) {
			applyFollowStyle(holder.followView);
		} else {
			applyUnfollowStyle(holder.followView);
		}
		return view;
	}

	private void applyFollowStyle(TextView followText) {
		followText.setText(R.string.userdetail_follow);
		followText.setTextColor(context.getResources().getColor(R.color.white));
		followText.setBackgroundResource(R.drawable.button_follow);
	}

	private void applyUnfollowStyle(TextView followText) {
		followText.setText(R.string.userdetail_follow_remove);
		followText.setTextColor(context.getResources().getColor(R.color.color_6d6d6d));
		followText.setBackgroundResource(R.drawable.button_unfollow);
	}


}
