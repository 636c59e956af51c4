/*
 * Hosts the two-page question pager on the wiki tab. Its title bar has two tab labels in the
 * centre, a search icon and an add-question icon. Tapping a tab moves the pager;
 * WikiPageChangeListener moves the selected tab with the pager. The tabViews array and
 * currentPosition are shared with that listener and must stay in step with the pager's page.
 */
package com.teltalio.club.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.TitleBarHelper;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.main.pager.QuestionPagerAdapter;

public class WikiFragment extends BaseFragment {

	private ViewPager viewPager;
	/**
	 * Index 0 is the left tab, index 1 the right tab; pager positions are the same indices, so the
	 * pager must have exactly two pages.
	 */
	TextView[] tabViews = new TextView[2];
	/**
	 * Starts at 0, matching the left tab selected in onTitleBarCreated.
	 */
	int currentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_wiki, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.vp_wiki_container);
		// A child fragment manager is used so the pages' fragments belong to this fragment.
		QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(
				this.getChildFragmentManager());
		viewPager.setAdapter(questionPagerAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is added only after the pager exists, since it is created in onCreateView.
		addPageChangeListener();
	}

	/**
	 * Maps a tapped tab label to a pager page. Tab highlighting is not changed here; the
	 * page-change listener does that.
	 */
	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Any view id other than the two tabs falls through to 0, the left page.
			int position = 0;
			switch (v.getId()) {
			case R.id.tv_titlebar_tab_left:
				break;
			case R.id.tv_titlebar_tab_right:
				position = 1;
				break;
			}
			viewPager.setCurrentItem(position);
		}
	}

	private void addPageChangeListener() {
		viewPager.addOnPageChangeListener(new WikiPageChangeListener(this));
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onTitleBarCreated(TitleBarHelper titleBar) {
		// The tabs layout is inflated with no parent, since it is attached through setCenterView
		// below.
		View view = View
				.inflate(activity, R.layout.layout_titlebar_tabs, null);
		tabViews[0] = (TextView) view
				.findViewById(R.id.tv_titlebar_tab_left);
		tabViews[1] = (TextView) view
				.findViewById(R.id.tv_titlebar_tab_right);
		tabViews[0].setText(getString(R.string.wiki_fragment_hot));
		tabViews[1].setText(getString(R.string.wiki_fragment_new));
		TabClickListener tabClickListener = new TabClickListener();
		tabViews[0].setOnClickListener(tabClickListener);
		tabViews[1].setOnClickListener(tabClickListener);
		// Only the left tab is selected at start; this must match currentPosition's start value of
		// 0.
		tabViews[0].setSelected(true);
		titleBar.setCenterView(view);
		titleBar.setLeftIconResource(R.drawable.wiki_search);
		titleBar.setLeftIconClickListener(new SearchQuestionClickListener(this));
		
		titleBar.setRightIconResource(R.drawable.wiki_add_question);
		titleBar.setRightIconClickListener(new RaiseQuestionClickListener(this));
	}

}
