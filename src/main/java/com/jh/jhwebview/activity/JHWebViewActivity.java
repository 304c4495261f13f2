/*
 * Reads a JHWebViewData from its intent, shows its title, and loads its URL after filling in the
 * user's values.
 */
package com.jh.jhwebview.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web view screen: a page under its title, with a return button. A URL's jhParams=[name|name...]
 * gets the logged-in user's values in place of the names (empty for those the platform does not hold).
 */
public class JHWebViewActivity extends Activity {
	/**
	 * Intent extra key holding the serializable JHWebViewData.
	 */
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
		// A plain WebViewClient keeps followed links inside this view instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(fillParams(data.getUrl()));
	}

	private static String fillParams(String url) {
		// Only the first jhParams=[...] is filled; a URL without one loads unchanged.
		Matcher matcher = Pattern.compile("jhParams=\\[([^\\]]*)\\]").matcher(url);
		if (!matcher.find()) {
			return url;
		}
		// The -1 limit keeps empty names, so the number of slots never changes.
		String[] values = matcher.group(1).split("\\|", -1);
		for (int i = 0; i < values.length; i++) {
			String value = "userId".equals(values[i]) ? ContextDTO.getCurrentUserId()
					: "appId".equals(values[i]) ? AppSystem.getInstance().getAppId()
					: "account".equals(values[i]) ? ContextDTO.getUserName() : null;
			// Each value is URL-encoded before it goes back into the brackets.
			values[i] = value == null ? "" : Uri.encode(value);
		}
		// Only the bracket contents are replaced, so page?jhParams=[userId|foo] becomes
		// page?jhParams=[<the user id>|].
		return url.substring(0, matcher.start(1)) + TextUtils.join("|", values) + url.substring(matcher.end(1));
	}
}
