package com.jh.jhwebview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

/**
 * The web view screen: a page under its title, with a return button.
 */
public class JHWebViewActivity extends Activity {
	public static final String EXTRA_DATA = "JHWebViewData";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jhwebview_activity);
		JHWebViewData data = (JHWebViewData) getIntent().getSerializableExtra(EXTRA_DATA);
		((TextView) findViewById(R.id.jhwebview_title)).setText(data.getTitle());
		findViewById(R.id.jhwebview_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.jhwebview_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(data.getUrl());
	}
}
