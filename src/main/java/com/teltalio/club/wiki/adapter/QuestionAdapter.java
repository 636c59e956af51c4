/*
 * List adapter that shows Question rows through a QuestionItemHolder stored in each row's tag. A
 * single click listener, created once, is shared by every row's question layout. The listener
 * reads an ObjectHolder from the clicked view's tag, takes its value as a Question and opens that
 * question's detail screen through WikiNavigator. Each bind passes the row's question to the
 * holder twice, once to bindQuestion and once to setValue.
 */
package com.teltalio.club.wiki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltalio.club.R;
import com.teltalio.club.common.holder.ObjectHolder;
import com.teltalio.club.wiki.WikiNavigator;
import com.teltalio.club.wiki.entity.Question;
import com.teltalio.club.wiki.questionitem.QuestionItemHolder;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
	private List<Question> questions;
	private Context context;
	private QuestionClickListener clickListener;
	
	public QuestionAdapter(Context context, List<Question> questions) {
		this.context = context;
		this.questions = questions;
		clickListener = new QuestionClickListener();
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_question, null);
			QuestionItemHolder holder = new QuestionItemHolder(view);
			view.setTag(holder);
			// The listener is attached only when the row is inflated; recycled rows keep it.
			holder.questionLayout.setOnClickListener(clickListener);
		}
		// The holder is read from the tag in both branches, so new and recycled rows go through
		// the same binding path.
		QuestionItemHolder holder = (QuestionItemHolder) view.getTag();
		Question question = questions.get(position);
		holder.bindQuestion(question);
		holder.setValue(question);
		return view;
	}
	
	private class QuestionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// This cast depends on the clicked view's tag being an ObjectHolder whose value is a
			// Question.
			ObjectHolder holder = (ObjectHolder) v.getTag();
			WikiNavigator.openQuestionDetail(context, (Question) holder.getValue());
		}
		
	}

}
