/*
 * Finds the parts of a user profile row inside a given view and fills them from a User.
 * findViewById returns null for any part the layout lacks, and bindUser skips each null view.
 * applySizes and resizeHeadPic change only layout parameters and text styles, and they expect the
 * views they touch to exist.
 */
package com.teltalio.club.photo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.holder.ObjectHolder;
import com.teltalio.club.user.entity.User;
import com.teltalio.club.util.DisplayUtils;
import com.teltalio.club.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户信息视图持有者
 */
public class UserInfoViewHolder extends ObjectHolder {

	// 用户信息视图
	public View userProfileView;
	// 头像视图
	public ImageView headPicView;
	// VIP视图
	public ImageView vipView;
	// 用户名称视图
	public TextView nameView;
	// 备注视图
	public TextView remarkView;
	// 评论视图
	public TextView commentView;
	// 加关注视图
	public TextView followView;
	// 性别视图
	public ImageView sexView;
	// 车型视图
	public ImageView carBrandView;

	private RelativeLayout userInfoContainer;

	private Context context;

	public UserInfoViewHolder(View view) {
		context = view.getContext();
		userProfileView = view.findViewById(R.id.ll_user_profile);
		userInfoContainer = (RelativeLayout) view
				.findViewById(R.id.rl_user_info_container);
		headPicView = (ImageView) view.findViewById(R.id.iv_user_headpic);
		vipView = (ImageView) view.findViewById(R.id.iv_user_vip);
		nameView = (TextView) view.findViewById(R.id.tv_user_name);
		remarkView = (TextView) view.findViewById(R.id.tv_user_remark);
		commentView = (TextView) view.findViewById(R.id.tv_comment);
		followView = (TextView) view
				.findViewById(R.id.iv_user_profile_follow);
		sexView = (ImageView) view.findViewById(R.id.iv_user_sex);
		carBrandView = (ImageView) view.findViewById(R.id.iv_user_carbrand);
	}

	/**
	 * Shrinks the row. The info container becomes 14 dp high, the avatar 33 dp square and the VIP
	 * badge 10 dp square. The name, remark and comment text go to size 12, with a 4 dp gap above
	 * the comment.
	 */
	public void applySizes() {
		// 用户信息容器
		LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) userInfoContainer
				.getLayoutParams();
		// The layout params are changed in place, so the new sizes take effect at the view's next
		// layout pass.
		containerLayoutParams.height = DisplayUtils.dpToPx(14);
		// 头像
		RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) headPicView
				.getLayoutParams();
		picLayoutParams.width = DisplayUtils.dpToPx(33);
		picLayoutParams.height = DisplayUtils.dpToPx(33);
		// vip图标
		RelativeLayout.LayoutParams vipLayoutParams = (RelativeLayout.LayoutParams) vipView
				.getLayoutParams();
		vipLayoutParams.width = DisplayUtils.dpToPx(10);
		vipLayoutParams.height = DisplayUtils.dpToPx(10);
		// 用户名称
		nameView.setTextSize(12);
		nameView.setTextColor(context.getResources().getColor(
				R.color.color_b4b4b4));
		// 备注
		remarkView.setTextSize(12);
		// 评论
		LinearLayout.LayoutParams commentLayoutParams = (LinearLayout.LayoutParams) commentView
				.getLayoutParams();
		commentLayoutParams.topMargin = DisplayUtils.dpToPx(4);
		commentView.setTextSize(12);
	}

	/**
	 * 调整头像尺寸
	 */
	public void resizeHeadPic() {
		RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) headPicView
				.getLayoutParams();
		picLayoutParams.width = DisplayUtils.dpToPx(100);
		picLayoutParams.height = DisplayUtils.dpToPx(100);
	}

	/**
	 * 绑定用户信息
	 */
	public void bindUser(User user) {
		// 头像
		if (headPicView != null) {
			// The fixed suffix is appended to the user's picture URL before loading, with the same
			// default image options used for photos.
			ImageLoader.getInstance().displayImage(
					user.getPic() + "@!headpic-middle",
					headPicView, ImageOptions.getDefaultOptions());
		}
		// vip
		if (vipView != null) {
			// Only a vip value of 1 shows the badge; any other value hides it.
			vipView.setVisibility(user.getVip() == 1 ? View.VISIBLE : View.GONE);
		}
		// 名称
		if (nameView != null) {
			nameView.setText(user.getName());
		}
		// 性别
		if (sexView != null) {
			// Sex 0 shows the male icon and background, and 1 the female ones. Any other value
			// leaves whatever the view showed before, which stays visible when a holder is bound
			// again.
			switch (user.getSex()) {
			case 0:
				sexView.setImageResource(R.drawable.sex_male);
				sexView.setBackgroundResource(R.drawable.sex_male_background);
				break;
			case 1:
				sexView.setImageResource(R.drawable.sex_female);
				sexView.setBackgroundResource(R.drawable.sex_female_background);
				break;
			}
		}
		// 车型
		if (carBrandView != null) {
			// Besides the view being present, this step needs user.getCar() to be non-null.
			ImageLoader.getInstance().displayImage(
					user.getCar().getCarbrandpic()
							+ "@!carbrand-small", carBrandView,
					ImageOptions.getCarBrandOptions());
		}
	}
}
