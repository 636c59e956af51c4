package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.view.View;

class EditQuestionClickListener implements View.OnClickListener {

    final QuestionDetailActivity detail;

    EditQuestionClickListener(QuestionDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(detail.context, RaisingQuestionActivity.class);
        // RaisingQuestionActivity reads these extras by key, so the key names and mode must
        // stay in step with it.
        intent.putExtra("ACTIVITY_MODE", RaisingQuestionActivity.MODE_EDIT);
        intent.putExtra("question", detail.question);
        detail.startActivity(intent);
    }
}
