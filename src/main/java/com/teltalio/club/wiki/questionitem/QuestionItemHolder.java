/*
 * Caches the views of one question row and binds data to them in two ways. bind takes a
 * QuestionWrap and shows either the answer block or an add-answer prompt, depending on whether an
 * answer is attached; this is how AnswerReceiver's changes show after notifyDataSetChanged.
 * bindQuestion and bindAnswer fill the question and answer parts separately, for callers that hold
 * them apart.
 */
package com.teltalio.club.wiki.questionitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.holder.ObjectHolder;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.util.StringUtil;
import com.teltalio.club.wiki.entity.Answer;
import com.teltalio.club.wiki.entity.Question;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.nostra13.universalimageloader.core.ImageLoader;

public class QuestionItemHolder extends ObjectHolder {

    public LinearLayout answerLayout;
    public LinearLayout questionLayout;
    public TextView questionText;
    public TextView answerCountText;
    public ImageView avatarView;
    public TextView supportText;
    public TextView answerText;
    public TextView addAnswerText;

    public QuestionItemHolder(View view) {
        answerLayout = (LinearLayout) view.findViewById(R.id.ll_answer);
        questionLayout = (LinearLayout) view.findViewById(R.id.ll_question);
        questionText = (TextView) view.findViewById(R.id.tv_question);
        answerCountText = (TextView) view.findViewById(R.id.tv_question_answer_num);
        avatarView = (ImageView) view.findViewById(R.id.iv_answer_headpic);
        supportText = (TextView) view.findViewById(R.id.tv_answer_support_num);
        answerText = (TextView) view.findViewById(R.id.tv_answer);
        addAnswerText = (TextView) view.findViewById(R.id.tv_question_answer_add);
    }

    public void bind(QuestionWrap wrap) {
        Question question = wrap.getQuestion();
        Answer answer = wrap.getAnswer();
        questionText.setText(StringUtil.safeText(question.getQuestion()));
        // Each branch sets the visibility of both views, so the result does not depend on what an
        // earlier bind left.
        if (answer != null) {
            answerLayout.setVisibility(View.VISIBLE);
            addAnswerText.setVisibility(View.GONE);
            // the suffix selects the small avatar size of the image
            ImageLoader.getInstance().displayImage(answer.getUser().getPic() + "@!headpic-small",
                    avatarView, ImageOptions.getDefaultOptions());
            // Converting to a String first matters for an int count, which setText would otherwise
            // read as a string resource id.
            supportText.setText(String.valueOf(answer.getSupportNum()));
            answerText.setText(StringUtil.safeText(answer.getAnswer()));
        } else {
            // With no answer, the answer block is hidden and the add-answer prompt is shown in its
            // place.
            answerLayout.setVisibility(View.GONE);
            addAnswerText.setVisibility(View.VISIBLE);
        }
    }

    public void bindQuestion(Question question) {
        questionText.setText(StringUtil.safeText(question.getQuestion()));
        // The count and the wiki_answer string are joined with nothing between them, so a count of
        // 3 yields "3" directly followed by that string; visibility is not touched here.
        answerCountText.setText(String.valueOf(question.getAnswerNum()) + answerCountText.getContext().getString(R.string.wiki_answer));
    }

    public void bindAnswer(Answer answer) {
        // Unlike bind, this only shows the answer block and leaves the add-answer prompt's
        // visibility as it was; answer.getUser() must be non-null.
        answerLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(answer.getUser().getPic() + "@!headpic-small", avatarView, ImageOptions.getDefaultOptions());
        supportText.setText(String.valueOf(answer.getSupportNum()));
        answerText.setText(StringUtil.safeText(answer.getAnswer()));
    }

}
