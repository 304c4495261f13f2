package com.jh.recommendcomponent.model;

import com.jh.framework.base.IBaseModel;
import com.jh.recommendcomponent.dto.RecommendViewDTO;

import java.util.List;

/**
 * The recommended goods one view shows, and the shop they are for (null: this app's shop).
 */
public class RecommendDataModel extends IBaseModel {
	private String homeShopId;
	private List<RecommendViewDTO> recommendViewDTOs;

	public String getHomeShopId() {
		return homeShopId;
	}

	public void setHomeShopId(String homeShopId) {
		this.homeShopId = homeShopId;
	}

	public List<RecommendViewDTO> getRecommendViewDTOs() {
		return recommendViewDTOs;
	}

	public void setRecommendViewDTOs(List<RecommendViewDTO> recommendViewDTOs) {
		this.recommendViewDTOs = recommendViewDTOs;
	}
}
