/*
 * Start-up hook and login listener for the YiJie features. initApp registers YiJieReceiverManager
 * for events, starts a background request for the coin giveaway config, subscribes this object to
 * login callbacks and initialises YiJieGiftManager. The config response puts the enable flag and
 * the coin count into YiJieReceiverManager and asks it to show the gift dialog, which happens only
 * after the main screen has been created. On a non-anonymous login, the original user id from the
 * login payload goes to YiJieUserIDManager. A registration follow-up is also sent when no saved
 * entry exists for the current user.
 */
package com.jh.qgp.yijie;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.yijie.dto.YiJieBiInfoDTO;
import com.jh.qgp.yijie.dto.YiJieConfigReqDTO;
import com.jh.qgp.yijie.dto.YiJieConfigResDTO;
import com.jh.qgp.yijie.gift.YiJieGiftManager;
import com.jh.qgp.yijie.impl.AfterRegisterSendImpl;
import com.jh.qgp.yijie.util.HttpUtils;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

public class QGPGoodsYiJieAPP implements AppInit, LoginCallback {

	@Override
	public void initApp(Application application, String config) {
		registerEventControler();
		LoginReceiver.registerCallBack(DataUtils.getAppSystemContext(), this);
		YiJieGiftManager.getInstance().init();
	}

	private void registerEventControler() {
		EventControler.getDefault().register(
				YiJieReceiverManager.getInstance());

		// 易捷币登录送开关
		getIsShowDialogByNet();
	}

	private void getIsShowDialogByNet() {
		// The request body carries only the app id, built in initReqDto; the URL comes from
		// HttpUtils.
		JHTaskExecutor.getInstance().addTask(
				new BaseNetTask<YiJieConfigReqDTO, YiJieConfigResDTO>(DataUtils
						.getAppSystemContext(),
						new IGetDataCallBack<YiJieConfigResDTO>() {

							@Override
							public void getDataSuccess(YiJieConfigResDTO result,
									String flag) {
								// Only a successful result with data updates the manager.
								// Otherwise the flag and count keep their previous values (false
								// and 0 at start), and the outcome is only logged.
								if (result.isIsSuccess()
										&& result.getData() != null) {
									YiJieBiInfoDTO dto = result.getData();

									YiJieReceiverManager.getInstance()
											.setIsCanShowDialog(dto.isEnabled());
									YiJieReceiverManager.getInstance()
											.setYiJieBiCount(dto.getCount());
									// This call must come after both setters, because the dialog
									// check reads the flag and the count just stored.
									YiJieReceiverManager.getInstance()
											.NotifyShowDialogByNet();
								} else {
									LogUtil.println(result.isIsSuccess()
											+ " "
											+ (result.getData() == null ? "未知"
													: result.getData()
															.getCount()
															+ "_"
															+ result.getData()
																	.isEnabled()));
								}
							}

							@Override
							public void getDataFailed(String errmsg, String flag) {
								LogUtil.println(errmsg);
							}
						}, HttpUtils.getYiJieBiConfigURL(), "获取易捷币信息失败",
						YiJieConfigResDTO.class) {
					@Override
					public YiJieConfigReqDTO initReqDto() {
						YiJieConfigReqDTO dto = new YiJieConfigReqDTO();
						dto.setAppId(AppSystem.getInstance().getAppId());
						return dto;
					}

				});

	}

	@Override
	public void logout(String userId) {

	}

	@Override
	public void login(String userId, boolean isAnonymous) {
		if (!isAnonymous) {
			// 记录用户Id和原始Id
			
				try
				{
				// The raw login payload is parsed to read the original user id; if the parse
				// returns null, both steps below are skipped.
				String info = ContextDTO.getOriginString();
				ContextDTO.ReturnInfo returnInfo = GsonUtil.parseMessage(info,
						ContextDTO.ReturnInfo.class);
				if (returnInfo != null)
				{
					YiJieUserIDManager.getInstance().setUserId(
							ContextDTO.getCurrentUserId(),
							returnInfo.getOriginalUserId());
				}
				// An empty original id also skips the follow-up. With an id present,
				// registerSuccess runs only when the "yijibiuserid" preferences hold no value
				// under the current user id.
				if (returnInfo != null
						&& !TextUtils.isEmpty(returnInfo.getOriginalUserId()))
				{

					SharedPreferences userSharedPreference = DataUtils
							.getAppSystemContext().getSharedPreferences(
									"yijibiuserid", 0);
					String curUserId = ContextDTO.getCurrentUserId();
					String yijiUserId = userSharedPreference.getString(curUserId,
							null);

					if (TextUtils.isEmpty(yijiUserId))
					{
						new AfterRegisterSendImpl().registerSuccess(curUserId);
					}

				}
				}catch (Exception e) {
			}
		}
	}

	@Override
	public void loginCancel() {

	}

}
