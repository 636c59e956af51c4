/*
 * Base screen for the activities here, adding an optional title bar, a reused loading dialog, a
 * retry view, analytics calls on resume and pause, and a double-press exit check. Subclasses set
 * their content view before calling super.onCreate, because the title bar is created there only
 * when layout_titlebar already exists. loadData is the reload hook: the retry button hides the
 * retry view and calls it, and showNetworkError also hides the loading dialog.
 */
package com.teltalio.club.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.util.DialogFactory;
import com.teltalio.club.common.TitleBarHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

	public Context context;
	public final String className;
	protected TitleBarHelper titleBar;
	protected Dialog loadingDialog;
	private View retryView;

	public BaseActivity() {
		className = getClass().getName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		if (findViewById(R.id.layout_titlebar) != null) {
			titleBar = new TitleBarHelper(this);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Activity.setTitle(int) also ends up here through getText, so resource titles reach the
		// title bar too; without a title bar only the window title changes.
		if (titleBar != null) {
			titleBar.setCenterText(title);
		}
	}

	protected void loadData() {
		// Placeholder
	}

	public void showNetworkError() {
		hideLoading();
		Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT)
				.show();
	}

	public void showRetry() {
		// The retry view is looked up and its button wired only once; if the layout has no
		// view_retry, the lookup repeats on each call and nothing is shown.
		if (retryView == null) {
			retryView = findViewById(R.id.view_retry);
			if (retryView != null) {
				TextView retryButton = (TextView) retryView
						.findViewById(R.id.tv_retry_button);
				retryButton.setOnClickListener(new RetryClickListener(this));
			}
		}
		if (retryView != null) {
			retryView.setVisibility(View.VISIBLE);
		}
	}

	public void hideRetry() {
		if (retryView != null) {
			retryView.setVisibility(View.GONE);
		}
	}

	protected TitleBarHelper getTitleBar() {
		return titleBar;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 返回事件处理
	 */
	public void back(View view) {
		finish();
	}

	public void showLoading(boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// One dialog is created on first use and reused; each call restarts the rotation and
		// replaces cancelable and the cancel listener, so passing null clears an earlier listener.
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.createLoadingDialog(context);
		}
		ImageView loadingImage = (ImageView) loadingDialog
				.findViewById(R.id.img_loading);
		Animation rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading_animation);
		loadingImage.startAnimation(rotateAnimation);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setOnCancelListener(cancelListener);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private long lastBackPressTime = 0;
	protected void exitConfirm() {
		// The first press shows a hint and records the time; a second press within 2000 ms
		// finishes. Example: presses at 10000 and 11500 ms are 1500 apart, so the second finishes;
		// a press at 12500 after the first is 2500 apart and shows the hint again.
		if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
			Toast.makeText(context, R.string.common_exitconfirm, Toast.LENGTH_SHORT).show();
			this.lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

}
