/*
 * Opens the banner passed in the "bannerinfo" extra and loads its imgUrl into the web view; the
 * extra must be present, since its link is read without a check.
 */
package mellavan.com.pointsexchange.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.bean.BannerInfo;

/**
 * 活动详情: the page of the banner in extra "bannerinfo".
 */
public class BannerDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_banner_detail);
        BannerInfo bannerInfo = getIntent().getParcelableExtra("bannerinfo");
        ((WebView) findViewById(R.id.webview_banner_detail)).loadUrl(bannerInfo.getImgUrl());
    }
}
