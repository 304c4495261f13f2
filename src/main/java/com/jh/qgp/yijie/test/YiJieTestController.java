/*
 * Loads the menu for the test screen. If a cached menu XML exists, getInitInfo first posts it from
 * the model and then downloads a fresh copy to the temp path. Otherwise it downloads straight to
 * the cache path. A downloaded file larger than 10 bytes is parsed. A non-empty result goes into
 * the model and a success event is posted, and anything else posts a failure event. Every event
 * carries the model as its tag.
 */
package com.jh.qgp.yijie.test;

import android.content.Context;

import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.persistence.file.FileUtil;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.utils.DataUtils;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.File;
import java.util.ArrayList;

public class YiJieTestController extends BaseQGPActivityController<YiJieTestModel> {
	public YiJieTestController(Context context) {
		super(context);
	}

	@Override
	public void getInitInfo() {
		super.getInitInfo();
		// The cached menu is posted first so the screen can show something before the network
		// result arrives.
		if(mModel.isHasCacheXml()){
			loadCahceXmlLyaout();
			loadXmlByNet(true);
		}else{
			loadXmlByNet(false);
		}
	}

	private void loadXmlByNet(final boolean isTmep) {
		String androidMenuUrl = "http://files.example:8080/ipafile/menuitem.xml";
		String localtion = "";
		// isTmep picks the destination, so the cache file is written directly only when no usable
		// cache exists.
		if(!isTmep){
			localtion = YiJieTestModel.getCacheMenuXml();
		}else{
			localtion = YiJieTestModel.getTempMenuXml();
		}
		DownloadService.getInstance().executeAdvanceDownloadTask(androidMenuUrl, localtion, new DownloadListener() {
			
			@Override
			public void success(String srcUrl, String saveLocation) {
				File fileLayout = new File(saveLocation);
				// The same 10-byte threshold that the model uses to decide whether a cache counts
				// as present.
				if(fileLayout.exists()&&fileLayout.length()>10){
					handleSuccess(fileLayout,isTmep);
				}else{
					handleFailed();
				}
			}
			
			@Override
			public void setDownloadedSize(float downloadedSize) {}
			
			@Override
			public void setDownAllSize(float downLoadAllSize) {}
			
			@Override
			public void failed(String srcUrl, Exception e) {
				handleFailed();
			}
		});
	}

	protected void handleSuccess(File fileLayout,boolean isTmep) {
		MenuConfigLoader menuConfigLoader = new MenuConfigLoader(true);
		ArrayList<JHMenuItem> menuList = menuConfigLoader.paseFile(fileLayout);
		if(!DataUtils.isListEmpty(menuList)){
			mModel.setMenuList(menuList);
			YiJieTestMenuUpdateEvent updateEvent = new YiJieTestMenuUpdateEvent();
			updateEvent.setTag(mModel);
			updateEvent.setSuccess(true);
			mEventHandler.post(updateEvent);
		}else{
			handleFailed();
		}
		// FileUtil.copyFile is called with the cache and temp paths after every temp download,
		// whether or not parsing succeeded.
		if(isTmep){//新配置的xml
			FileUtil.copyFile(YiJieTestModel.getCacheMenuXml(), YiJieTestModel.getTempMenuXml());
		} 
	}

	protected void handleFailed() {
		YiJieTestMenuUpdateEvent updateEvent = new YiJieTestMenuUpdateEvent();
		updateEvent.setTag(mModel);
		updateEvent.setSuccess(false);
		mEventHandler.post(updateEvent);
	}

	private void loadCahceXmlLyaout() {
		ArrayList<JHMenuItem> menuList = mModel.getCacheMenuInfo();
		// No event is posted when the cache is empty or cannot be parsed. The network download
		// that follows posts the result. getCacheMenuInfo also fills the model's list as a side
		// effect.
		if(!DataUtils.isListEmpty(menuList)){
			YiJieTestMenuUpdateEvent updateEvent = new YiJieTestMenuUpdateEvent();
			updateEvent.setTag(mModel);
			updateEvent.setSuccess(true);
			mEventHandler.post(updateEvent);
		}
	}

}
