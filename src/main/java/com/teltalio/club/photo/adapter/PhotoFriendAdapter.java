/*
 * Feeds the friend-feed list, one row per photo. Each row shows the photo, up to three of its
 * comments in fixed slots, a more button when there are others, and a comment box. A
 * PhotoFriendHolder per row owns these views and the bound photo. The watcher, listener and
 * callback classes in this package keep that holder and call back into refreshComments,
 * resetCommentInput and deleteComment. Tapping a comment either offers deletion (for an admin or
 * the author) or makes it the reply target. Each Photo's comment list is edited in place once the
 * server confirms.
 */
package com.teltalio.club.photo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.dialog.ListDialog;
import com.teltalio.club.common.dialog.UserManageDialog;
import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.entity.PhotoComment;
import com.teltalio.club.photo.view.CommentInputHolder;
import com.teltalio.club.photo.view.PhotoView;
import com.teltalio.club.photo.view.UserInfoViewHolder;
import com.teltalio.club.user.UserNavigator;

import java.util.ArrayList;
import java.util.List;

public class PhotoFriendAdapter extends BaseAdapter {

	/**
	 * Matches the three slot layouts looked up in the holder's constructor, which fills indexes 0
	 * to 2 only; changing it needs matching layout ids there.
	 */
	private static final int MAX_COMMENTS = 3;

