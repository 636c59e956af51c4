/*
 * Fills SearchingQuestionActivity's results from a search reply. On a zero code it decodes the
 * data as a list of questions, replaces results with them and notifies the adapter.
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

class SearchResultCallback extends RequestCallBack<String> {

    final SearchingQuestionActivity activity;

    SearchResultCallback(SearchingQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse apiResponse = ApiClient.parseResponse(responseInfo.result);
        // A non-zero code leaves the shown results as they are and shows no message.
        if (apiResponse.getCode() == 0) {
            // The TypeToken subclass keeps the List<Question> element type for decoding.
            Type type = new SearchResultListType(this).getType();
            List<Question> questions = ApiClient.fromJson(apiResponse.getData(), type);
            activity.results.clear();
            activity.results.addAll(questions);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A transport failure is ignored, so the earlier results remain on screen.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
