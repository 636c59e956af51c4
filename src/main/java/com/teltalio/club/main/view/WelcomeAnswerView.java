/*
 * Sizes a question-and-answer card to cover two cells of a three-column grid that spans the screen
 * width, and one cell in height. The constructor inflates the layout into this frame and keeps the
 * question and answer text views for callers to fill. onMeasure ignores the parent's specs and
 * always uses these grid sizes.
 */
package com.teltalio.club.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.util.DisplayUtils;

public class WelcomeAnswerView extends FrameLayout {

	public TextView questionView;
	public TextView answerView;
	
	public WelcomeAnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context,R.layout.layout_item_welcome_wiki,this);
		questionView = (TextView)view.findViewById(R.id.iv_welcome_question);
		answerView = (TextView)view.findViewById(R.id.iv_welcome_answer);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int margin = DisplayUtils.dpToPx(8.0f);
		final int size = (DisplayUtils.getScreenWidth()-margin*4)/3;
		
		// Two cells plus the gap between them. With a 1080 px screen and a 24 px margin, size is
		// (1080-96)/3 = 328 and w = 24+656 = 680.
		int w = margin+2*size;
		this.setMeasuredDimension(w, size);
		this.measureChildren(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
	}
	
}
