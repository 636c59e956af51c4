/*
 * Shows a swipeable stack of discovery photo cards fed from a paged server feed. loadData requests
 * page + 1 with the saved filter, and DiscoveryLoadCallback appends the result to pendingPhotos
 * and calls showCards, which moves queued photos into cardContainer up to MAX_CARDS. A swipe
 * removes the top card and calls showNextCard, which takes the next photo and asks for another
 * page once the queue runs low. A right swipe also sends a like, and a double tap opens the
 * comment popup. The loading flag, page and queue are shared with the callbacks, which update
 * them.
 */
package com.teltalio.club.photo.discovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.util.DialogFactory;
import com.teltalio.club.util.DisplayUtils;
import com.teltalio.club.common.activity.BaseFragment;
import com.teltalio.club.common.entity.Car;
import com.teltalio.club.photo.entity.DiscoveryPhoto;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.view.CommentInputHolder;
import com.teltalio.club.photo.view.PhotoCardView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.Queue;

public class DiscoveryFragment extends BaseFragment {

    /**
     * If fewer than this many photos remain queued after a card is taken, another page is
     * requested; the loading flag drops the request while one is still outstanding.
     */
    private static final int REFILL_THRESHOLD = 5;
    /**
     * Upper bound on the cards held in cardContainer at once.
     */
    private static final int MAX_CARDS = 3;

    /**
     * Public so that CommentClickListener and CommentCallback can read the chosen photo and the
     * typed text.
     */
    public CommentInputHolder inputHolder;

    private FrameLayout cardContainer;
    private FrameLayout.LayoutParams cardParams;

    private PhotoCardListener cardListener;
    public PopupWindow commentPopup;

    /**
     * Photos received but not yet shown; showNextCard takes from the front and
     * DiscoveryLoadCallback appends to the back.
     */
    Queue<DiscoveryPhoto> pendingPhotos = new LinkedList<>();
    /**
     * True while a discovery request is outstanding; set in loadData and cleared by
     * DiscoveryLoadCallback or reset.
     */
    boolean loading = false;

    boolean showHelp = true;

    /**
     * The last page loaded; -1 means none, so the next request asks for page 0.
     * DiscoveryLoadCallback advances it, and sets it back to -1 when a later page comes back
     * empty.
     */
    int page = -1;

    /**
     * Starts at construction time, so a resume that comes within the interval of creation does not
     * reset the feed.
     */
    private long lastPauseTime = System.currentTimeMillis();
    /**
     * 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
     */
    private long refreshIntervalMillis = 30 * 60 * 1000;

    private PhotoFilter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.cardListener = new PhotoCardListener();

        // Defaults to true until HelpDismissListener stores false under the same key.
        this.showHelp = activity.getSharedPreferences("FILE_HELP", Context.MODE_PRIVATE)
                .getBoolean("HELP_DISCOVERY", true);

        // 创建ViewHolder
        View commentView = LayoutInflater.from(activity).inflate(R.layout.layout_input_comment, null);
        inputHolder = new CommentInputHolder(commentView);
        // The popup and holder are built once per fragment and reused for every comment.
        commentPopup = DialogFactory.createPopup(activity, commentView, true);

