/*
 * Fills RaisingQuestionActivity's related-question list from a search reply. On a zero code it
 * decodes the data as a list of questions, replaces the list's contents with them and notifies the
 * adapter.
 */
package com.teltalio.club.wiki.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.wiki.entity.Question;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.List;

class RelatedQuestionCallback extends RequestCallBack<String> {

    final RaisingQuestionActivity activity;

    RelatedQuestionCallback(RaisingQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse apiResponse = ApiClient.parseResponse(responseInfo.result);
        // A non-zero code leaves the current suggestions in place and shows no message.
        if (apiResponse.getCode() == 0) {
            // The TypeToken subclass carries the full List<Question> type, so decoding yields
            // Question objects.
            Type type = new RelatedQuestionListType(this).getType();
            List<Question> questions = ApiClient.fromJson(apiResponse.getData(), type);
            activity.relatedQuestions.clear();
            activity.relatedQuestions.addAll(questions);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed search is ignored, and the previous suggestions stay shown.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
