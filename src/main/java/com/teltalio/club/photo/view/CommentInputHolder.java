/*
 * Looks up the comment text box and publish button from a given layout and carries the photo and
 * comment a caller is working on.
 */
package com.teltalio.club.photo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.photo.entity.PhotoComment;

/**
 * 评论输入界面布局
 */
public class CommentInputHolder {

	/**
	 * Both start null; nothing in this class assigns them, so callers set them directly.
	 */
	public Photo photo;
	public PhotoComment comment;

	public EditText input;
	public TextView publishButton;

	public CommentInputHolder(View view) {
		super();
		input = (EditText) view.findViewById(R.id.et_input_comment);
		publishButton = (TextView) view.findViewById(R.id.tv_input_comment_publish);
	}

}
