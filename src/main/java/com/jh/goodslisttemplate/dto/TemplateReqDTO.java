package com.jh.goodslisttemplate.dto;

/**
 * What a list asks its business for: an action (TemplateConstants.ACTION_*) and, for a filter, the filter.
 */
public class TemplateReqDTO extends TemplateBusinessDTO {
	private String actionType;

	public TemplateReqDTO(String actionType) {
		this.actionType = actionType;
	}

	public String getActionType() {
		return actionType;
	}
}
