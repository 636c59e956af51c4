/*
 * Handles the response to one page request made by loadQuestions, either replacing the fragment's
 * questions on a refresh or appending to them. A response with code 0 is parsed as a question
 * list; any other code shows the server message as a toast, and a network failure shows the
 * fragment's network error. Every path ends the refresh state and clears loading so the next
 * request can start.
 */
package com.teltalio.club.wiki.list;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.wiki.entity.QuestionWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class QuestionLoadCallback extends RequestCallBack<String> {

    final QuestionListFragment fragment;
    private final boolean refresh;

    QuestionLoadCallback(QuestionListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            List<QuestionWrap> page = ApiClient.fromJson(response.getData(), new QuestionListTypeToken(this).getType());
            // A refresh replaces the whole list even when the page is empty, and it never sets
            // reachedEnd.
            if (refresh) {
                fragment.questions.clear();
                fragment.questions.addAll(page);
                fragment.adapter.notifyDataSetChanged();
            } else {
                if (page.isEmpty()) {
                    // An empty appended page marks the end, so later last-item events stop
                    // requesting until the next refresh.
                    fragment.reachedEnd = true;
                } else {
                    fragment.questions.addAll(page);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(fragment.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        fragment.listView.onRefreshComplete();
        // If loading stayed true here, loadQuestions would refuse every later load.
        fragment.loading = false;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        fragment.showNetworkError();
        fragment.listView.onRefreshComplete();
        fragment.loading = false;
    }
}
