/*
 * Handles scanned QR results while this activity is open by registering a parse callback with the
 * "qrcode" result manager, or shows a toast and finishes if no manager is found. The callback
 * claims any result starting with "http". Links containing the short-link host are resolved on a
 * background task: the final URL after redirects is parsed for an app id and a commodity id, and a
 * match opens the goods detail screen. Any other link, or any failure while resolving, shows a
 * confirmation dialog. Dismissing that dialog finishes the activity, and onDestroy unregisters the
 * callback.
 */
package com.jh.qgp.qrcode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.qrcode.view.ConfirmQrcodeDialog;
import com.jh.qrcodecomponentinterface.IParseResult;
import com.jh.qrcodecomponentinterface.IResultManagerInterface;
import com.jh.utils.UrlResolution;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 扫一扫
 */
public class GoodsQrCodeActivity extends BaseCollectActivity {

	/**
	 * Kept as a field so the button listeners can dismiss it; each call to gotoBrowersDialog
	 * replaces it with a new dialog.
	 */
	private ConfirmQrcodeDialog confirmDialog;
	private IResultManagerInterface iResultManager;
	/**
	 * Holds the exact instance that was registered so onDestroy can remove that same object.
	 */
	private IParseResult parseResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		iResultManager = (IResultManagerInterface) ImplerControl.getInstance()
				.getImpl("qrcode", "IResultManagerInterface", null);
		if (iResultManager == null) {
			BaseToastV.getInstance(this).showToastShort("不支持二维码扫描");
			finish();
		} else {
			// The assignment inside the call both registers the callback and keeps a reference to
			// it for removal.
			iResultManager.addParseResult(parseResult = new IParseResult() {

				@Override
				public boolean parseResult(Activity context, String Result) {
					boolean isKnow = false;
					if (!TextUtils.isEmpty(Result)) {
						// Also matches "https". Empty results and non-http results return false,
						// so this callback does not claim them.
						if (Result.startsWith("http")) {
							isKnow = true;
							if (Result.contains("url.shortlink.example")) {
								getLongUrl(context, Result);
							} else {
								// The dialog is built with the application context from AppSystem,
								// not with the activity passed to the callback.
								gotoBrowersDialog(AppSystem.getInstance()
										.getContext(), Result);
							}

						}
					}
					return isKnow;
				}
			});
		}
	}

	/**
	 * The title is the fixed warning text followed by the raw link. Either button dismisses the
	 * dialog, and the dismiss listener then finishes the activity, so both choices end this
	 * screen.
	 */
	private void gotoBrowersDialog(final Context context, final String result) {
		String title = "该链接将跳转到外部页面，可能存在风险。" + result;
		confirmDialog = new ConfirmQrcodeDialog(context, title);
		confirmDialog.setLeftMsg("取消");
		confirmDialog.setRightMsg("打开链接");
		confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// This runs on every dismissal, including the ones triggered by the two buttons.
				finish();
			}
		});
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
				// Dismissing first starts finishing the activity; the browser is launched right
				// after from the same context.
				gotoBrowers(context, result);
			}
		});
		confirmDialog.show();
	}

	private void gotoBrowers(Context context, String result) {
		Uri uri = Uri.parse(result);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(it);
	}

	/**
	 * The network lookup runs in doTask. Then success opens the goods detail screen, or fail falls
	 * back to the external-link dialog with the original short URL.
	 */
	public void getLongUrl(final Context context, final String shorturl) {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			// Written by doTask and read by success, so success relies on doTask having completed
			// without throwing.
			String commodityId = null;

			@Override
			public void doTask() throws JHException {
				// Having no network raises an exception here, which leads to fail() and therefore
				// to the confirmation dialog.
				if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
					throw new JHException("无网络");
				}
				try {
					URL url = new URL(shorturl);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					// Any status other than 200 is treated as a failure.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new JHException("请求失败");
					}

					// HttpURLConnection follows redirects by default, so after the response,
					// getURL gives the address the request ended on. For example, a short link
					// redirecting to a page with ?appId=A&commodityId=42 yields that final
					// address.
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

			// Returns the commodity id only when appId or esAppId equals this app's id and
			// commodityId is non-empty. For example, esAppId=X&commodityId=42 with app id X gives
			// "42", while appId=Y with no esAppId gives null. Keys are matched case-sensitively
			// here.
			private String parseUrl(String longUrl) {
				if (!TextUtils.isEmpty(longUrl)) {
					Map<String, String> params = UrlResolution
							.URLRequest(longUrl);
					String appId = params.get("appId");
					String esAppId = params.get("esAppId");
					String commodityId = params.get("commodityId");
					boolean isApp = false;
					// The two checks are OR-ed, so a match on either parameter is enough.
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
				GoodsTransInfo transInfo = new GoodsTransInfo(null,
						commodityId, null, AppSystem.getInstance().getAppId(),
						false);
				IGoodsShowInterface goodsIn = (IGoodsShowInterface) ImplerControl
						.getInstance().getImpl(
								GoodsContants.QGPGOODSCOMPONENTNAME,
								"IGoodsShowInterface", null);
				// If the goods component is not found, nothing else happens on this path, and the
				// activity is not finished here.
				if (goodsIn != null)
					goodsIn.gotoGoodsDetailActivity(context, transInfo);

			}

			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				// Every failure, whether no network, a bad status, an unparseable URL or a
				// non-matching app, ends here with the short URL.
				gotoBrowersDialog(AppSystem.getInstance()
						.getContext(), shorturl);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// iResultManager is null when the lookup in onCreate failed; in that case nothing was
		// registered.
		if (iResultManager != null) {
			iResultManager.removeParseResult(parseResult);
		}
		super.onDestroy();
	}
}
