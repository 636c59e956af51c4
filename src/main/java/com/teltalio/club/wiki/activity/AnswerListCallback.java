/*
 * Handles the reply to an answer-list request for the question detail screen. It merges the parsed
 * page into the shared answers list and paging state that the screen and its adapter read. Every
 * outcome clears the loading flag and ends the pull-to-refresh animation.
 */
package com.teltalio.club.wiki.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.wiki.entity.Answer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class AnswerListCallback extends RequestCallBack<String> {

    final QuestionDetailActivity detail;
    private final boolean reset;

    AnswerListCallback(QuestionDetailActivity detail, boolean reset) {
        this.detail = detail;
        this.reset = reset;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = ApiClient.parseResponse(responseInfo.result);
        if (response.getCode() == 0) {
            List<Answer> list = ApiClient.fromJson(response.getData(), new AnswerListTypeToken(this).getType());
            // Reset replaces the list wholesale, and pageIndex only advances when the page had
            // rows.
            if (reset) {
                if (!list.isEmpty()) {
                    detail.pageIndex++;
                }
                detail.answers.clear();
                detail.answers.addAll(list);
                detail.adapter.notifyDataSetChanged();
            }
            else {
                // Drops answers already shown, compared by equals, so overlapping pages add
                // nothing twice; e.g. 10 returned with 3 already present leaves 7 to append and
                // advances pageIndex by one.
                list.removeAll(detail.answers);
                if (list.isEmpty()) {
                    // A page with nothing new marks the end of the list.
                    detail.reachedEnd = true;
                }
                else {
                    detail.pageIndex++;
                    detail.answers.addAll(list);
                    detail.adapter.notifyDataSetChanged();
                }
            }
        }
        else {
            Toast.makeText(detail.context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        detail.loading = false;
        detail.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        detail.showNetworkError();
        detail.loading = false;
        detail.listView.onRefreshComplete();
    }
}
