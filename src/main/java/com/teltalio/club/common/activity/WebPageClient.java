/*
 * Keeps navigation inside WebActivity's WebView: each requested URL is loaded into the same view,
 * and returning true stops WebView from handing it elsewhere.
 */
package com.teltalio.club.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页视图客户端
 * 
 */
class WebPageClient extends WebViewClient {

	final WebActivity activity;

	WebPageClient(final WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
