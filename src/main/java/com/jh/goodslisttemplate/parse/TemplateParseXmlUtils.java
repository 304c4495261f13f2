package com.jh.goodslisttemplate.parse;

import android.support.v4.app.Fragment;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;

/**
 * The template type each business uses, from assets/goodslisttemplate.xml
 * (&lt;template&gt;&lt;BUSINESS&gt;type&lt;/BUSINESS&gt;...&lt;/template&gt;), and the list fragment of a template.
 */
public class TemplateParseXmlUtils {

	/** The template type of the business, or null when it has none. */
	public String getTmeplateByBussiness(String business) {
		return AppSystem.getInstance().readXMLListFromAssets("goodslisttemplate.xml", "template").get(business);
	}

	public static Fragment getTemplete(IGetTemplateView templateView, String pageType, String business,
			ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl) {
		return templateView.getTemplateView(pageType, titleChanged, templateImpl);
	}
}
