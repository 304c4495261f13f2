package com.jh.recommendcomponent.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.NetStatus;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.UserIdUtils;

import java.util.List;

/**
 * Asks the recommend server for a page of a shop's goods (the home shop given, else this app's
 * shop) for the user who logged in last: page 1 on INIT_LOAD and DOWN_LOAD, the next page on
 * UP_LOAD. The answer comes on the main thread; with no network the error is "无网络".
 */
abstract class PageController<T> {
	static final int PAGE_SIZE = 6;

	static class PageReqDTO {
		String AppId;
		String UserId;
		int PageIndex;
		int PageSize = PAGE_SIZE;
	}

	private final Context mContext;
	private final String path;
	private final Class<T> itemClass;
	private int pageIndex = 1;

	PageController(Context context, String path, Class<T> itemClass) {
		this.mContext = context;
		this.path = path;
		this.itemClass = itemClass;
	}

	/** The shop the model is for, null for this app's shop. */
	abstract String getHomeShopId();

	abstract void onLoaded(ActionTypeEnum actionType, List<T> page);

	abstract void onFailed(ActionTypeEnum actionType, String errorMsg);

	public void getInitInfo() {
		load(ActionTypeEnum.INIT_LOAD);
	}

	public void getInfoDown() {
		load(ActionTypeEnum.DOWN_LOAD);
	}

	public void getInfoUp() {
		load(ActionTypeEnum.UP_LOAD);
	}

	private void load(final ActionTypeEnum actionType) {
		final String homeShopId = getHomeShopId();
		final boolean next = ActionTypeEnum.UP_LOAD.equals(actionType);
		final int page = next ? pageIndex + 1 : 1;
		IGetDataCallBack<List<T>> callBack = new IGetDataCallBack<List<T>>() {
			@Override
			public void getDataSuccess(List<T> list, String flag) {
				if (!next || !list.isEmpty()) {
					pageIndex = page;
				}
				onLoaded(actionType, list);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				onFailed(actionType, NetStatus.hasNet(mContext) ? errmsg : "无网络");
			}
		};
		String url = AddressConfig.getInstance().getAddress("RecommendAddress") + path;
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<PageReqDTO, List<T>>(mContext, callBack, url, "加载失败",
				itemClass, true) {
			@Override
			public PageReqDTO initReqDto() {
				PageReqDTO req = new PageReqDTO();
				req.AppId = TextUtils.isEmpty(homeShopId) ? AppSystem.getInstance().getAppId() : homeShopId;
				req.UserId = UserIdUtils.getInstance(mContext).getUserId();
				req.PageIndex = page;
				return req;
			}
		});
	}
}
