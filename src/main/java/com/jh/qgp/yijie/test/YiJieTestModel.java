/*
 * Keeps the menu list for the test screen and the two XML file paths under the app's files
 * directory in "yijieapp". getCacheMenuInfo parses the cache file and replaces the list only when
 * parsing gives a non-null result. The cache and temp files count as present only when they exist
 * and are larger than 10 bytes.
 */
package com.jh.qgp.yijie.test;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.File;
import java.util.ArrayList;

public class YiJieTestModel extends IBaseModel{

	/**
	 * One list instance for the model's whole life. setMenuList refills it instead of replacing
	 * it.
	 */
	private ArrayList<JHMenuItem> menuList = new ArrayList<JHMenuItem>();

	//获取缓存
	public ArrayList<JHMenuItem> getCacheMenuInfo() {
		File fileLayout = new File(getCacheMenuXml());
		if(!fileLayout.exists()){
			// Returns null only when the cache file is missing. A parse failure returns the list's
			// existing contents instead.
			return null;
		}
		MenuConfigLoader menuConfigLoader = new MenuConfigLoader(true);
		ArrayList<JHMenuItem> temp = menuConfigLoader.paseFile(fileLayout);
		if(temp != null){
			setMenuList(temp);
		}
		return menuList;
	}
	//获取到的数据
	public ArrayList<JHMenuItem> getMenuInfo() {
		return menuList;
	}
	public static String getCacheMenuXml() {
		return AppSystem.getInstance()
        .getContext().getFilesDir() + "/" + "yijieapp" + "/" + "menuUrl.xml";
	}
	
	//是否缓存
	public boolean isHasCacheXml() {
		File fileLayout = new File(getCacheMenuXml());
		return fileLayout.exists()&&fileLayout.length()>10;
	}
	public static boolean isHasTempXml() {
		File fileLayout = new File(getTempMenuXml());
		return fileLayout.exists()&&fileLayout.length()>10;
	}
	public static String getTempMenuXml() {
		return AppSystem.getInstance()
				.getContext().getFilesDir() + "/" + "yijieapp" + "/" + "menutempUrl.xml";
	}
	public void setMenuList(ArrayList<JHMenuItem> menuList) {
		// Copies into the existing list, so callers that already hold the result of getMenuInfo
		// see the new items.
		this.menuList.clear();
		this.menuList.addAll(menuList);
	}
	
	

}
