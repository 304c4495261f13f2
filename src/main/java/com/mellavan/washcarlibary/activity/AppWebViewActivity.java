/*
 * Loads the intent's url into a WebView with JavaScript enabled and shows the intent's title in
 * the title bar. Tapping the left title-bar button closes the page.
 */
package com.mellavan.washcarlibary.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.app.BaseActivity;

/**
 * 网页页面：标题 "title"，地址 "url"
 */
public class AppWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_web_view);
        setTitleBarCenterText(getIntent().getStringExtra("title"));
        setTitlebarLeftImage(R.drawable.ic_back_red);
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_titlebar_left) {
            finish();
        }
    }

    /**
     * This page sends no server requests, so the HTTP callback has nothing to handle.
     */
    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
    }
}
