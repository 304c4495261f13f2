package com.jh.collect.manager;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;

/**
 * Sends a usage record (its codes and a "key:value|key:value" description) to the collect server,
 * in the background; nothing waits for the answer.
 */
public class DataCollectManager {

	static class CollectDTO {
		String Type;
		String Page;
		String Operate;
		String Content;
		String Desc;
	}

	public static void collectData(String type, String page, String operate, String content, String desc) {
		final CollectDTO dto = new CollectDTO();
		dto.Type = type;
		dto.Page = page;
		dto.Operate = operate;
		dto.Content = content;
		dto.Desc = desc;
		String url = AddressConfig.getInstance().getAddress("CollectAddress") + "CollectData";
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<CollectDTO, Object>(AppSystem.getInstance().getContext(),
				null, url, null, Object.class) {
			@Override
			public CollectDTO initReqDto() {
				return dto;
			}
		});
	}
}
