/*
 * Message tab: a ViewPager backed by ChatPagerAdapter holds the pages, and two title bar labels
 * both drive it and mirror it. Label clicks and resume jumps only call setCurrentItem.
 * MessagePageChangeListener then updates the labels, the right icon and currentPage, so the
 * selection state changes in one place. The right icon opens the conversation list settings.
 */
package com.teltalio.club.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.chat.adapter.ChatPagerAdapter;
import com.teltalio.club.common.TitleBarHelper;
import com.teltalio.club.common.activity.BaseFragment;

public class MessageFragment extends BaseFragment {
	
	/**
	 * Page index last applied by MessagePageChangeListener, which reads and writes it; it starts
	 * at 0 like the pager.
	 */
	int currentPage;
	private ViewPager pager;
	TextView[] tabViews = new TextView[2];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msg, container, false);
		pager = (ViewPager) view.findViewById(R.id.vp_msg_container);
		// The child fragment manager ties the page fragments to this fragment rather than to the
		// activity.
		ChatPagerAdapter adapter = new ChatPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		addPageListener();
	}
	
	private void addPageListener() {
		pager.addOnPageChangeListener(new MessagePageChangeListener(this));
	}
	
	@Override
	protected void onTitleBarCreated(TitleBarHelper titleBarHelper) {
		titleBarHelper.setLeftIconVisibility(View.GONE);
		
		View centerView = View.inflate(activity, R.layout.layout_titlebar_tabs, null);
		tabViews[0] = (TextView) centerView.findViewById(R.id.tv_titlebar_tab_left);
		tabViews[1] = (TextView) centerView.findViewById(R.id.tv_titlebar_tab_right);
		
		tabViews[0].setText(getString(R.string.msg_fragment_chat));
		tabViews[1].setText(getString(R.string.msg_fragment_notification));
		
		MessageTabClickListener clickListener = new MessageTabClickListener();
		tabViews[0].setOnClickListener(clickListener);
		tabViews[1].setOnClickListener(clickListener);
		// The first label starts selected to match page 0.
		tabViews[0].setSelected(true);
		
		titleBarHelper.setCenterView(centerView);
		
		titleBarHelper.setRightIconResource(R.drawable.msg_more);
		titleBarHelper.setRightIconClickListener(new MessageSettingClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Bundle stateBundle = getStateBundle();
		if (stateBundle != null) {
			int launchIndex = stateBundle.getInt("LAUNCH_FRAGMENT", -1);
			// -1 means no jump was requested. The bundle is cleared after use so later resumes
			// stay on the page the user chose.
			if (launchIndex != -1) {
				// 跳转到指定页
				pager.setCurrentItem(launchIndex);
				setStateBundle(null);
			}
		}
	}
	
	private class MessageTabClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Any view other than the right label selects page 0.
			int index = 0;
			switch (v.getId()) {
			case R.id.tv_titlebar_tab_right:
				index = 1;
				break;
			default:
				break;
			}
			pager.setCurrentItem(index);
		}
		
	}
	
	/**
	 * Overridden with an empty body, so this fragment fetches no data of its own in this step.
	 */
	@Override
	protected void loadData() {
	}
	
}
