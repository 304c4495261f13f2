package com.jh.goodslisttemplate.interfaces;

import android.support.v4.app.Fragment;

/**
 * The template component: makes the list fragment of a template.
 */
public interface IGetTemplateView {
	Fragment getTemplateView(String pageType, ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl);
}
