package com.jh.goodslisttemplate.parse;

import android.support.v4.app.Fragment;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The templates each business uses, from assets/goodslisttemplate.xml
 * (&lt;template business=".." type=".."/&gt;), and the list fragment of a template.
 */
public class TemplateParseXmlUtils {

	/** The template type of the business, or null when it has none. */
	public String getTmeplateByBussiness(String business) {
		try {
			InputStream in = AppSystem.getInstance().getContext().getAssets().open("goodslisttemplate.xml");
			NodeList templates = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("template");
			in.close();
			for (int i = 0; i < templates.getLength(); i++) {
				Element template = (Element) templates.item(i);
				if (business.equals(template.getAttribute("business"))) {
					return template.getAttribute("type");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Fragment getTemplete(IGetTemplateView templateView, String pageType, String business,
			ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl) {
		return templateView.getTemplateView(pageType, titleChanged, templateImpl);
	}
}
