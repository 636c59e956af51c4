/*
 * List adapter for rows that each pair a question with an answer. The adapter is also the click
 * listener for three views in each row. Every bind stores the row's QuestionWrap in the tags of
 * those three views. On a click, the clicked view's id decides whether to open the answer, open
 * the question or start a new answer.
 */
package com.teltalio.club.wiki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltalio.club.R;
import com.teltalio.club.wiki.WikiNavigator;
import com.teltalio.club.wiki.activity.AnswerEditActivity;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.teltalio.club.wiki.questionitem.QuestionItemHolder;

import java.util.List;

public class QuestionAnswerAdapter extends BaseAdapter implements View.OnClickListener {
	
	private List<QuestionWrap> wraps;
	private Context context;

	public QuestionAnswerAdapter(Context context, List<QuestionWrap> wraps) {
		this.context = context;
		this.wraps = wraps;
	}

	@Override
	public int getCount() {
		return this.wraps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.wraps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_question_answer, null);
			QuestionItemHolder holder = new QuestionItemHolder(view);
			// All three listeners are attached once, when the row is inflated; only the tags
			// change on later binds.
			holder.questionText.setOnClickListener(this);
			holder.answerLayout.setOnClickListener(this);
			holder.addAnswerText.setOnClickListener(this);
			view.setTag(holder);
		}
		QuestionItemHolder holder = (QuestionItemHolder) view.getTag();
		QuestionWrap wrap = this.wraps.get(position);
		holder.bind(wrap);
		// The tags are reset on every bind so a recycled row acts on the wrap it now shows.
		holder.questionText.setTag(wrap);
		holder.answerLayout.setTag(wrap);
		holder.addAnswerText.setTag(wrap);
		return view;
	}

	@Override
	public void onClick(View v) {
		QuestionWrap wrap = (QuestionWrap) v.getTag();
		// The view id picks the action. Clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.ll_answer:
			WikiNavigator.openAnswerDetail(context, wrap);
			break;
		case R.id.tv_question:
			WikiNavigator.openQuestionDetail(context, wrap.getQuestion());
			break;
		case R.id.tv_question_answer_add:
			// Always opens the editor in create mode, never edit.
			WikiNavigator.openAnswerEdit(context, AnswerEditActivity.MODE_CREATE, wrap);
			break;
		default:
			break;
		}
	}
	
	

}
