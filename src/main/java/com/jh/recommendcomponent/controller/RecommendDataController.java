/*
 * Extends PageController for the "GetRecommendGoods" path. setmIBaseModel must be called before
 * any load, because getHomeShopId and the callbacks read the model. On a non-empty result it
 * builds the list to show, stores it in the model and in RCDb, and posts a successful
 * ViewRefreshEvent. An empty result or a failure posts an event without touching the model or the
 * cache.
 */
package com.jh.recommendcomponent.controller;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the model's recommended goods from the recommend server into the model, keeps a good
 * answer in RCDb and posts a ViewRefreshEvent tagged with the model.
 */
public class RecommendDataController extends PageController<RecommendViewDTO> {
	private RecommendDataModel mIBaseModel;

	public RecommendDataController(Context context) {
		super(context, "GetRecommendGoods", RecommendViewDTO.class);
	}

	public void setmIBaseModel(RecommendDataModel model) {
		mIBaseModel = model;
	}

	@Override
	String getHomeShopId() {
		return mIBaseModel.getHomeShopId();
	}

	@Override
	void onLoaded(ActionTypeEnum actionType, List<RecommendViewDTO> page) {
		List<RecommendViewDTO> all = new ArrayList<RecommendViewDTO>();
		// A next page is appended to what the model already holds, while any other load replaces
		// it; for example, 6 goods shown plus 4 new gives 10.
		if (ActionTypeEnum.UP_LOAD.equals(actionType) && mIBaseModel.getRecommendViewDTOs() != null) {
			all.addAll(mIBaseModel.getRecommendViewDTOs());
		}
		all.addAll(page);
		// With nothing to show, the model keeps its old list and the cache is left as it was; the
		// event reports success with NO_DATA.
		if (all.isEmpty()) {
			EventControler.getDefault().post(new ViewRefreshEvent(mIBaseModel, true, ViewRefreshEvent.NO_DATA));
			return;
		}
		mIBaseModel.setRecommendViewDTOs(all);
		RCDb.getInstance().saveSGLs(all);
		EventControler.getDefault().post(new ViewRefreshEvent(mIBaseModel, true, null));
	}

	@Override
	void onFailed(ActionTypeEnum actionType, String errorMsg) {
		EventControler.getDefault().post(new ViewRefreshEvent(mIBaseModel, false, errorMsg));
	}
}
