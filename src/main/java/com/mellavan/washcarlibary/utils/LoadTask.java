/*
 * Loads car-wash shop data. Version files and shop lists are fetched through send, and shop
 * ratings through LoadServiceManager. send runs each request on a new MessageHttpSendThread and
 * posts the outcome to the main looper, so every VersonCallBack runs on the UI thread and gets
 * null on failure. Version text then passes through lines, and list replies through parseList,
 * which also reports its own failures as null.
 */
package com.mellavan.washcarlibary.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellavan.washcarlibary.bean.CommonStation;
import com.mellavan.washcarlibary.bean.LaundryStaion;
import com.mellavan.washcarlibary.http.MessageHttpListener;
import com.mellavan.washcarlibary.http.MessageHttpSendThread;
import com.mellavan.washcarlibary.manger.LoadServiceManager;

import java.util.List;

/**
 * 洗车店数据加载：版本文件、洗车店列表、店铺积分与服务
 */
public class LoadTask {

	public interface WashCarShopScoreCallBack {
		void onResponse(CommonStation station);
	}

	public interface VersonCallBack {
		void onResponse(String result);
	}

	public interface WashCarShopDateCallBack {
		void onResponse(List<LaundryStaion> list);
	}

	public static void getPriceAndScore(Context context, CommonStation station, final WashCarShopScoreCallBack callBack) {
		// Only the station from the rating result reaches callBack; the score argument is not
		// passed on.
		LoadServiceManager.getInstance(null, null, new LoadServiceManager.OnServiceResultListener() {
			@Override
			public void onResutl(CommonStation station, long score) {
				callBack.onResponse(station);
			}
		}).addLoadRatingTask(station);
	}

	public static void getWashCarShopDateVerson(Context context, VersonCallBack callBack) {
		send(context, null, MessageHttpListener.API_TYPE_LAUNDRY_STATION_VERSION, lines(callBack));
	}

	/**
	 * 版本文件的各行读取时以 "|" 相连，还原为换行
	 */
	static VersonCallBack lines(final VersonCallBack callBack) {
		return new VersonCallBack() {
			@Override
			public void onResponse(String result) {
				// For example, "v1|a.json" becomes "v1\na.json". A null result passes through
				// unchanged, so failure stays null.
				callBack.onResponse(result == null ? null : result.replace('|', '\n'));
			}
		};
	}

	public static void getNewVersonWashCarDate(Context context, String url, final WashCarShopDateCallBack callBack) {
		// url must not be null, because trim is called on it.
		send(context, url.trim(), MessageHttpListener.API_TYPE_LAUNDRY_STATION, new VersonCallBack() {
			@Override
			public void onResponse(String result) {
				callBack.onResponse(LoadTask.<LaundryStaion>parseList(result, new TypeToken<List<LaundryStaion>>() {
				}));
			}
		});
	}

	/**
	 * Gson returns null for null json, and the catch turns a malformed reply into null too, so no
	 * parse error is thrown on the main thread.
	 */
	static <T> List<T> parseList(String json, TypeToken<List<T>> type) {
		try {
			return new Gson().fromJson(json, type.getType());
		} catch (RuntimeException e) {
			DebugUtil.error("parseList: " + e);
			return null;
		}
	}

	/**
	 * 经 MessageHttpSendThread 请求，结果在主线程回调（失败为 null）
	 */
	static void send(Context context, String request, int type, final VersonCallBack callBack) {
		// The handler is bound to the main looper rather than to the caller's thread, so send can
		// be called from any thread.
		final Handler main = new Handler(Looper.getMainLooper());
		// The listener runs on the request thread, which is why the result is posted to main
		// before callBack sees it.
		new MessageHttpSendThread(request, type, new MessageHttpListener() {
			@Override
			public void httpMessageHandle(int serverType, final boolean isSuccess, final String result) {
				main.post(new Runnable() {
					@Override
					public void run() {
						// Callbacks see only the reply text or null, never the reason for a
						// failure.
						callBack.onResponse(isSuccess ? result : null);
					}
				});
			}
		}, (Application) context.getApplicationContext(), false).start();
	}
}
