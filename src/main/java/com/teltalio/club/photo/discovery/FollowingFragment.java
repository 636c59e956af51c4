/*
 * Lists photos from followed users in a pull-to-refresh list. The photos list is shared with
 * PhotoFriendAdapter and FollowingCallback. The first load waits until the fragment is first
 * shown, or a state bundle with refresh set forces one on resume. Pulling down calls loadData for
 * a full reload, and reaching the last item calls loadPhotos(false) to fetch more using the last
 * photo's time. A local broadcast receiver, registered between onResume and onPause, removes
 * deleted photos from the list.
 */
package com.teltalio.club.photo.discovery;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.photo.adapter.PhotoFriendAdapter;
import com.teltalio.club.photo.entity.Photo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FollowingFragment extends BaseFragment {
    PullToRefreshListView listView;
    PhotoFriendAdapter adapter;

    List<Photo> photos = new ArrayList<>(0);

    boolean loading = false;
    /**
     * Set when a paging request returns nothing; it blocks further loadPhotos calls until loadData
     * clears it.
     */
    boolean noMoreData = false;

    private BroadcastReceiver removeReceiver;

    /**
     * Also reused in onResume as the forced-refresh flag read from the state bundle.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_following, null);

        // 数据列表
        listView = (PullToRefreshListView) view.findViewById(R.id.ptr_following_photo_list);
        adapter = new PhotoFriendAdapter(activity, photos);
        listView.setAdapter(adapter);

        // 空视图
        View emptyView = View.inflate(activity, R.layout.layout_pulltorefresh_empty, null);
        listView.setEmptyView(emptyView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Loads only the first time the fragment becomes visible.
        if (!hidden && firstLoad) {
            firstLoad = false;
            loadData();
        }
    }

    private void bindListeners() {
        // 列表
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemListener(this));

        // 删除图片
        removeReceiver = new RemovePhotoReceiver(this);
    }

    @Override
    protected void loadData() {
        // Cleared first so a pull-to-refresh still works after the end of the feed was reached.
        noMoreData = false;
        loadPhotos(true);
    }

    void loadPhotos(boolean refresh) {
        if (!loading && !noMoreData) {
            loading = true;

            // Long.MAX_VALUE as the cursor asks from the top of the feed; paging sends the last
            // photo's time instead.
            ApiClient.request(
                    String.format("http://www.app-server.example/photo/following/%s",
                            refresh ? Long.MAX_VALUE : getLastPhotoTime()
                    ),
                    null,
                    new FollowingCallback(this, refresh)
            );
        } else {
            // Still ends the refresh state when the request is skipped, so the pull indicator does
            // not stay open.
            listView.onRefreshComplete();
        }
    }

    public long getLastPhotoTime() {
        // An empty list also yields Long.MAX_VALUE, the same cursor a refresh uses.
        return photos.isEmpty() ? Long.MAX_VALUE : photos.get(photos.size() - 1).getTime();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REMOVE_PHOTO");
        LocalBroadcastManager.getInstance(activity).registerReceiver(removeReceiver, filter);

        // 强制刷新
        Bundle stateBundle = getStateBundle();
        // The bundle is cleared after reading, so each bundle forces at most one refresh.
        if (stateBundle != null) {
            this.firstLoad = stateBundle.getBoolean("refresh", false);
            setStateBundle(null);
            if (this.firstLoad) {
                firstLoad = false;
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume; the receiver is created in bindListeners,
        // which runs from onViewCreated before the first onResume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(removeReceiver);
    }
}
