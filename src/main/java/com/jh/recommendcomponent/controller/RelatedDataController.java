package com.jh.recommendcomponent.controller;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.event.RelatedViewRefreshEvent;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

/**
 * Loads the model's related goods from the recommend server into the model, keeps a good answer
 * in RCDb and posts a RelatedViewRefreshEvent tagged with the model: AUTO_DATA after a full page
 * (there may be more), NO_DATA when the model has none.
 */
public class RelatedDataController extends PageController<RelatedDataContent> {
	private RelatedDataModel mIBaseModel;

	public RelatedDataController(Context context) {
		super(context, "GetRelatedGoods", RelatedDataContent.class);
	}

	public void setmIBaseModel(RelatedDataModel model) {
		mIBaseModel = model;
	}

	@Override
	String getHomeShopId() {
		return mIBaseModel.getHomeShopId();
	}

	@Override
	void onLoaded(ActionTypeEnum actionType, List<RelatedDataContent> page) {
		mIBaseModel.setRelatedDataContents(actionType, page);
		List<RelatedDataContent> all = mIBaseModel.getRelatedDataContents();
		String message = all.isEmpty() ? RelatedViewRefreshEvent.NO_DATA
				: page.size() == PAGE_SIZE ? RelatedViewRefreshEvent.AUTO_DATA : null;
		if (!all.isEmpty()) {
			RCDb.getInstance().saveRelatedDataContents(all);
		}
		EventControler.getDefault().post(new RelatedViewRefreshEvent(mIBaseModel, actionType, true, message));
	}

	@Override
	void onFailed(ActionTypeEnum actionType, String errorMsg) {
		EventControler.getDefault().post(new RelatedViewRefreshEvent(mIBaseModel, actionType, false, errorMsg));
	}
}
