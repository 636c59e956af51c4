/*
 * Holds the views of a photo's operation bar: a like button with its count, and a more button that
 * opens a popup of delete, share and report icons. The constructor finds these views and builds
 * the popup. It wires the more button to MoreButtonClickListener and the three popup icons to one
 * shared MenuItemClickListener. Until setLikeListener is called, tapping a popup icon only closes
 * the popup.
 */
package com.teltalio.club.photo.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.holder.ObjectHolder;

/**
 * 操作菜单视图
 */
public class OperationMenuView extends ObjectHolder {

	public LinearLayout likeIconContainer;
	public ImageView moreIcon;
	public ImageView likeIcon;
	public LinearLayout moreContainer;
	public PopupWindow popupMenu;
	public ImageView deleteIcon;
	public ImageView shareIcon;
	public ImageView reportIcon;
	public TextView likeCountView;

	private View.OnClickListener menuClickListener;
	/**
	 * Package-visible so MenuItemClickListener can read it; it stays null until setLikeListener
	 * runs.
	 */
	View.OnClickListener likeListener;

	public OperationMenuView(View view) {
		likeIconContainer = (LinearLayout) view
				.findViewById(R.id.ll_op_like_container);
		likeIcon = (ImageView) view.findViewById(R.id.iv_op_like);
		likeCountView = (TextView) view.findViewById(R.id.tv_op_likenum);
		// Its click opens the popup.
		moreContainer = (LinearLayout) view.findViewById(R.id.ll_op_more_container);
		moreIcon = (ImageView) view.findViewById(R.id.iv_op_more);
		View popupView = View.inflate(view.getContext(),
				R.layout.layout_dialog_op_more, null);
		deleteIcon = (ImageView) popupView.findViewById(R.id.iv_op_delete);
		shareIcon = (ImageView) popupView.findViewById(R.id.iv_op_share);
		reportIcon = (ImageView) popupView.findViewById(R.id.iv_op_report);
		popupMenu = new PopupWindow(popupView);
		popupMenu.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupMenu.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with a background drawable, let a touch
		// outside the popup or the back key dismiss it.
		popupMenu.setFocusable(true);
		popupMenu.setOutsideTouchable(true);
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		popupMenu.setAnimationStyle(0);

		moreContainer.setOnClickListener(new MoreButtonClickListener(this));
		menuClickListener = new MenuItemClickListener(this);
		deleteIcon.setOnClickListener(menuClickListener);
		reportIcon.setOnClickListener(menuClickListener);
		shareIcon.setOnClickListener(menuClickListener);
	}

	public void setLikeListener(View.OnClickListener listener) {
		// The same listener serves the like button and, through likeListener, every popup icon.
		likeIconContainer.setOnClickListener(listener);
		likeListener = listener;
	}

}
