/*
 * Backs a two-page pager: position 0 is a ChatFragment and position 1 a NotificationListFragment.
 * Both are created once with the adapter and returned by index.
 */
package com.teltalio.club.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltalio.club.chat.notification.ChatFragment;
import com.teltalio.club.chat.notification.NotificationListFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments = new Fragment[]{
            new ChatFragment(),
            new NotificationListFragment()
        };
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Fixed count matching the array length; position indexes the array directly, so only 0
        // and 1 are valid.
        return 2;
    }

}
