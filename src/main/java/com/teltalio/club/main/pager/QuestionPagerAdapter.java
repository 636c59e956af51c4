/*
 * Feeds a view pager two question-list fragments, built once in the constructor and each set up
 * through its arguments bundle with a list URL and a newQuestion flag; getItem hands back those
 * same instances rather than new ones.
 */
package com.teltalio.club.main.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltalio.club.wiki.list.QuestionListFragment;

/**
 * Position 0 is the hot question list and position 1 the new one, where a question just asked
 * shows up.
 */
public class QuestionPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments;

	public QuestionPagerAdapter(FragmentManager fm) {
		super(fm);

		fragments = new Fragment[]{
			list("http://www.motorforum.example/wiki/hot/%s", false),
			list("http://www.motorforum.example/wiki/new/%s", true)
		};
	}

	private static Fragment list(String url, boolean newQuestion) {
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putBoolean("newQuestion", newQuestion);
		QuestionListFragment fragment = new QuestionListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		// Fixed at 2 to match the fragments array; change both together, or getItem runs past the
		// array.
		return 2;
	}
}
