/*
 * Checks the typed question title and, when it has non-blank text, moves to the attachment step.
 * It passes along the mode, the title and, in edit mode, the question being edited.
 */
package com.teltalio.club.wiki.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.teltalio.club.R;

class NextStepClickListener implements View.OnClickListener {

    final RaisingQuestionActivity activity;

    NextStepClickListener(RaisingQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String questionText = activity.titleInput.getText().toString();
        // A title of only spaces counts as empty, so it shows an error instead of advancing.
        if (TextUtils.isEmpty(questionText.trim())) {
            Toast.makeText(activity.context, R.string.error_question_empty, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity.context, RaisingQuestionAttachActivity.class);
            intent.putExtra("ACTIVITY_MODE", activity.mode);
            intent.putExtra("questionTitle", questionText);
            intent.putExtra("question", activity.question);
            // Request code 112 lets RaisingQuestionActivity finish itself when this step returns
            // RESULT_OK.
            activity.startActivityForResult(intent, 112);
        }
    }

}
