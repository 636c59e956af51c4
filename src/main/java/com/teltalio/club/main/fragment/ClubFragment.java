/*
 * Club tab that holds two child fragments, discovery and following, in one container and switches
 * between them from two labels in the title bar. Both children are added once and afterwards only
 * shown or hidden, so each keeps its state while out of view. currentTab indexes the parallel
 * tabViews and tabFragments arrays. The title bar's right icon opens the photo filter screen with
 * request code 106, and the icon's selected or unselected look is worked out from the filter
 * values saved in shared preferences.
 */
package com.teltalio.club.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.TitleBarHelper;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.photo.discovery.DiscoveryFragment;
import com.teltalio.club.photo.discovery.FollowingFragment;
import com.teltalio.club.photo.discovery.PhotoFilter;

/**
 * 俱乐部Tab用的Fragment
 */
public class ClubFragment extends BaseFragment {
	
	/**
	 * Index 0 or 1 into tabViews and tabFragments; it starts at 0, matching the tab shown first.
	 */
	private int currentTab;// 切换标签
	private TextView[] tabViews = new TextView[2];// TitleBar标签标题
	private BaseFragment[] tabFragments = new BaseFragment[] { new DiscoveryFragment(), new FollowingFragment() };// 发现和好友碎片
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_club, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 默认显示第一个tab的discovery_fragment；重建时用系统恢复的两个碎片，不再重复加入
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (savedInstanceState == null) {
			transaction.add(R.id.fl_club_fragment_container, tabFragments[0], "0").add(R.id.fl_club_fragment_container, tabFragments[1], "1");
		} else {
			tabFragments[0] = (BaseFragment) getChildFragmentManager().findFragmentByTag("0");
			tabFragments[1] = (BaseFragment) getChildFragmentManager().findFragmentByTag("1");
		}
		transaction.hide(tabFragments[1]).show(tabFragments[0]).commit();
	}
	
	/**
	 * 加入顶部标签标题
	 */
	@Override
	protected void onTitleBarCreated(TitleBarHelper titleBarHelper) {
		// 左图标不可见
		titleBarHelper.setLeftIconVisibility(View.GONE);
		
		View centerView = View.inflate(activity, R.layout.layout_titlebar_tabs, null);
		tabViews[0] = (TextView) centerView.findViewById(R.id.tv_titlebar_tab_left);
		tabViews[1] = (TextView) centerView.findViewById(R.id.tv_titlebar_tab_right);
		
		tabViews[0].setText(getString(R.string.club_fragment_discovery));
		tabViews[1].setText(getString(R.string.club_fragment_friend));
		
		TabClickListener clickListener = new TabClickListener();
		tabViews[0].setOnClickListener(clickListener);
		tabViews[1].setOnClickListener(clickListener);
		// Marks the first label as current; from then on only switchTab moves the selection.
		tabViews[0].setSelected(true);
		
		titleBarHelper.setCenterView(centerView);
		
		{// 加入图像过滤按钮，若object中信息为默认则显示未修改的filter_unselected,否则为filter_selected
			PhotoFilter photoFilter = new PhotoFilter();// 图像滤镜
			SharedPreferences sp = activity.getSharedPreferences("FILE_PHOTO_FILTER", Context.MODE_PRIVATE);// 共享内存中的图像滤镜
			// -1 is the fallback for an unset key, and isDefault judges these three values. A
			// non-empty saved car brand on its own also gives the selected icon.
			photoFilter.sex = sp.getInt("PHOTO_FILTER_SEX", -1);
			photoFilter.near = sp.getInt("PHOTO_FILTER_NEAR", -1);
			photoFilter.vip = sp.getInt("PHOTO_FILTER_VIP", -1);
			String carBrand = sp.getString("PHOTO_FILTER_CARBRAND", "");// 汽车品牌
			if (photoFilter.isDefault() && TextUtils.isEmpty(carBrand)) {
				titleBarHelper.setRightIconResource(R.drawable.filter_unselected);
			} else {
				titleBarHelper.setRightIconResource(R.drawable.filter_selected);
			}
			titleBarHelper.setRightIconClickListener(new PhotoFilterClickListener(this));
		}
	}
	
	/**
	 * Returns early for the tab already shown. Otherwise it shows the filter icon only for
	 * discovery (0), moves the selected state between the labels and swaps the fragments'
	 * visibility in one transaction. currentTab is updated last because the hide step uses the old
	 * index.
	 */
	private void switchTab(int index) {
		if (currentTab == index) {
			return;
		}
		
		if (index == 0) {// discovery页中显示filter
			titleBar.setRightIconVisibility(View.VISIBLE);
		} else {
			titleBar.setRightIconVisibility(View.GONE);
		}
		
		tabViews[currentTab].setSelected(false);
		tabViews[index].setSelected(true);
		getChildFragmentManager().beginTransaction().hide(tabFragments[currentTab]).show(tabFragments[index]).commit();
		
		currentTab = index;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 106 is the code PhotoFilterClickListener sends. Only an OK result reloads the icon from
		// the newly saved values and resets the list. The cast to DiscoveryFragment holds because
		// slot 0 is always the fragment created or restored under tag "0".
		case 106:
			if (resultCode == Activity.RESULT_OK) {
				{// 加入图像过滤按钮，若object中信息为默认则显示未修改的filter_unselected,否则为filter_selected
					PhotoFilter photoFilter = new PhotoFilter();// 图像滤镜
					SharedPreferences sp = activity.getSharedPreferences("FILE_PHOTO_FILTER", Context.MODE_PRIVATE);// 共享内存中的图像滤镜
					photoFilter.sex = sp.getInt("PHOTO_FILTER_SEX", -1);
					photoFilter.near = sp.getInt("PHOTO_FILTER_NEAR", -1);
					photoFilter.vip = sp.getInt("PHOTO_FILTER_VIP", -1);
					String carBrand = sp.getString("PHOTO_FILTER_CARBRAND", "");// 汽车品牌
					if (photoFilter.isDefault() && TextUtils.isEmpty(carBrand)) {
						titleBar.setRightIconResource(R.drawable.filter_unselected);
					} else {
						titleBar.setRightIconResource(R.drawable.filter_selected);
					}
				}
				((DiscoveryFragment) tabFragments[0]).reset();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Passes this fragment's own hide or show on to the current child, so the visible tab
		// follows the Club tab.
		if (hidden) {
			getChildFragmentManager().beginTransaction().hide(tabFragments[currentTab]).commit();
		} else {
			getChildFragmentManager().beginTransaction().show(tabFragments[currentTab]).commit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Bundle stateBundle = getStateBundle();
		if (stateBundle != null) {
			// LAUNCH_FRAGMENT names a tab to open, and -1 means none. For example, 1 gives the
			// following fragment a refresh flag and switches to it. The bundle is then cleared so
			// later resumes do not jump again.
			int launchIndex = stateBundle.getInt("LAUNCH_FRAGMENT", -1);
			if (launchIndex != -1) {
				// 更新列表并跳转到指定页
				Bundle refreshBundle = new Bundle();
				refreshBundle.putBoolean("refresh", true);
				tabFragments[launchIndex].setStateBundle(refreshBundle);
				switchTab(launchIndex);
				setStateBundle(null);
			}
		}
	}
	
	private class TabClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Any view other than the right label maps to tab 0.
			int index = 0;
			switch (v.getId()) {
			case R.id.tv_titlebar_tab_right:
				index = 1;
				break;
			default:
				break;
			}
			switchTab(index);
		}
		
	}
	
}
