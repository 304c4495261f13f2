/*
 * Shows one goods item from the GoodsTransInfo stored in the intent under GOODS_TRANS_INFO. It
 * shows the passed name at once, then queues a network task that posts the goods id and app id to
 * the goods detail URL. On success the server's name replaces the passed one and the price and
 * picture are filled in. On failure the error text is shown as a short toast.
 */
package com.jh.qgp.goods;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.image.ImageLoader;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情: the goods' name, price and picture, fetched from the qgp server by its id.
 */
public class GoodsDetailActivity extends Activity {
	/**
	 * Intent extra key shared with GoodsShowInterfaceImpl, which puts the GoodsTransInfo under it.
	 */
	static final String GOODS_TRANS_INFO = "goodsTransInfo";

	/** The server's answer. */
	static class GoodsDetailDTO {
		String name;
		double price;
		String pic;
	}

	private TextView name;
	private TextView price;
	private ImageView pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_goods_detail);
		name = (TextView) findViewById(R.id.qgp_goods_detail_name);
		price = (TextView) findViewById(R.id.qgp_goods_detail_price);
		pic = (ImageView) findViewById(R.id.qgp_goods_detail_pic);
		// The caller must have put a GoodsTransInfo under GOODS_TRANS_INFO, as
		// GoodsShowInterfaceImpl does.
		final GoodsTransInfo info = (GoodsTransInfo) getIntent().getSerializableExtra(GOODS_TRANS_INFO);
		name.setText(info.getGoodsName());
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<Map<String, String>, GoodsDetailDTO>(this,
				new IGetDataCallBack<GoodsDetailDTO>() {
					@Override
					public void getDataSuccess(GoodsDetailDTO result, String flag) {
						name.setText(result.name);
						// The price is formatted to two decimals after the money symbol, so 12.5
						// shows as ¥12.50.
						price.setText(NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(result.price));
						ImageLoader.load(GoodsDetailActivity.this, pic, result.pic, R.drawable.qgp_load_img_fail);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						BaseToastV.getInstance(GoodsDetailActivity.this).showToastShort(errmsg);
					}
				}, HttpUtils.getGoodsDetailURL(), "获取商品详情失败", GoodsDetailDTO.class) {
			// Builds the request body from the goods and app ids; info is final so this anonymous
			// class can read it.
			@Override
			public Map<String, String> initReqDto() {
				Map<String, String> req = new HashMap<String, String>();
				req.put("commodityId", info.getGoodsId());
				req.put("appId", info.getAppId());
				return req;
			}
		});
	}
}
