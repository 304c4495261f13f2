/*
 * Starts three network requests for the goods search screen: hot keywords, keyword suggestions and
 * recommended activities, each queued as a BaseNetTask with addTask. On success each callback
 * stores the data in the GoodsSearchModel and then posts an event flagged successful. Only the
 * recommendation request also posts a failure event, both for a failed request and for an empty
 * list. The model must be set through setmIBaseModel before any request returns, since every
 * success path writes to it. Hot-key and keyword events go through the global EventControler,
 * while recommendation events go through the inherited mEventHandler.
 */
package com.syvimex.search.control;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;
import com.syvimex.search.bean.GoodsSearchHotkey;
import com.syvimex.search.bean.GoodsSearchKeywordResult;
import com.syvimex.search.bean.GoodsSearchRecommendedResult;
import com.syvimex.search.bean.event.hotkeyEvent;
import com.syvimex.search.bean.event.keywordEvent;
import com.syvimex.search.bean.event.recommendEvent;
import com.syvimex.search.bean.request.GoodsSearchHotkeyReq;
import com.syvimex.search.bean.request.GoodsSearchKeywordReq;
import com.syvimex.search.bean.request.GoodsSearchRecommendedReq;
import com.syvimex.search.model.GoodsSearchModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

public class GoodsSearchControl extends
		IBaseActivityController {
	/**
	 * Held as the concrete model type so the success handlers can call its setters. It stays null
	 * until setmIBaseModel runs.
	 */
	protected GoodsSearchModel mModel;

	public GoodsSearchControl(Context context) {
		super(context);
	}
	
	@Override
	public void setmIBaseModel(IBaseModel mIBaseModel) {
		// The cast throws ClassCastException if a model of any other type is passed.
		mModel = (GoodsSearchModel) mIBaseModel;
	}
	
	public void searchHotKey() {
		String url = HttpUtils.getHotKeyWordsUrlNew();

		BaseNetTask<GoodsSearchHotkeyReq, LinkedList<GoodsSearchHotkey>> task = new BaseNetTask<GoodsSearchHotkeyReq, LinkedList<GoodsSearchHotkey>>(
				DataUtils.getAppSystemContext(),
				new IGetDataCallBack<LinkedList<GoodsSearchHotkey>>() {

					@Override
					public void getDataSuccess(LinkedList<GoodsSearchHotkey> result, String flag) {
						returnGetHotKeySuccess(result);
					}

					// A failed hot-key request is dropped silently: no event is posted and the
					// model keeps its previous list.
					@Override
					public void getDataFailed(String errmsg, String flag) {
					}

				}, url, "请求热词失败！", GoodsSearchHotkey.class, true) {

			@Override
			public GoodsSearchHotkeyReq initReqDto() {
				GoodsSearchHotkeyReq hotkeyReq = new GoodsSearchHotkeyReq();
				String appid = AppSystem.getInstance().getAppId();
				hotkeyReq.setAppId(appid);
				return hotkeyReq;
			}

		};
		addTask(task);
	}

	/**
	 * @Description 获取热词成功后，保存数据post事件
	 * @param result
	 */
	private void returnGetHotKeySuccess(LinkedList<GoodsSearchHotkey> result) {
		mModel.setHotkeyDto(result);
		hotkeyEvent hEvent = new hotkeyEvent();
		// The message is the result's class name, java.util.LinkedList, not any text about the
		// data.
		hEvent.setMsg(result.getClass().getName());
		hEvent.setSuccess(true);
		EventControler.getDefault().post(hEvent);
	}

	public void searchGoodsByKeyword(String text) {
		GoodsSearchKeywordReq req = new GoodsSearchKeywordReq();
		req.setItemscount("15");
		try {
			// The keyword is percent-encoded as GBK before it goes into the JSON command; if GBK
			// is unsupported, the raw text is used instead. The text must not be null, because
			// encode then throws NullPointerException, which is not caught here.
			req.setKey(URLEncoder.encode(text, "GBK"));
		} catch (UnsupportedEncodingException e) {
			req.setKey(text);
			e.printStackTrace();
		}
		req.setShowcount("0");
		// The whole request is serialized into the cmd query parameter, and initReqDto below
		// returns a fresh, empty request.
		String url = "http://suggest.example:9060/?cmd="
				+ GsonUtil.format(req);
		BaseNetTask<GoodsSearchKeywordReq, GoodsSearchKeywordResult> task = new BaseNetTask<GoodsSearchKeywordReq, GoodsSearchKeywordResult>(
				DataUtils.getAppSystemContext(),
				new IGetDataCallBack<GoodsSearchKeywordResult>() {

					@Override
					public void getDataSuccess(GoodsSearchKeywordResult result, String flag) {
						returnGetKeywordSuccess(result);
					}

					// Keyword failures are ignored, so the model keeps the last suggestions it
					// received.
					@Override
					public void getDataFailed(String errmsg, String flag) {
					}

				}, url, "", GoodsSearchKeywordResult.class, false, true, true) {

			@Override
			public GoodsSearchKeywordReq initReqDto() {
				return new GoodsSearchKeywordReq();
			}

		};
		addTask(task);
	}

	/**
	 * @Description 按关键字搜索成功后，保存数据post事件
	 * @param result
	 */
	private void returnGetKeywordSuccess(GoodsSearchKeywordResult result) {
		// A null list inside the result is passed on as is, and the model then holds null.
		mModel.setJcontent(result.getJcontent());
		keywordEvent kEvent = new keywordEvent();
		kEvent.setMsg(result.getClass().getName());
		kEvent.setSuccess(true);
		EventControler.getDefault().post(kEvent);
	}

	/**
	 * Unlike the other two requests, this one reports both outcomes. It treats a list that
	 * DataUtils.isListEmpty reports as empty as a failure with its own message.
	 */
	public void seachEcommended() {
		String url = HttpUtils.getRecommoendSearchURL();
		BaseNetTask<GoodsSearchRecommendedReq, LinkedList<GoodsSearchRecommendedResult>> task = new BaseNetTask<GoodsSearchRecommendedReq, LinkedList<GoodsSearchRecommendedResult>>(
				DataUtils.getAppSystemContext(),
				new IGetDataCallBack<LinkedList<GoodsSearchRecommendedResult>>() {

					@Override
					public void getDataFailed(String errmsg, String flag) {
						returnEcommendedFailed(errmsg);
					}

					@Override
					public void getDataSuccess(LinkedList<GoodsSearchRecommendedResult> result, String flag) {
						if (DataUtils.isListEmpty(result)) {
							returnEcommendedFailed("推荐活动为空");
						} else {
							returnEcommendedSuccess(result);
						}
					}

				}, url, "请求推荐失败！", GoodsSearchRecommendedResult.class, true) {

			@Override
			public GoodsSearchRecommendedReq initReqDto() {
				GoodsSearchRecommendedReq recommendedReq = new GoodsSearchRecommendedReq();
				recommendedReq.setAppId(AppSystem.getInstance().getAppId());
				return recommendedReq;
			}

		};
		addTask(task);
	}

	/**
	 * Sends the error text to listeners with the success flag false and leaves the model's
	 * recommendation list unchanged.
	 */
	private void returnEcommendedFailed(String errmsg) {
		recommendEvent reEvent = new recommendEvent();
		reEvent.setMsg(errmsg);
		reEvent.setSuccess(false);
		mEventHandler.post(reEvent);
	}

	private void returnEcommendedSuccess(LinkedList<GoodsSearchRecommendedResult> result) {
		// The model is updated before the event is posted, so a listener reacting to the event can
		// already read the new list.
		mModel.setRecommend(result);
		recommendEvent reEvent = new recommendEvent();
		reEvent.setMsg(result.getClass().getName());
		reEvent.setSuccess(true);
		mEventHandler.post(reEvent);
	}
}
