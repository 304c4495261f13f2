package com.jh.recommendcomponent.model;

import com.jh.framework.base.IBaseModel;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The related goods one view shows, and the shop they are for (null: this app's shop). A next
 * page (UP_LOAD) is added to the end; any other load replaces them.
 */
public class RelatedDataModel extends IBaseModel {
	private String homeShopId;
	private List<RelatedDataContent> relatedDataContents = new ArrayList<RelatedDataContent>();

	public String getHomeShopId() {
		return homeShopId;
	}

	public void setHomeShopId(String homeShopId) {
		this.homeShopId = homeShopId;
	}

	public List<RelatedDataContent> getRelatedDataContents() {
		return relatedDataContents;
	}

	public void setRelatedDataContents(ActionTypeEnum actionTypeEnum, List<RelatedDataContent> contents) {
		if (!ActionTypeEnum.UP_LOAD.equals(actionTypeEnum)) {
			relatedDataContents = new ArrayList<RelatedDataContent>();
		}
		relatedDataContents.addAll(contents);
	}
}
