/*
 * Reads the gift from the "giftInfo" extra and fills the screen with it: the picture in a Banner,
 * the name, the current points and the crossed-out former points, and the HTML detail in a web
 * view.
 */
package mellavan.com.pointsexchange.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Collections;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.banner.Banner;
import mellavan.com.pointsexchange.bean.GiftInfo;
import mellavan.com.pointsexchange.utils.GlideImageLoader;

/**
 * 礼品详情: the gift of extra "giftInfo", its picture, name, points and detail text.
 */
public class GiftDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gift_detail);
        // The extra must be present. The Banner below gets a one-item list, so its timer never
        // changes the page.
        GiftInfo giftInfo = getIntent().getParcelableExtra("giftInfo");
        ((Banner) findViewById(R.id.banner)).setImages(Collections.singletonList(giftInfo.getPicPath()))
                .setImageLoader(new GlideImageLoader()).start();
        ((TextView) findViewById(R.id.tv_gift_name)).setText(giftInfo.getGiftName());
        ((TextView) findViewById(R.id.tv_gift_point_now)).setText(giftInfo.getGiftPointNow() + "积分");
        TextView tv_gift_point = (TextView) findViewById(R.id.tv_gift_point);
        tv_gift_point.setText(giftInfo.getGiftPoint() + "积分");
        // The strike-through flag is added to the existing paint flags so that the others stay
        // set.
        tv_gift_point.setPaintFlags(tv_gift_point.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((WebView) findViewById(R.id.webview_gift_detail))
                .loadDataWithBaseURL(null, giftInfo.getGiftDetailContent(), "text/html", "UTF-8", null);
    }
}
