/*
 * Turns a scanned short URL into a goods detail page, or else offers to open it in a browser.
 * getLongUrl runs on a JHTaskExecutor task: it requests the short URL, reads the final URL after
 * any redirects, and takes the commodityId from its query when the appId and esAppId match this
 * app. A successful task opens the detail screen through the goods component's registered
 * implementation; any failure shows a confirm dialog whose right button opens the original short
 * URL with an ACTION_VIEW intent. initApp does nothing.
 */
package com.jh.qgp.qrcode;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.qrcode.view.ConfirmQrcodeDialog;
import com.jh.utils.UrlResolution;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class QGPQrcodeComponentApp implements AppInit {
	
	private static final String COMPONENT_NAME = "qgpqrcodecomponent";
	
	@Override
	public void initApp(Application application, String componentname) {
	}
	
	/**
	 * The dialog title is a fixed warning followed by the URL; the left button only dismisses, and
	 * the right one dismisses and then opens the URL.
	 */
	private void gotoBrowersDialog(final Context context, final String result){
		String title = "该链接将跳转到外部页面，可能存在风险。" + result;
		
		final ConfirmQrcodeDialog confirmDialog = new ConfirmQrcodeDialog(
				context, title);
		confirmDialog.setLeftMsg("取消");
		confirmDialog.setRightMsg("打开链接");
		confirmDialog.setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

		confirmDialog.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				gotoBrowers(context, result);

			}
		});
		confirmDialog.show();
	}
	
	private void gotoBrowers(Context context ,String result){
		Uri uri = Uri.parse(result);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
	}
	
	/**
	 * Resolves a short url to its final address and opens the goods detail page,
	 * or offers to open it in a browser when no commodity of this app is found.
	 */
	public void getLongUrl(final Context context,final String shorturl){
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			// Set in doTask on the worker path and read in success, so success depends on doTask
			// having returned normally.
			String commodityId = null;
			
			@Override
			public void doTask() throws JHException {
		        // Being offline throws, which routes to fail and so still ends in the browser
		        // dialog.
		        if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
					
					throw new JHException("无网络");
				}
		        try {
					URL url = new URL(shorturl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// 3*1000 gives 3000 ms each for connecting and reading.
					conn.setConnectTimeout(3*1000);
					conn.setReadTimeout(3*1000);
					int responseCode = conn.getResponseCode();
					if(responseCode == HttpURLConnection.HTTP_OK){
						// getURL reflects any redirects the connection followed, so this is the
						// resolved long address.
						String longUrl = conn.getURL().toString();
						commodityId = parseUrl(longUrl);
						// A URL without a matching commodity becomes a failure, leading to the
						// browser dialog for the short URL.
						if(commodityId == null){
							throw new JHException("url="+longUrl);
						}else{
							return;
						}
					}else{
						throw new JHException("请求失败");
					}
					
				} catch (MalformedURLException e) {
					throw new JHException(e.toString());
				} catch (IOException e) {
					throw new JHException(e.toString());
				}
				
			}
			
			// Returns the commodityId only if every app id that is present equals the current app
			// id; e.g. appId matching with esAppId absent passes, while an esAppId that differs
			// fails. If both are absent, any non-empty commodityId is accepted.
			private String parseUrl(String longUrl) {
				if(!TextUtils.isEmpty(longUrl)){
					Map<String, String> params = UrlResolution.URLRequest(longUrl);
					String appId = params.get("appId");
					String esAppId = params.get("esAppId");
					String _commodityId = params.get("commodityId");
					boolean isCurrentApp = true;
					if(appId != null){
						isCurrentApp &= appId.equals(AppSystem.getInstance().getAppId());
					}
					if(esAppId != null){
						isCurrentApp &= esAppId.equals(AppSystem.getInstance().getAppId());
					}
					if(isCurrentApp && !TextUtils.isEmpty(_commodityId)){
						return _commodityId;
					}
				}
				return null;
			}
			
			@Override
			public void success() {
				super.success();
				GoodsTransInfo transInfo = new GoodsTransInfo(null, commodityId, null, AppSystem.getInstance().getAppId(),false);
				IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl
						.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
								"IGoodsShowInterface", null);
				// If no goods component implementation is registered, a successful resolve opens
				// nothing.
				if(goodsShowInterface != null){
					goodsShowInterface.gotoGoodsDetailActivity(context, transInfo);
				}
			}
			
			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				// The dialog is built with the application context from AppSystem, not the context
				// passed to getLongUrl, and it offers the original short URL.
				gotoBrowersDialog(AppSystem.getInstance().getContext(), shorturl);
			}
		});
	}
	
	
}
