/*
 * Fragment counterpart of the base activity: it captures its host activity, and once the view
 * exists it builds an optional title bar, reports it through onTitleBarCreated, and wires the
 * retry button. showLoading ties the reused loading dialog to an HTTP request, so cancelling the
 * dialog cancels that request. loadData is the reload hook that the default retry handler calls.
 */
package com.teltalio.club.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.util.DialogFactory;
import com.teltalio.club.common.TitleBarHelper;
import com.lidroid.xutils.http.HttpHandler;

public class BaseFragment extends Fragment {

	public Activity activity;
	public final String className;
	public TitleBarHelper titleBar;
	protected Dialog loadingDialog;

	private View retryView;
	private View.OnClickListener retryListener;
	private Bundle stateBundle;

	public BaseFragment() {
		className = getClass().getName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is captured in onCreate, before onViewCreated, so the title bar and the
		// loading dialog can use it.
		activity = getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The title bar is built from this fragment's own view, not the activity's, and only when
		// that view contains layout_titlebar.
		if (view.findViewById(R.id.layout_titlebar) != null) {
			titleBar = new TitleBarHelper(activity, view);
			onTitleBarCreated(titleBar);
		}
		retryView = view.findViewById(R.id.view_retry);
		if (retryView != null) {
			TextView retryButton = (TextView) retryView
					.findViewById(R.id.tv_retry_button);
			// A listener from setRetryListener takes effect only if it was set before the view was
			// created; otherwise the default handler hides the retry view and calls loadData.
			if (retryListener != null) {
				retryButton.setOnClickListener(retryListener);
			} else {
				retryButton.setOnClickListener(new FragmentRetryListener(this));
			}
		}
	}

	protected void onTitleBarCreated(TitleBarHelper titleBar) {
	}

	protected void loadData() {
		// Placeholder
	}

	public void showNetworkError() {
		hideLoading();
		Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT)
				.show();
	}

	public void showRetry() {
		if (retryView != null) {
			retryView.setVisibility(View.VISIBLE);
		}
	}

	public void hideRetry() {
		if (retryView != null) {
			retryView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void showLoading(boolean cancelable, HttpHandler<?> request) {
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.createLoadingDialog(activity);
		}
		ImageView loadingImage = (ImageView) loadingDialog
				.findViewById(R.id.img_loading);
		Animation rotateAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.loading_animation);
		loadingImage.startAnimation(rotateAnimation);
		loadingDialog.setCancelable(cancelable);
		// Only a non-null request installs a cancel listener; cancelable decides whether the user
		// can cancel the dialog at all.
		if (request != null) {
			loadingDialog
					.setOnCancelListener(new FragmentCancelListener(this, request));
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void setRetryListener(View.OnClickListener retryListener) {
		this.retryListener = retryListener;
	}

	public Bundle getStateBundle() {
		return stateBundle;
	}

	public void setStateBundle(Bundle stateBundle) {
		this.stateBundle = stateBundle;
	}

	public TitleBarHelper getTitleBar() {
		return titleBar;
	}
}
