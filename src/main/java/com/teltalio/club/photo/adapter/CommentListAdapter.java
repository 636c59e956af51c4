/*
 * Feeds a ListView with a photo's comments, one row per comment, in list order. Each row shows the
 * commenter through a UserInfoViewHolder, the formatted time and the message. When the comment
 * answers another, the message is prefixed in a lighter color by a reply label and the replied-to
 * user's name. Clicks on the avatar and profile area go to one listener supplied by the caller,
 * which finds the comment from the view's tag.
 */
package com.teltalio.club.photo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltalio.club.R;
import com.teltalio.club.util.AppConfig;
import com.teltalio.club.photo.entity.PhotoComment;
import com.teltalio.club.photo.view.UserInfoViewHolder;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read on every call, so when the caller edits this list the rows change after
	 * notifyDataSetChanged.
	 */
	private List<PhotoComment> comments;
	private View.OnClickListener clickListener;
	
	public CommentListAdapter(Context context,List<PhotoComment> comments,View.OnClickListener clickListener) {
		this.context=context;
		this.comments=comments;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoComment comment = comments.get(position);
		// Listeners and sizes are set only when a row is first inflated; recycled rows keep them
		// and are only rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_comment, parent, false);
			UserInfoViewHolder holder = new UserInfoViewHolder(convertView);
			convertView.setTag(holder);
			holder.headPicView.setOnClickListener(clickListener);
			holder.userProfileView.setOnClickListener(clickListener);
			holder.applySizes();
		}
		
		UserInfoViewHolder holder = (UserInfoViewHolder)convertView.getTag();
		holder.bindUser(comment.getUser());
		// The tags are reset on every bind, because otherwise a recycled row would still point at
		// its earlier comment when clicked.
		holder.headPicView.setTag(comment);
		holder.userProfileView.setTag(comment);
		holder.remarkView.setText(AppConfig.formatTime(comment.getTime()));
		
		SpannableStringBuilder content = new SpannableStringBuilder();
		PhotoComment reply = comment.getComment();
		// For a reply, the label, the other user's name and ':' form one span in color_b4b4b4. The
		// message is then appended in color_666666, so both pieces end up in a single TextView.
		if (reply != null) {
			SpannableString s = new SpannableString(context.getString(R.string.photodetail_comment)+reply.getUser().getName()+":");
			s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_b4b4b4)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.append(s);
		}
		SpannableString s = new SpannableString(comment.getMessage());
		s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.append(s);
		holder.commentView.setText(content);
		return convertView;
	}

}