	private List<Photo> photos;
	/**
	 * Package-visible so the callbacks can show toasts and hide the keyboard through
	 * holder.adapter.context.
	 */
	Context context;
	public PhotoFriendAdapter(Context context, List<Photo> photos) {
		this.context = context;
		this.photos = photos;
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and builds its holder once; a recycled row reuses the
		// holder stored in its tag. bind runs in both cases, so a recycled row drops the previous
		// photo's comments and any half-typed text.
		PhotoFriendHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_photofriend, null);
			holder = new PhotoFriendHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (PhotoFriendHolder) convertView.getTag();
		}
		holder.bind(photos.get(position));
		return convertView;
	}

	/**
	 * Per-row state: the bound photo, three comment slots, the more button and the comment input.
	 * It is the click listener for the slots, the avatars and the more button. The input's watcher
	 * and the publish button's listener are separate classes that are given this holder.
	 */
	class PhotoFriendHolder implements View.OnClickListener{
		
		// the owning adapter, reached by the listener and callback classes
		final PhotoFriendAdapter adapter = PhotoFriendAdapter.this;
		
		Photo photo;
		PhotoView photoView;
		TextView moreButton;
		
		UserInfoViewHolder[] commentViews = new UserInfoViewHolder[MAX_COMMENTS];
		LinearLayout[] commentLayouts = new LinearLayout[MAX_COMMENTS];
		
		CommentInputHolder commentInput;
		
		/**
		 * commentLayouts must be filled before initCommentView runs, because it wraps those
		 * layouts. The publish button starts hidden until CommentInputWatcher sees text.
		 */
		public PhotoFriendHolder(View convertView) {
			photoView = (PhotoView)convertView.findViewById(R.id.view_photoview);
			
			commentLayouts[0]=(LinearLayout) convertView.findViewById(R.id.ll_photofriend_comment0);
			commentLayouts[1]=(LinearLayout) convertView.findViewById(R.id.ll_photofriend_comment1);
			commentLayouts[2]=(LinearLayout) convertView.findViewById(R.id.ll_photofriend_comment2);
			
			initCommentView(0);
			initCommentView(1);
			initCommentView(2);
			
			moreButton = (TextView)convertView.findViewById(R.id.tv_photofriend_more);
			moreButton.setOnClickListener(this);
			
			commentInput = new CommentInputHolder(convertView);
			commentInput.publishButton.setVisibility(View.GONE);
			setupInputListeners();
		}
		
		private void initCommentView(int index){
			commentViews[index] = new UserInfoViewHolder(commentLayouts[index]);
			commentViews[index].applySizes();
			// The slot layout replaces the holder's profile view, so a tap anywhere on the slot
			// reaches onClick with a comment-slot id.
			commentViews[index].userProfileView = commentLayouts[index];
			
			commentViews[index].headPicView.setOnClickListener(this);
			commentViews[index].userProfileView.setOnClickListener(this);
		}
		
		private void setupInputListeners(){
			commentInput.input.addTextChangedListener(new CommentInputWatcher(this));
			commentInput.publishButton.setOnClickListener(new ReplyClickListener(this));
		}
		
		/**
		 * refreshComments reads this.photo, so the photo must be set first. Then the slots are
		 * redrawn from the new photo's list and any reply draft is cleared.
		 */
		public void bind(Photo photo){
			this.photo = photo;
			photoView.bind(photo);
			refreshComments();
			resetCommentInput();
		}
		
		/**
		 * Hides the keyboard, drops the reply target and restores the plain hint. setText fires
		 * CommentInputWatcher, which hides the publish button.
		 */
		final void resetCommentInput(){
			AppConfig.hideSoftInput(context, commentInput.input);
			commentInput.input.clearFocus();
			commentInput.comment = null;
			commentInput.input.setText("");
			commentInput.input.setHint(R.string.photo_following_comment_hint);
		}
		
		final void refreshComments(){
			List<PhotoComment> comments = photo.getCommentList();
			// Clamps the count to the slots. A photo with 5 comments fills slots 0 to 2 and shows
			// the more button; with 1 comment, slot 0 is shown and slots 1 and 2 are hidden.
			int size = comments.size()>MAX_COMMENTS?MAX_COMMENTS:comments.size();
			comments = comments.subList(0, size);
			for (int i = 0; i < size; i++) {
				PhotoComment comment = comments.get(i);
				UserInfoViewHolder holder = commentViews[i];
				LinearLayout layout = commentLayouts[i];
				if (layout==null || holder==null) {
					continue;
				}
				layout.setVisibility(View.VISIBLE);
				holder.bindUser(comment.getUser());
				// The comment is carried on both tags so onClick and showCommentMenu can recover
				// which one was tapped.
				holder.headPicView.setTag(comment);
				holder.userProfileView.setTag(comment);
				
				holder.remarkView.setText(AppConfig.formatTime(comment.getTime()));
				
				SpannableStringBuilder content = new SpannableStringBuilder();
				PhotoComment reply = comment.getComment();
				if (reply != null) {
					SpannableString s = new SpannableString(context.getString(R.string.photodetail_comment)+reply.getUser().getName()+":");
					s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_b4b4b4)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					content.append(s);
				}
				SpannableString s = new SpannableString(comment.getMessage());
				s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.append(s);
				holder.commentView.setText(content);
			}
			
			// Hides the unused slots, which a recycled row may still show from a photo with more
			// comments.
			for (int i = size; i < MAX_COMMENTS; i++) {
				LinearLayout layout = commentLayouts[i];
				if (layout==null) {
					continue;
				}
				layout.setVisibility(View.GONE);
			}
			
			// The more button appears only when some comments are left out.
			if (photo.getCommentList().size()>MAX_COMMENTS) {
				moreButton.setVisibility(View.VISIBLE);
			} else {
				moreButton.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onClick(View v) {
			// Comment-slot ids open the comment menu. The more button opens the detail screen with
			// the whole photo as an extra. The avatar id opens the commenter's profile, and any
			// other id does nothing.
			switch (v.getId()) {
			case R.id.ll_photofriend_comment0:
			case R.id.ll_photofriend_comment1:
			case R.id.ll_photofriend_comment2:
				showCommentMenu((PhotoComment)v.getTag());
				break;
			case R.id.tv_photofriend_more:
				Intent intent = new Intent(context, PhotoDetailActivity.class);
				intent.putExtra("photo", photo);
				context.startActivity(intent);
				break;
			case R.id.iv_user_headpic:
				PhotoComment comment = (PhotoComment) v.getTag();
				UserNavigator.openUserDetail(context, comment.getUser());
				break;
			default:
				break;
			}
		}
		
		/**
		 * An admin gets the user-manage dialog with a delete item, whoever wrote the comment. The
		 * author gets a one-item delete list. Anyone else makes the comment the reply target: the
		 * hint shows that user's name and the keyboard opens, and ReplyClickListener later reads
		 * commentInput.comment.
		 */
		private void showCommentMenu(PhotoComment comment) {
			if (AppConfig.isAdmin()) {
				List<String> items = new ArrayList<String>();
				items.add(context.getString(R.string.common_delete));
				new UserManageDialog(context, comment.getUser(), items, new DeleteCommentListener(this, comment)).show();
				return;
			}
			
			// Compares the author with the signed-in user by equals.
			if (comment.getUser().equals(ClubApplication.getInstance().getCurrentUser())) {
				// 删除评论
				ListDialog dialog = new ListDialog(context);
				dialog.setItems(new String[] { context.getString(R.string.common_delete) }, new ConfirmDeleteListener(this, comment));
				dialog.show();
				return;
			}
			
			commentInput.comment = comment;
			commentInput.input.setHint(context.getString(R.string.photodetail_comment)+comment.getUser().getName());
			AppConfig.showSoftInput(context, commentInput.input);
		}
		
		/**
		 * Only sends the request, with the photo id and then the comment id in the path.
		 * CommentDeleteCallback removes the comment from the list once the server returns code 0.
		 */
		final void deleteComment(PhotoComment comment) {
			// 发起删除评论请求
			String url = String.format("https://api.sample.example/photo/deletecomment/%s/%s", photo.getId(), comment.getId());
			ApiClient.request(url, null, new CommentDeleteCallback(this, comment));
		}
	}

}