        this.filter = new PhotoFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);

        // 背景
        View bgView = view.findViewById(R.id.view_discovery_bg);
        // 屏幕高度 - tab高度 - 底边contiainer高度 - 标题身高度
        int bgHeight = DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(48) * 2 - DisplayUtils.dpToPx(25);
        int marginWidth = DisplayUtils.dpToPx(3);
        int bgWidth = DisplayUtils.getScreenWidth() - marginWidth * 2;
        int bgCardHeight = (int) (bgWidth * 1.2F); // 背景的高度 = width * 1.2
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(bgWidth, bgCardHeight, Gravity.CENTER);
        // Lifts the background by a third of the leftover height. Example: on a 1080x1920 screen
        // where dpToPx(48) is 144, dpToPx(25) is 75 and dpToPx(3) is 9, bgHeight is 1557, bgWidth
        // is 1062, the height is 1274, and the margin is -(283)/3 = -94.
        bgParams.topMargin = -(bgHeight - bgCardHeight) / 3;
        bgView.setLayoutParams(bgParams);

        // Card
        marginWidth = DisplayUtils.dpToPx(9);
        int cardWidth = DisplayUtils.getScreenWidth() - marginWidth * 2;
        this.cardParams = new FrameLayout.LayoutParams(cardWidth, (int) (cardWidth * 1.2F),
                Gravity.CENTER);
        // Places the card 2 dp higher than the background; both keep a height of 1.2 times their
        // width.
        this.cardParams.topMargin = bgParams.topMargin - DisplayUtils.dpToPx(2);
        this.cardContainer = (FrameLayout) view.findViewById(R.id.fl_discovery_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 筛选
        loadFilter();

        // 初始化数据
        loadData();

        // 绑定事件
        bindListeners();
    }

    private void bindListeners() {
        this.inputHolder.publishButton.setOnClickListener(new CommentClickListener(this));
    }

    /**
     * Starts the feed over: drops queued photos and cards, rereads the filter and requests page 0
     * again.
     */
    public void reset() {
        this.pendingPhotos.clear();
        this.cardContainer.removeAllViews();
        // 设置筛选条件
        loadFilter();
        this.page = -1;
        // Cleared by hand so loadData is not skipped while an earlier request is still
        // outstanding.
        loading = false;
        loadData();
    }

    private void loadFilter() {
        SharedPreferences prefs = activity.getSharedPreferences("FILE_PHOTO_FILTER", Context.MODE_PRIVATE);
        filter.sex = prefs.getInt("PHOTO_FILTER_SEX", -1);
        filter.near = prefs.getInt("PHOTO_FILTER_NEAR", -1);
        filter.vip = prefs.getInt("PHOTO_FILTER_VIP", -1);
        // The car brand is stored as a JSON Car and only its id is sent; an empty or missing entry
        // means -1, no brand filter.
        String carbrandStr = prefs.getString("PHOTO_FILTER_CARBRAND", "");
        if (!TextUtils.isEmpty(carbrandStr)) {
            Car carbrand = ApiClient.fromJson(carbrandStr, Car.class);
            filter.carBrandId = carbrand.getId();
        } else {
            filter.carBrandId = -1;
        }
    }

    @Override
    protected void loadData() {
        // Guards against overlapping requests; showNextCard calls this on every card, so repeated
        // calls made during a request stop here.
        if (loading) return;
        loading = true;

        // The loading view appears only when nothing is queued or on screen, so refills behind
        // visible cards show no loading view.
        if (pendingPhotos.isEmpty() && isCardContainerEmpty()) {
            showLoading(false, null);
        }

        ApiClient.RequestParams params = ApiClient.newParams()
                .put("sex", String.valueOf(filter.sex))
                .put("near", String.valueOf(filter.near))
                .put("vip", String.valueOf(filter.vip))
                .put("carbrand", String.valueOf(filter.carBrandId));

        // Requests page + 1, so page -1 fetches page 0.
        ApiClient.request(
                String.format("https://www.app-server.example/photo/discovery/%s", page + 1),
                params,
                new DiscoveryLoadCallback(this)
        );
    }

    final void showCards() {
        if (cardContainer.getChildCount() < MAX_CARDS) {
            // The loop is capped by the queue size taken at the start and stops once the container
            // holds MAX_CARDS; with 1 card shown and 10 queued, it adds 2.
            for (int i = 0, count = pendingPhotos.size(); i < count && cardContainer.getChildCount() < MAX_CARDS; i++)
                showNextCard();
        }
    }

    final void showHelp() {
        View helpView = LayoutInflater.from(activity).inflate(R.layout.help_discovery, null);
        PopupWindow popupWindow = DialogFactory.createFullScreenPopup(activity, helpView);
        popupWindow.showAtLocation(cardContainer, Gravity.CENTER, 0, 0);
        // Tapping anywhere on the help view dismisses it and records that the help was seen.
        helpView.setOnClickListener(new HelpDismissListener(this, popupWindow));
    }

    /**
     * Calls showRetry only when both the queue and the container are empty; it starts no request
     * itself.
     */
    final void loadMoreIfEmpty() {
        if (pendingPhotos.isEmpty() && isCardContainerEmpty()) {
            showRetry();
        }
    }

    private boolean isCardContainerEmpty() {
        return cardContainer.getChildCount() == 0;
    }

    private void showNextCard() {
        DiscoveryPhoto photo = pendingPhotos.poll();

        // Checked after the poll: with 5 queued, taking one leaves 4, and a new page is requested.
        if (pendingPhotos.size() < REFILL_THRESHOLD) {
            loadData();
        }

        if (photo != null) {
            PhotoCardView cardView = new PhotoCardView(activity);
            cardView.bindPhoto(photo);
            cardView.setListener(this.cardListener);
            // Index 0 puts the new card under the existing ones, so the last child is the top card
            // that the swipe handlers remove.
            cardContainer.addView(cardView, 0, this.cardParams);
        }

        // 判断
        loadMoreIfEmpty();
    }

    /**
     * Reacts to gestures on the top card; each swipe removes the last child of cardContainer and
     * refills it from the queue.
     */
    private class PhotoCardListener implements PhotoCardView.SwipeListener {
        @Override
        public void onSwipeLeft(PhotoCardView cardView) {
            MobclickAgent.onEvent(activity, "DISCOVERY_PHOTO_LEFT");

            int childCount = cardContainer.getChildCount();
            if (childCount > 0)
                cardContainer.removeViewsInLayout(childCount - 1, 1);
            showNextCard();
        }

        @Override
        public void onSwipeRight(PhotoCardView cardView) {
            MobclickAgent.onEvent(activity, "DISCOVERY_PHOTO_RIGHT");

            // The like is sent before the card is removed; its reply is handled only by
            // LikeCallback.
            likePhoto(cardView.getPhoto());

            int childCount = cardContainer.getChildCount();
            if (childCount > 0)
                cardContainer.removeViewsInLayout(childCount - 1, 1);
            showNextCard();
        }

        @Override
        public void onDoubleTap(PhotoCardView cardView) {
            MobclickAgent.onEvent(activity, "DISCOVERY_PHOTO_TAP");

            // Remembers the photo so the publish button comments on it.
            inputHolder.photo = cardView.getPhoto();
            commentPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            AppConfig.showSoftInput(activity, inputHolder.input);
        }
    }

    private void likePhoto(Photo photo) {
        ApiClient.request(
                String.format("https://www.app-server.example/photo/like/%s", photo.getId()),
                null,
                new LikeCallback(this, photo)
        );
    }

    /**
     * Reads the comment text at send time from the shared input field; CommentCallback clears that
     * field once the reply arrives.
     */
    final void submitComment(Photo photo) {
        String url = String.format("https://www.app-server.example/photo/comment/%s", photo.getId());
        ApiClient.request(url,
                ApiClient.newParams().put("message", inputHolder.input.getText().toString()),
                new CommentCallback(this)
        );

        MobclickAgent.onEvent(activity, "PHOTO_COMMENT");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets only after a pause longer than 30 minutes, and only while the fragment is not
        // hidden.
        if (System.currentTimeMillis() - this.lastPauseTime > this.refreshIntervalMillis) {
            if (!isHidden()) {
                this.reset();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }
}
