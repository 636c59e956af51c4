/*
 * Supplies the rows of an answer list. A row is inflated once, given a QuestionItemHolder as its
 * tag, and has its answer area wired to the single click listener passed in. When a row is reused,
 * only binding runs. The holder's value is set to the row's Answer, so a click handler can reach
 * that answer through the holder.
 */
package com.teltalio.club.wiki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltalio.club.R;
import com.teltalio.club.wiki.entity.Answer;
import com.teltalio.club.wiki.questionitem.QuestionItemHolder;

import java.util.List;

/**
 * The answers of a question. A row's tag is its holder, whose value is the row's Answer.
 */
public class AnswerListAdapter extends BaseAdapter {
	private List<Answer> answers;
	private Context context;
	private View.OnClickListener clickListener;

	public AnswerListAdapter(Context ctx, List<Answer> answers, View.OnClickListener clickListener) {
		this.context = ctx;
		this.answers = answers;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The listener is attached only when a row is first inflated, so every recycled row keeps
		// the same listener whatever position it shows.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_answer, null);
			QuestionItemHolder holder = new QuestionItemHolder(view);
			view.setTag(holder);
			holder.answerLayout.setOnClickListener(clickListener);
		}
		QuestionItemHolder holder = (QuestionItemHolder) view.getTag();
		Answer answer = answers.get(position);
		holder.bindAnswer(answer);
		// Runs on every bind, because a recycled row's holder may still carry the answer it showed
		// before.
		holder.setValue(answer);
		return view;
	}
}
