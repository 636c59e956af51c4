/*
 * Shows a web page in a WebView, with the title and URL read from optional intent extras.
 */
package com.teltalio.club.common.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.teltalio.club.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

	@ViewInject(R.id.web_container)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		webView.setWebViewClient(new WebPageClient(this));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		String url = getIntent().getStringExtra("url");
		// Without a url extra the WebView stays empty. The client is set before loading, so it
		// also handles this first page.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
