/*
 * Builds the template's list fragment and hands it the title and the business before returning it.
 */
package com.jh.goodslisttemplate.impl;

import android.support.v4.app.Fragment;

import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.view.GoodsListTemplateFragment;

/**
 * The template component: every template type is shown by GoodsListTemplateFragment.
 */
public class GetTemplateViewImpl implements IGetTemplateView {

	@Override
	public Fragment getTemplateView(String pageType, ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl) {
		GoodsListTemplateFragment fragment = new GoodsListTemplateFragment();
		// init must come before the fragment's view is made, since onCreateView adds the list
		// switch to the title and loads through the business.
		fragment.init(titleChanged, templateImpl);
		return fragment;
	}
}
