/*
 * Handles scan results for the IQGPScanQrCode interface and works directly on the Activity passed
 * in. An http result containing the short-link host is resolved in the background behind a
 * progress dialog. Any other http result goes to a confirmation dialog. The lookup lowercases the
 * final URL before reading its parameters. The success path, the failure path and both dialog
 * buttons each finish the activity, but only when it is not already finishing.
 */
package com.jh.qgp.qrcode.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.qrcode.interfaces.IQGPScanQrCode;
import com.jh.qgp.qrcode.view.ConfirmQrcodeDialog;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.utils.UrlResolution;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class QGPScanQrCodeImpl implements IQGPScanQrCode{

	@Override
	public boolean parseResult(final Activity context, String Result) {
		boolean isKnow = false;
		if (!TextUtils.isEmpty(Result)) {
			if (Result.startsWith("http")) {
				isKnow = true;
				if (Result.contains("url.shortlink.example")) {
					getLongUrl(context, Result);
				} else {
					gotoBrowersDialog(context, Result);
				}

			}
		}
		return isKnow;
	}
	
	/**
	 * The dialog is built on the activity itself and has no dismiss listener, so the two buttons
	 * alone decide when the activity finishes.
	 */
	private void gotoBrowersDialog(final Activity context, final String result) {
		String title = "该链接将跳转到外部页面，可能存在风险。" + result;
		final ConfirmQrcodeDialog confirmDialog = new ConfirmQrcodeDialog(context, title);
		confirmDialog.setLeftMsg("取消");
		confirmDialog.setRightMsg("打开链接");
		confirmDialog.setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!context.isFinishing()) {
					confirmDialog.dismiss();
					context.finish();
				}
			}
		});
		confirmDialog.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The browser is started before the isFinishing check, so it opens even if the
				// activity is already finishing.
				gotoBrowers(context, result);
				if (!context.isFinishing()) {
					confirmDialog.dismiss();
					context.finish();
				}
			}
		});
		confirmDialog.show();
	}

	private void gotoBrowers(Activity context, String result) {
		Uri uri = Uri.parse(result);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(it);
	}

	public void getLongUrl(final Activity context, final String shorturl) {
		// If the activity is already finishing, nothing is shown and no task is queued.
		if (!context.isFinishing()) {
			// The progress dialog stays up until success or fail dismisses it.
			final CommonProgressDialog dialog = new CommonProgressDialog(context);
			dialog.show();
			JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
				String commodityId = null;

				@Override
				public void doTask() throws JHException {
					if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
						throw new JHException("无网络");
					}
					try {
						URL url = new URL(shorturl);
						HttpURLConnection connection = (HttpURLConnection) url
								.openConnection();
						if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
							throw new JHException("请求失败");
						}

						// This is the address after redirects, which is where the app and
						// commodity parameters are read from.
						final String longUrl = connection.getURL().toString();
						commodityId = parseUrl(longUrl);
						if (commodityId == null) {
							throw new JHException("url=" + longUrl);
						}
					} catch (MalformedURLException e) {
						throw new JHException(e.toString());
					} catch (IOException e) {
						throw new JHException(e.toString());
					}
				}

				private String parseUrl(String longUrl) {
					if (!TextUtils.isEmpty(longUrl)) {
						Map<String, String> params = UrlResolution
								.URLRequest(longUrl.toLowerCase());
						String appId = params.get("appid");
						String esAppId = params.get("esappid");
						String commodityId = params.get("commodityid");
						boolean isApp = false;
						if (appId != null) {
							isApp |= appId.equals(AppSystem.getInstance()
									.getAppId());
						}
						if (esAppId != null) {
							isApp |= esAppId.equals(AppSystem.getInstance()
									.getAppId());
						}
						if (isApp && !TextUtils.isEmpty(commodityId)) {
							return commodityId;
						}
					}
					return null;
				}

				@Override
				public void success() {
					super.success();
					// The detail screen gets the parsed commodity id and this app's id, with the
					// other fields left null or false.
					GoodsTransInfo transInfo = new GoodsTransInfo(null,
							commodityId, null, AppSystem.getInstance().getAppId(),
							false);
					IGoodsShowInterface goodsIn = (IGoodsShowInterface) ImplerControl
							.getInstance().getImpl(
									GoodsContants.QGPGOODSCOMPONENTNAME,
									"IGoodsShowInterface", null);
					if (goodsIn != null)
						goodsIn.gotoGoodsDetailActivity(context, transInfo);
					// After handing off to the detail screen, the progress dialog is closed and
					// the scanning activity ends.
					if (!context.isFinishing()) {
						dialog.dismiss();
						context.finish();
					}
				}

				@Override
				public void fail(String errorMessage) {
					super.fail(errorMessage);
					// On any failure, the progress dialog is replaced by the confirmation dialog
					// for the original short URL.
					if (!context.isFinishing()) {
						dialog.dismiss();
						gotoBrowersDialog(context, shorturl);
					}
				}
			});
		}
	}

}
