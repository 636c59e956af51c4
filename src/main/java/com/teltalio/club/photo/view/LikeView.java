/*
 * Draws a single row of up to nine square avatars of users who liked a photo. When there are more
 * than nine likes, the ninth slot becomes a more icon. Tapping an avatar opens that user, and
 * tapping the more icon opens a paged list of all likers built from LikeListWrap. setPhoto must
 * come before refreshLikes, which reads the stored photo and rebuilds the row from scratch each
 * time.
 */
package com.teltalio.club.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.util.DisplayUtils;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.entity.PhotoLike;
import com.teltalio.club.user.UserNavigator;
import com.teltalio.club.user.adapter.IUserListWrap;
import com.teltalio.club.user.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LikeView extends LinearLayout implements View.OnClickListener {

	private Photo photo;

	/**
	 * Slot count; PhotoView's findMyLikeIndex uses the same 9 and 8 limits.
	 */
	public static final int MAX_DISPLAY = 9;

	public LikeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
	}

	public LikeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LikeView(Context context) {
		super(context);
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
		refreshLikes();
	}

	public void refreshLikes() {
		List<PhotoLike> likes = this.photo.getLikeList();
		int padding = (int) getResources().getDimension(R.dimen.space_large);
		int margin = DisplayUtils.dpToPx(6.0F);
		int displayWidth = DisplayUtils.getScreenWidth() - padding * 2;
		// Nine slots and eight gaps share the width: for a 1000 px display width and an 18 px
		// margin, size is (1000 - 144) / 9 = 95 px.
		int size = (displayWidth - margin * (MAX_DISPLAY - 1)) / MAX_DISPLAY;
		// Example: 12 likes gives max 9, with avatars for indexes 0 to 7 and the more icon at
		// index 8; exactly 9 likes shows nine avatars.
		boolean hasMore = (likes.size() > MAX_DISPLAY);
		int max = Math.min(likes.size(), MAX_DISPLAY);

		setGravity(Gravity.CENTER_VERTICAL);
		removeAllViews();
		for (int index = 0; index < max; index++) {
			// add more
			ImageView avatar;
			if (hasMore && index == (max - 1)) {
				avatar = new ImageView(getContext());
				avatar.setImageResource(R.drawable.like_more);
				avatar.setOnClickListener(this);
			} else {
				avatar = new ImageView(getContext());
				ImageLoader.getInstance().displayImage(likes.get(index).getUser().getPic() + "@!headpic-small", avatar,
						ImageOptions.getDefaultOptions());
				avatar.setOnClickListener(this);
				// The user tag tells onClick which user to open; the more icon has no tag, which
				// onClick reads as a request for the full list.
				avatar.setTag(likes.get(index).getUser());
			}
			LinearLayout.LayoutParams params;
			// Only the last slot gets no right margin, so the row ends flush.
			if (index == (max - 1)) {
				params = new LinearLayout.LayoutParams(size, size);
			} else {
				params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(0, 0, margin, 0);
			}
			addView(avatar, params);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == null) {
			UserNavigator.openUserList(getContext(), getContext().getString(R.string.title_activity_userlist_likelist),
					new LikeListWrap(this.photo.getId()));
		} else {
			User user = (User) v.getTag();
			UserNavigator.openUserDetail(getContext(), user);
		}
	}

	/**
	 * Feeds the user list screen page by page: each addFromJson appends a parsed page, and
	 * returning false on an empty page signals the end.
	 */
	static class LikeListWrap implements IUserListWrap {
		private static final long serialVersionUID = 6792663020648327805L;
		private List<PhotoLike> likeList = new ArrayList<PhotoLike>();
		private long mainId;

		public LikeListWrap(long mainId) {
			this.mainId = mainId;
		}

		@Override
		public int size() {
			return likeList.size();
		}

		@Override
		public User getUser(int index) {
			return likeList.get(index).getUser();
		}

		@Override
		public boolean addFromJson(String json) {
			List<PhotoLike> page = ApiClient.fromJson(json, new LikeListTypeToken(this).getType());
			if (page.isEmpty()) {
				return false;
			}
			likeList.addAll(page);
			return true;
		}

		@Override
		public String url() {
			return "http://www.photoshare.example/photo/likepage/%s/%s";
		}

		@Override
		public long mainId() {
			return mainId;
		}

		@Override
		public long lastId() {
			return AppConfig.getLastId(likeList);
		}

	}

}
