/*
 * Shows one photo post: the author header, the photo with its tags, a like, delete, share and
 * report menu, the like avatars and the caption. bind fills everything from a Photo and must come
 * before any click, since the handlers read the photo field. ActionClickListener owns the like
 * flow: it updates the icon, count and like list at once, sends the request, and leaves
 * LikeCallback or DislikeCallback to commit the LikeHistory row or roll the screen back.
 * likeInProgress blocks a second toggle until that callback runs. Liked state is read from a
 * per-user local database, not from the Photo.
 */
package com.teltalio.club.photo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.dialog.ConfirmDialog;
import com.teltalio.club.common.dialog.ReportDialog;
import com.teltalio.club.photo.entity.LikeHistory;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.entity.PhotoLike;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PhotoView extends FrameLayout {

	private LinearLayout profileLayout;
	private UserInfoViewHolder profileHolder;
	private OperationMenuView operationHolder;
	private PhotoTagViewContainer tagContainer;
	private LikeView likeView;
	private TextView messageView;

	Photo photo;
	/**
	 * Shown like count; each method that changes it also writes it back to the photo and the count
	 * text.
	 */
	private int likeNum;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotoView(Context context) {
		super(context);
		init();
	}

	public void init() {
		// The layout is inflated with no parent and added as the only child, filling this frame.
		View rootView = View.inflate(getContext(), R.layout.layout_photoview, null);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootView, params);
		this.profileLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_profile);
		this.profileHolder = new UserInfoViewHolder(rootView);
		this.operationHolder = new OperationMenuView(rootView);
		this.tagContainer = (PhotoTagViewContainer) rootView.findViewById(R.id.view_photo_tag);
		this.likeView = (LikeView) rootView.findViewById(R.id.ll_likelist);
		this.messageView = (TextView) rootView.findViewById(R.id.tv_photo_message);
		bindListeners();
	}

	public void bind(Photo photo) {
		this.photo = photo;
		this.profileHolder.bindUser(this.photo.getUser());
		Drawable timeIcon = getResources().getDrawable(R.drawable.time);
		timeIcon.setBounds(0, 0, timeIcon.getIntrinsicWidth(), timeIcon.getIntrinsicHeight());
		profileHolder.commentView.setCompoundDrawables(timeIcon, null, null, null);
		profileHolder.commentView.setText(AppConfig.formatTime(this.photo.getTime()));
		profileHolder.remarkView.setText(AppConfig.getUserRemark(this.photo.getUser()));
		// image view
		ImageLoader.getInstance().displayImage(this.photo.getPic() + "@!photo-large", this.tagContainer.photoImage,
				ImageOptions.getDefaultOptions());
		// delete icon
		if (AppConfig.isAdmin() || this.photo.getUser().equals(ClubApplication.getInstance().getCurrentUser())) {
			operationHolder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			operationHolder.deleteIcon.setVisibility(View.GONE);
		}

		this.likeNum = this.photo.getLikeNum();
		operationHolder.likeCountView.setText(String.valueOf(likeNum));
		// Liked state comes from whether a LikeHistory row exists for this photo in the current
		// user's database; on a database error the icon keeps whatever it showed before.
		try {
			LikeHistory history = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser().getId()
					.toString()).findById(LikeHistory.class, this.photo.getId());
			if (history != null) {
				operationHolder.likeIcon.setImageResource(R.drawable.op_like_selected);
			} else {
				operationHolder.likeIcon.setImageResource(R.drawable.op_like_unselected);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		String message = photo.getMessage();
		if (!TextUtils.isEmpty(message)) {
			messageView.setVisibility(VISIBLE);
			messageView.setText(message);
		} else {
			messageView.setVisibility(GONE);
		}

		// This last step rebuilds the like avatars and tags and resets likeNum from the photo
		// again.
		refreshLikes();
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		profileLayout.setOnClickListener(new ProfileClickListener(this));
		operationHolder.setLikeListener(new ActionClickListener());
	}

	class ActionClickListener implements OnClickListener {

		// outer view, used by the request callbacks
		final PhotoView photoView = PhotoView.this;

		/**
		 * Set by addLike and removeLike and cleared only by the two like callbacks; while it is
		 * true, further like taps return at once.
		 */
		boolean likeInProgress = false;

		@Override
		public void onClick(View v) {
			// Routes by the clicked view's id; other ids do nothing.
			switch (v.getId()) {
			case R.id.iv_op_delete:
				showDeleteDialog();
				break;
			case R.id.iv_op_share:
				sharePhoto();
				break;
			case R.id.iv_op_report:
				reportPhoto();
				break;
			case R.id.ll_op_like_container:
				toggleLike();
				break;
			}
		}

		private void showDeleteDialog() {
			ConfirmDialog dialog = new ConfirmDialog(getContext());
			dialog.setMessage(getContext().getString(R.string.photodetail_deletephoto));
			dialog.setYesListener(new DeleteConfirmClickListener(this, dialog));
			dialog.show();
		}

		final void deletePhoto() {
			String url = String.format("http://www.photoshare.example/photo/deletephoto/%s", photo.getId());
			ApiClient.request(url, null, new DeletePhotoCallback(this));
		}

		private void sharePhoto() {
			Intent intent = new Intent("ACTION_SHARE_PHOTO");
			intent.putExtra("photo", photo);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		}

		private void reportPhoto() {
			ReportDialog dialog = new ReportDialog(getContext(), photo.getUser().getId().toString());
			dialog.setPhoto(photo);
			dialog.show();
		}

		private void toggleLike() {
			try {
				// The local history row, not the icon, decides which way the tap goes.
				LikeHistory history = DbUtils.create(ClubApplication.getInstance(), ClubApplication.getInstance().getCurrentUser()
						.getId().toString()).findById(LikeHistory.class, photo.getId());
				if (history == null) {
					addLike();
				} else {
					removeLike();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Builds a like entry for the current user with the device's current time, used both when
		 * adding a like and when putting one back.
		 */
		private PhotoLike createLike() {
			PhotoLike like = new PhotoLike();
			like.setUser(ClubApplication.getInstance().getCurrentUser());
			like.setTime(System.currentTimeMillis());
			return like;
		}

		private int findMyLikeIndex() {
			List<PhotoLike> likes = photo.getLikeList();
			User currentUser = ClubApplication.getInstance().getCurrentUser();
			// Only the entries LikeView draws as avatars are checked: with more than 9 likes that
			// is the first 8, since slot 9 is the more icon. Example: 12 likes with the user at
			// index 10 gives -1.
			int max = likes.size() > 9 ? 8 : likes.size();
			for (int index = 0; index < max; index++) {
				if (likes.get(index).getUser().getId().equals(currentUser.getId())) {
					return index;
				}
			}
			return -1;
		}

		private void addLike() {
			if (likeInProgress) {
				return;
			}
			likeInProgress = true;
			// change icon
			operationHolder.likeIcon.setImageResource(R.drawable.op_like_selected);
			// update count
			likeNum++;
			photo.setLikeNum(likeNum);
			operationHolder.likeCountView.setText(String.valueOf(likeNum));
			// add to me
			PhotoLike like = createLike();
			List<PhotoLike> list = photo.getLikeList();
			list.add(0, like);
			// refresh likes
			likeView.refreshLikes();

			// send over
			ApiClient.request(String.format("http://www.photoshare.example/photo/like/%s", photo.getId()), null,
					new LikeCallback(this));
			MobclickAgent.onEvent(getContext(), "PHOTO_LIKE");
		}

		final void undoLike() {
			// change icon
			operationHolder.likeIcon.setImageResource(R.drawable.op_like_unselected);
			// update count
			likeNum--;
			photo.setLikeNum(likeNum);
			operationHolder.likeCountView.setText(String.valueOf(likeNum));
			// remove me
			List<PhotoLike> list = photo.getLikeList();
			// This relies on the list being unchanged since addLike put this like first.
			list.remove(0);
			// refresh likes
			likeView.refreshLikes();
		}

		private void removeLike() {
			if (likeInProgress) {
				return;
			}
			likeInProgress = true;
			// change icon
			operationHolder.likeIcon.setImageResource(R.drawable.op_like_unselected);
			// update count
			likeNum--;
			photo.setLikeNum(likeNum);
			operationHolder.likeCountView.setText(String.valueOf(likeNum));
			// remove me
			int position = findMyLikeIndex();
			if (position != -1) {
				List<PhotoLike> list = photo.getLikeList();
				list.remove(position);
				// refresh likes
				likeView.refreshLikes();
			}

			// send over
			ApiClient.request(String.format("http://www.photoshare.example/photo/dislike/%s", photo.getId()), null,
					new DislikeCallback(this, position));
			MobclickAgent.onEvent(getContext(), "PHOTO_DISLIKE");
		}

		final void restoreLike(int position) {
			// change icon
			operationHolder.likeIcon.setImageResource(R.drawable.op_like_selected);
			// update count
			likeNum++;
			photo.setLikeNum(likeNum);
			operationHolder.likeCountView.setText(String.valueOf(likeNum));
			// restore, only if the like was removed from the list
			if (position != -1) {
				List<PhotoLike> list = photo.getLikeList();
				PhotoLike like = createLike();
				// The reinserted entry is a fresh like with the current time, not the object that
				// was removed.
				list.add(position, like);
				// refresh likes
				likeView.refreshLikes();
			}
		}

	}

	public void refreshLikes() {
		// Passing the photo makes LikeView redraw from its current like list; likeNum is then
		// taken from the photo, which the like methods keep in step.
		this.likeView.setPhoto(this.photo);
		tagContainer.setTags(photo.getTagList());
		likeNum = photo.getLikeNum();
		operationHolder.likeCountView.setText(String.valueOf(likeNum));
	}

}
