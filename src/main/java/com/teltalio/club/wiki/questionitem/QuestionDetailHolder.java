/*
 * Holds the views of a question detail header, each looked up once from the inflated layout, and
 * fills in the question text and the asker's avatar. Only bindQuestion writes content; the
 * add-answer, operation, delete and modify views are public fields for the caller to wire up.
 */
package com.teltalio.club.wiki.questionitem;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.util.StringUtil;
import com.teltalio.club.wiki.entity.Question;
import com.nostra13.universalimageloader.core.ImageLoader;

public class QuestionDetailHolder {
    public ImageView headpicView;
    public TextView questionText;
    public FrameLayout addAnswerLayout;
    public LinearLayout opLayout;
    public TextView deleteText;
    public TextView modifyText;

    public QuestionDetailHolder(View view) {
        headpicView = (ImageView) view.findViewById(R.id.iv_questiondetail_headpic);
        questionText = (TextView) view.findViewById(R.id.tv_questiondetail_question);
        addAnswerLayout = (FrameLayout) view.findViewById(R.id.fl_questiondetail_answer_add);
        opLayout = (LinearLayout) view.findViewById(R.id.ll_questiondetail_op);
        deleteText = (TextView) view.findViewById(R.id.tv_questiondetail_delete);
        modifyText = (TextView) view.findViewById(R.id.tv_questiondetail_modify);
    }

    public void bindQuestion(Question question) {
        questionText.setText(StringUtil.safeText(question.getQuestion()));
        // question.getUser() must be non-null; the suffix on the picture URL selects the middle
        // avatar size, as the list rows select the small one.
        ImageLoader.getInstance().displayImage(question.getUser().getPic() + "@!headpic-middle",
                headpicView, ImageOptions.getDefaultOptions());
    }
}
