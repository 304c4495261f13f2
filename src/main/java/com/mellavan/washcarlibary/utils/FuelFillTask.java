/*
 * Loads gas-station data through LoadTask.send, so callbacks run on the main thread and receive
 * null on failure. Version text goes through LoadTask.lines. List replies are parsed into
 * GasStaion objects by LoadTask.parseList, which yields null for a null or malformed reply.
 */
package com.mellavan.washcarlibary.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mellavan.washcarlibary.bean.GasStaion;
import com.mellavan.washcarlibary.http.MessageHttpListener;

import java.util.List;

/**
 * 加油站数据加载：版本文件与加油站列表
 */
public class FuelFillTask {

	/**
	 * Extends LoadTask's callback so the same instance can be passed to LoadTask.lines.
	 */
	public interface VersonCallBack extends LoadTask.VersonCallBack {
	}

	public interface GasStationDateCallBack {
		void onResponse(List<GasStaion> list);
	}

	public static void getGasStationDateVerson(Context context, VersonCallBack callBack) {
		LoadTask.send(context, null, MessageHttpListener.API_TYPE_GAS_STATION_VERSION, LoadTask.lines(callBack));
	}

	public static void getNewVersonWashCarDate(Context context, String url, final GasStationDateCallBack callBack) {
		// url must not be null, because trim is called on it.
		LoadTask.send(context, url.trim(), MessageHttpListener.API_TYPE_GAS_STATION_LIST, new LoadTask.VersonCallBack() {
			@Override
			public void onResponse(String result) {
				callBack.onResponse(LoadTask.<GasStaion>parseList(result, new TypeToken<List<GasStaion>>() {
				}));
			}
		});
	}
}
