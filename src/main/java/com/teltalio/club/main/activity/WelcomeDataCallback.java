/*
 * Handles the welcome screen request. On a zero result code it parses a WelcomeWrap from the data
 * and fills WelcomeActivity's prepared photo views and answer views in list order. A failure or a
 * non-zero code does nothing, so the views stay as they were.
 */
package com.teltalio.club.main.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.util.ImageOptions;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.main.entity.WelcomeAnswer;
import com.teltalio.club.main.entity.WelcomePhoto;
import com.teltalio.club.main.entity.WelcomeWrap;
import com.teltalio.club.main.view.WelcomeAnswerView;
import com.teltalio.club.main.view.WelcomePhotoView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class WelcomeDataCallback extends RequestCallBack<String> {
	
	final WelcomeActivity welcome;
	WelcomeDataCallback(WelcomeActivity welcome){this.welcome = welcome;}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// parseResponse reads the response envelope, and its code field decides whether the data
		// part is used.
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			WelcomeWrap wrap = ApiClient.fromJson(response.getData(), WelcomeWrap.class);
			List<WelcomePhoto> photoList = wrap.getPhotoList();
			List<WelcomeAnswer> answerList = wrap.getAnswerList();
			// The loop is bounded by both sizes. With 5 photos and 3 views only the first 3 photos
			// show; with 2 photos and 3 views the third view is left unchanged.
			for (int i = 0; i < photoList.size() && i < welcome.photoViews.size(); i++) {
				WelcomePhoto photo = photoList.get(i);
				WelcomePhotoView view = welcome.photoViews.get(i);
				// Both pictures load asynchronously through the shared ImageLoader, each URL with
				// a fixed style suffix appended.
				ImageLoader.getInstance().displayImage(photo.getPic() + "@!photo-small", view.imageView,ImageOptions.getDefaultOptions());
				ImageLoader.getInstance().displayImage(photo.getCarbrandpic() + "@!carbrand-small", view.brandView,ImageOptions.getDefaultOptions());
				view.cityView.setText(photo.getCity());
			}
			for (int i = 0; i < answerList.size() && i < welcome.answerViews.size(); i++) {
				WelcomeAnswer answer = answerList.get(i);
				WelcomeAnswerView view = welcome.answerViews.get(i);
				view.questionView.setText(answer.getQuestion());
				view.answerView.setText(answer.getAnswer());
			}
		}
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
