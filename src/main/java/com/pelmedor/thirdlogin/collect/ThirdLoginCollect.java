/*
 * Builds and sends analytics records for third-party login clicks and bind outcomes. Both public
 * methods send the same three fixed codes to DataCollectManager and differ only in the description
 * string. getDescInfo builds that string from the shared collect-description prefix, then appends
 * bindstatus, logintype and operatetype fields, each led by "|".
 */
package com.pelmedor.thirdlogin.collect;

import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.collectdata.CollectDataRule;

public class ThirdLoginCollect {

	private final String BINDSTATUS_OK = "ok";
	private final String BINDSTATUS_CANCLE = "cancel";
	private final String BINDSTATUS_ERROR = "error";

	private final String LOGINTYPE_WX = "wx";
	private final String LOGINTYPE_WB = "wb";
	private final String LOGINTYPE_QQ = "qq";

	private final String OPERATETYPE_CLICK = "click";
	private final String OPERATETYPE_BIND = "bind";

	/**
	 * 点击时 收集数据
	 * 
	 * @param loginType
	 *            登录类型
	 */
	public void collectForClick(int loginType) {
		// Click records always pass operateType 1 and bindResult 1, so they always read
		// bindstatus:ok.
		DataCollectManager.collectData("0x0002", "0x0019", "0x0037", null,
				getDescInfo(loginType, 1, 1));
	}

	/**
	 * @param loginType
	 *            登录类型
	 * @param bindResult
	 *            1成功 2取消 其他失败
	 */
	public void collectForBind(int loginType, int bindResult) {
		DataCollectManager.collectData("0x0002", "0x0019", "0x0037", null,
				getDescInfo(loginType, 2, bindResult));
	}

	/***
	 * 获取描述
	 * 
	 * @param loginType
	 *            登录类型
	 * @param operateType
	 *            1点击 其他绑定
	 * @param bindResult
	 *            1成功 2取消 其他失败
	 * @return
	 */
	private String getDescInfo(int loginType, int operateType, int bindResult) {

		String lType;
		String bResult;

		// Any unlisted login type falls to LOGINTYPE_WB: loginType 3 gives qq, 4 gives wx, and 5
		// or 0 give wb.
		if(loginType == 3){
			lType = LOGINTYPE_QQ;
		}else if(loginType == 4){
			lType = LOGINTYPE_WX;
		}else{
			lType = LOGINTYPE_WB;
		}
		
		if(bindResult == 1){
			bResult = BINDSTATUS_OK;
		}else if(bindResult == 2){
			bResult = BINDSTATUS_CANCLE;
		}else{
			bResult = BINDSTATUS_ERROR;
		}

		StringBuffer descInfo = new StringBuffer();
		descInfo.append(CollectDataRule.getCollectDescInfo(AppSystem
				.getInstance().getContext()));
		descInfo.append("|bindstatus:").append(bResult);
		descInfo.append("|logintype:").append(lType);
		// Example: getDescInfo(4, 2, 2) ends with
		// "|bindstatus:cancel|logintype:wx|operatetype:bind".
		descInfo.append("|operatetype:").append(operateType == 1 ? OPERATETYPE_CLICK : OPERATETYPE_BIND);
		return descInfo.toString();
	}
}
