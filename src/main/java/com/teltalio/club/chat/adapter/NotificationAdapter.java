/*
 * Renders a list of notifications, one reusable row per item. getView inflates a row only when no
 * recycled view is given, stores a holder in its tag, and rebinds that holder to the item at each
 * call. Clicks on the row and on the avatar go to the single listener the caller supplies. The
 * avatar carries its notification as a tag, so that listener can tell which item was tapped.
 */
package com.teltalio.club.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.chat.entity.Notification;
import com.teltalio.club.common.holder.ObjectHolder;
import com.teltalio.club.user.entity.User;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, so changes to it show up in getCount and getView.
     */
    private List<Notification> notifications;
    private View.OnClickListener clickListener;

    public NotificationAdapter(Context context, List<Notification> list, View.OnClickListener listener) {
        this.context = context;
        notifications = list;
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_notification, null);
            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);

            // Listeners are set only on fresh rows; recycled rows keep the ones set when they were
            // inflated.
            holder.avatarView.setOnClickListener(clickListener);
            convertView.setOnClickListener(clickListener);
        }
        // Read back from the tag for fresh and recycled rows alike.
        holder = (NotificationViewHolder) convertView.getTag();

        Notification notification = notifications.get(position);
        // bind data
        holder.avatarView.setTag(notification);
        holder.setValue(notification);
        holder.bind(notification);

        return convertView;
    }

    private static class NotificationViewHolder extends ObjectHolder {
        public ImageView avatarView;
        public ImageView vipIconView;
        public TextView nameView;
        public TextView timeView;
        public TextView remarkView;
        public ImageView photoView;

        public NotificationViewHolder(View root) {
            avatarView = (ImageView) root.findViewById(R.id.iv_user_headpic);
            vipIconView = (ImageView) root.findViewById(R.id.iv_user_vip);
            nameView = (TextView) root.findViewById(R.id.tv_notification_name);
            timeView = (TextView) root.findViewById(R.id.tv_notification_time);
            remarkView = (TextView) root.findViewById(R.id.tv_notification_remark);
            photoView = (ImageView) root.findViewById(R.id.iv_notification_photo);
        }

        public void bind(Notification notification) {
            User user = notification.getFromUser();
            // The suffix is appended to the user's picture URL as given.
            ImageLoader.getInstance().displayImage(user.getPic() + "@!headpic-middle", avatarView, ImageOptions.getDefaultOptions());
            // A vip value of 1 shows the badge; any other value hides it, so recycled rows never
            // keep a stale badge.
            vipIconView.setVisibility(user.getVip() == 1 ? View.VISIBLE : View.GONE);
            nameView.setText(user.getName());
            timeView.setText(AppConfig.formatTime(notification.getTime()));

            String remark = "";
            // Hidden first, so a recycled row that showed a photo hides it for types that have
            // none.
            photoView.setVisibility(View.GONE);
            String photo = notification.getPhoto();
            String title = notification.getQuestion();
            String comment = notification.getComment();

            // Types 0 and 1 show the photo thumbnail when a photo is set, and 1 also appends the
            // quoted comment. Type 2 quotes the question title, and 3 uses fixed text. Any other
            // type, or type 2 with an empty title, leaves the remark empty.
            switch (notification.getType()) {
            case 0:
                remark = "赞了";
                if (!TextUtils.isEmpty(photo)) {
                    photoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(photo + "@!photo-small", photoView, ImageOptions.getDefaultOptions());
                }
                break;
            case 1:
                remark = "评论 ";
                if (!TextUtils.isEmpty(comment))
                    remark += "\"" + AppConfig.ellipsize(comment, 10) + "\"";
                if (!TextUtils.isEmpty(photo)) {
                    photoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(photo + "@!photo-small", photoView, ImageOptions.getDefaultOptions());
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(title))
                    remark = "回答了 \"" + AppConfig.ellipsize(title, 10) + "\"";
                break;
            case 3:
                remark = "关注了您";
                break;
            default:
                break;
            }

            remarkView.setText(remark);
        }
    }
}
