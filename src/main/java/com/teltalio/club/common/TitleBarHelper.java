/*
 * Wraps a title bar's left and right icons, left, right and center texts, and center container.
 * Both constructors look these up by fixed ids and make the left icon finish the activity. The
 * setters then change text, images, visibility and click handlers. Setting text or an icon image
 * also makes that view visible, so screens only call what they need.
 */
package com.teltalio.club.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltalio.club.R;

public class TitleBarHelper {
	private ImageView leftIcon;
	private ImageView rightIcon;
	private RelativeLayout centerRoot;
	private TextView leftText;
	private TextView rightText;
	private TextView centerText;
	/**
	 * Searches the whole activity layout, so the title bar must already be inflated there; a
	 * missing left icon makes setOnClickListener throw NullPointerException.
	 */
	public TitleBarHelper(final Activity activity) {
		leftIcon = (ImageView) activity.findViewById(R.id.iv_titlebar_left);
		rightIcon = (ImageView) activity.findViewById(R.id.iv_titlebar_right);
		leftText = (TextView) activity.findViewById(R.id.tv_titlebar_left);
		rightText = (TextView) activity.findViewById(R.id.tv_titlebar_right);
		centerRoot = (RelativeLayout) activity.findViewById(R.id.rl_titlebar_center_root);
		centerText = (TextView) activity.findViewById(R.id.tv_titlebar_center);
		leftIcon.setOnClickListener(new TitleBarBackListener(this,activity));
	}
	/**
	 * Searches only inside titleBar, which suits a bar that is not part of the activity's content
	 * view.
	 */
	public TitleBarHelper(final Activity activity,View titleBar) {
		leftIcon = (ImageView) titleBar.findViewById(R.id.iv_titlebar_left);
		rightIcon = (ImageView) titleBar.findViewById(R.id.iv_titlebar_right);
		leftText = (TextView) titleBar.findViewById(R.id.tv_titlebar_left);
		rightText = (TextView) titleBar.findViewById(R.id.tv_titlebar_right);
		centerRoot = (RelativeLayout) titleBar.findViewById(R.id.rl_titlebar_center_root);
		centerText = (TextView) titleBar.findViewById(R.id.tv_titlebar_center);
		leftIcon.setOnClickListener(new TitleBarFinishListener(this,activity));
	}
	/**
	 * Each text setter forces its view visible, so one call both shows and fills a label.
	 */
	public void setLeftText(CharSequence value) {
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(value);
	}
	public void setCenterText(CharSequence value) {
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(value);
	}
	public void setRightText(CharSequence value) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(value);
	}
	public void setLeftTextClickListener(View.OnClickListener listener) {
		leftText.setOnClickListener(listener);
	}
	/**
	 * Replaces the default listener that finishes the activity.
	 */
	public void setLeftIconClickListener(View.OnClickListener listener) {
		leftIcon.setOnClickListener(listener);
	}
	public void setRightTextClickListener(View.OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}
	public void setRightIconClickListener(View.OnClickListener listener) {
		rightIcon.setOnClickListener(listener);
	}
	public void setLeftIconResource(int value) {
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(value);
	}
	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setLeftIconVisibility(int visibility) {
		leftIcon.setVisibility(visibility);
	}
	public void setRightIconResource(int value) {
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(value);
	}
	public void setRightIconVisibility(int visibility) {
		rightIcon.setVisibility(visibility);
	}
	/**
	 * Clears the container first, so only the given view remains in the center.
	 */
	public void setCenterView(View view) {
		centerRoot.removeAllViews();
		centerRoot.addView(view);
	}
}
