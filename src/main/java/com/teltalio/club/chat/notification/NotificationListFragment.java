/*
 * Shows the user's notifications in a pull-to-refresh list and pages through them from the server.
 * The list, adapter, loading and noMore are package state that NotificationListCallback updates,
 * and loadNotifications checks the two flags so only one request runs at a time. Pulling down
 * calls loadData for a fresh first page, and reaching the last item asks for the page after the
 * loaded ones. Tapping an entry opens the user, photo or wiki answer it points to.
 */
package com.teltalio.club.chat.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.config.AppConfig;
import com.teltalio.club.chat.adapter.NotificationAdapter;
import com.teltalio.club.chat.entity.Notification;
import com.teltalio.club.common.holder.ObjectHolder;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.user.UserNavigator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NotificationListFragment extends BaseFragment {

    PullToRefreshListView listView;
    NotificationAdapter adapter;
    /**
     * The adapter is built on this same list instance, so callbacks must change it in place and
     * call notifyDataSetChanged rather than assign a new list.
     */
    List<Notification> notifications = new ArrayList<Notification>(0);
    boolean loading = false;
    boolean noMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notificationlist, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.ptr_notification_list);
        adapter = new NotificationAdapter(activity, notifications, new NotificationClickListener());
        listView.setAdapter(adapter);
        View emptyView = View.inflate(activity, R.layout.layout_pulltorefresh_empty, null);
        listView.setEmptyView(emptyView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and the first load run here because they need listView, which onCreateView
        // assigns.
        initListeners();
        loadData();
    }

    private void initListeners() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new NotificationRefreshListener(this));
        listView.setOnLastItemVisibleListener(new NotificationLastItemListener(this));
    }

    @Override
    protected void loadData() {
        // Clearing noMore first lets a refresh run even after paging has reached the end.
        noMore = false;
        loadNotifications(true);
    }

    void loadNotifications(boolean refresh) {
        // A load that is blocked still calls onRefreshComplete, so a pull that arrives while a
        // request is running, or after the end, does not stay in its refreshing state.
        if (loading || noMore) {
            listView.onRefreshComplete();
            return;
        }
        loading = true;

        // a refresh starts from the newest entry, otherwise continue after the loaded ones
        long timeMark = refresh ? Long.MAX_VALUE : AppConfig.getTimeMark(notifications);
        ApiClient.request(String.format("https://www.app.example/notification/list/%s", timeMark), null, new NotificationListCallback(this, refresh));
    }

    class NotificationClickListener implements View.OnClickListener {

        final NotificationListFragment fragment = NotificationListFragment.this;

        private NotificationClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The head picture's tag is the Notification itself, while the other clickable views
            // carry an ObjectHolder that wraps it.
            if (v.getId() == R.id.iv_user_headpic) {
                UserNavigator.openUserDetail(activity, ((Notification) v.getTag()).getFromUser());
                return;
            }
            Notification notification = (Notification) ((ObjectHolder) v.getTag()).getValue();
            long targetId = notification.getTargetId();
            // Types 0 and 1 both open a photo, 2 opens a wiki answer and 3 opens the sending user;
            // any other type does nothing.
            switch (notification.getType()) {
                case 0:
                case 1:
                    openPhoto(targetId);
                    break;
                case 2:
                    openWikiAnswer(targetId);
                    break;
                case 3:
                    UserNavigator.openUserDetail(activity, notification.getFromUser());
                    break;
            }
        }

        private void openPhoto(long photoId) {
            // PhotoDetailCallback hides this loading view again in its onSuccess, before it checks
            // the response code.
            showLoading(true, null);
            ApiClient.request(String.format("https://www.app.example/photo/detail/%s", photoId), null, new PhotoDetailCallback(this));
        }

        private void openWikiAnswer(long answerId) {
            showLoading(true, null);
            ApiClient.request(String.format("https://www.app.example/wiki/answer/detail/%s", answerId), null, new WikiAnswerCallback(this));
        }
    }
}
