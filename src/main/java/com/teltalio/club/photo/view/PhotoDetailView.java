/*
 * Shows one photo, with its likes in a list header, its comments below, and an input bar for
 * posting. bind must run first. It inflates the layout and creates the header, adapter and input
 * holder that this package's listeners and callbacks reach through package-visible fields. Pulling
 * down or posting a comment reloads the full detail. Reaching the end of the list fetches further
 * comments one page at a time. loadingComments and noMoreComments keep to one page request at a
 * time and stop paging once an empty page arrives.
 */
package com.teltalio.club.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.dialog.ListDialog;
import com.teltalio.club.common.dialog.UserManageDialog;
import com.teltalio.club.photo.adapter.CommentListAdapter;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.entity.PhotoComment;
import com.teltalio.club.user.UserNavigator;
import com.teltalio.club.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片详细信息视图
 */
public class PhotoDetailView extends FrameLayout {

	public CommentInputHolder commentBar;

	PhotoView photoView;

	PullToRefreshListView listView;

	CommentListAdapter commentAdapter;

	/**
	 * Kept so the callbacks can use it for toasts, dialogs and the keyboard.
	 */
	Context context;

	Photo photo;

	/**
	 * 没有更多评论
	 */
	boolean noMoreComments = false;

	/**
	 * 加载评论中
	 */
	boolean loadingComments = false;

	/**
	 * 构造器
	 */
	public PhotoDetailView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 构造器
	 */
	public PhotoDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 绑定照片
	 */
	public void bind(Photo photo) {
		// Later loads update this same Photo object in place, so callers holding it see the new
		// tags, likes and comments.
		this.photo = photo;
		View detailView = View.inflate(context, R.layout.layout_photodetail,
				null);
		addView(detailView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// 加载头部
		photoView = new PhotoView(context);
		photoView.bind(this.photo);

		// 加载视图
		listView = (PullToRefreshListView) detailView
				.findViewById(R.id.ptr_photodetail);
		// The adapter gets the photo's own comment list; the load and page callbacks change that
		// list and then call notifyDataSetChanged.
		commentAdapter = new CommentListAdapter(context, this.photo.getCommentList(),
				new CommentItemClickListener());
		listView.setAdapter(commentAdapter);
		// The photo view goes in as a list header, so it scrolls together with the comments.
		listView.getRefreshableView().addHeaderView(photoView);

		// 评论条
		commentBar = new CommentInputHolder(detailView);

		// 绑定监听器
		bindListeners();

		// 刷新详情界面
		loadDetail();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// Only a pull from the top refreshes; further comments are loaded by the last-item
		// listener instead.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
		// 评论条
		commentBar.publishButton.setOnClickListener(new CommentSendListener(
				this));
	}

	/**
	 * 刷新详情界面
	 */
	protected void loadDetail() {
		String url = String.format("https://www.photoapp.example/photo/detail/%s", photo.getId());
		ApiClient.request(url, null, new PhotoDetailLoadCallback(
				this));
	}

	/**
	 * 刷新评论
	 */
	public void refreshComments() {
		// The comments are newest first, so a comment just posted is on the detail's first page:
		// the detail is reloaded and paging reopened, as a pull-to-refresh does.
		noMoreComments = false;
		loadDetail();
	}

	/**
	 * 加载更多评论
	 */
	final void loadMoreComments() {
		// Blocks a second request while one is pending, and any request after an empty page. The
		// page callback resets the first flag and a refresh resets the second.
		if (loadingComments || noMoreComments) {
			return;
		}
		loadingComments = true;
		// The page is keyed by the id AppConfig.getLastId takes from the comments already held,
		// and the page that comes back is appended after them.
		String url = String.format("https://www.photoapp.example/photo/commentpage/%s/%s", photo.getId(),
				AppConfig.getLastId(photo.getCommentList()));
		ApiClient.request(url, null,
				new CommentPageCallback(this));
	}

	/**
	 * 获取照片信息
	 */
	public Photo getPhoto() {
		return photo;
	}

	class CommentItemClickListener implements View.OnClickListener {

		final PhotoDetailView detailView = PhotoDetailView.this;

		public void onClick(View view) {
			// Handles taps on the avatar and on the profile area of a comment row; each of those
			// views carries its PhotoComment as its tag.
			if (view.getId() == R.id.iv_user_headpic) {
				// 点击头像，加载用户主页
				PhotoComment photoComment = (PhotoComment) view.getTag();
				UserNavigator.openUserDetail(context, photoComment.getUser());
			} else if (view.getId() == R.id.ll_user_profile) {
				final PhotoComment photoComment = (PhotoComment) view.getTag();
				// Admins get a management dialog whose one action deletes the comment. The
				// comment's author gets a one-item delete list. Anyone else starts a reply.
				if (AppConfig.isAdmin()) {
					List<String> actions = new ArrayList<String>();
					actions.add(context.getString(R.string.common_delete));
					new UserManageDialog(context, photoComment.getUser(),
							actions, new DeleteConfirmListener(this, photoComment))
							.show();
				} else if (photoComment.getUser().equals(
						ClubApplication.getInstance().getCurrentUser())) {
					// 本人评论，可删除评论
					ListDialog commentDialog = new ListDialog(context);
					commentDialog
							.setItems(
									new String[] { context
											.getString(R.string.common_delete) },
									new DeleteItemListener(this, photoComment));

					commentDialog.show();

				} else {
					// 他人评论，点击回复
					commentBar.comment = photoComment;
					commentBar.input
							.setHint(context
									.getString(R.string.photodetail_comment)
									+ photoComment.getUser().getName());
					// 弹出键盘
					AppConfig.showSoftInput(context, commentBar.input);
				}
			}
		}

		/**
		 * 删除评论
		 */
		final void deleteComment(PhotoComment photoComment) {
			// The delete request names both the photo and the comment, and CommentDeleteCallback
			// gets the comment to handle the result.
			String url = String.format("https://www.photoapp.example/photo/deletecomment/%s/%s",
					PhotoDetailView.this.photo.getId(), photoComment.getId());
			ApiClient.request(url, null,
					new CommentDeleteCallback(this, photoComment));
		}
	}
}
