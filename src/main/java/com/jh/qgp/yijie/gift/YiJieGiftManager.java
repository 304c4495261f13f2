/*
 * Drives the newcomer gift popup through a lazily created singleton that listens on the
 * EventControler bus once init registers it. An OnCreateEvent fetches gift info. A successful,
 * still-current reply has its image resolved by YiJieGifPicLoadManager, which posts a GiftEvent
 * back here. The dialog appears once a MainOnCreateEvent has arrived and the stored response is
 * valid, triggered by whichever of the two comes second. The dialog's button either opens login,
 * recording that in isGetGoLogin, or acts on the gift. A later formal login refetches, and if the
 * login came from that button, handles the new result.
 */
package com.jh.qgp.yijie.gift;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.yijie.util.HttpUtils;
import com.jh.startpageInterface.event.OnCreateEvent;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.PlacerTemplateInterface.event.MainOnCreateEvent;

public class YiJieGiftManager {
	private static YiJieGiftManager mInstance;

	/**
	 * Latest response taken from a GiftEvent. initGift clears it; the dialog, clickGetGift and
	 * isCanShowDialog read it.
	 */
	private YiJieGiftResDTO giftResDTO;

	/**
	 * Set when the dialog's button sends the user to login, so the next formal login knows to act
	 * on the gift. Reset on login or on cancel.
	 */
	private boolean isGetGoLogin = false;

	/**
	 * The most recent request. Fetch replies are compared against it, and its account decides
	 * whether a tap needs login.
	 */
	private YiJieGiftReqDTO lastGiftReqDTO;
	
	/**
	 * Set once the main screen's creation event arrives; the event-driven paths do not show the
	 * dialog before that.
	 */
	private boolean isHasOnCreateEvent = false;
	
	/**
	 * Runs after each GiftEvent. It shows the dialog only if the main screen already exists and
	 * the app context is an Activity, because a dialog needs an Activity window.
	 */
	private void NotifyShowDialogByNet() {
		if(isHasOnCreateEvent && isCanShowDialog()) {
			Context context = DataUtils.getAppSystemContext();
			if(context instanceof Activity) {
				createGiftDialogAndShow(context);
			}
		}
	}

	public void createGiftDialogAndShow(Context context ) {
		final YiJieNewComerGiftDialog dialog = new YiJieNewComerGiftDialog(context,giftResDTO);
		dialog.setOnClickCallBack(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				clickGetGift();
				dialog.dismiss();
			}
		});

		dialog.show();
	}


	protected void clickGetGift() {//点击领取查询用户是否登录
		// Login is judged from the account stored in the last request, not from the live login
		// state, so a request built while logged out leads to the login screen.
		if(!lastGiftReqDTO.isUserLogin()) { //如果用户未登录
			goToLoginActivity();
		}else {
			handleLoginUserGift(giftResDTO);
		}
	}

	/**
	 * A redirect URL takes priority; otherwise the server's message is shown as a short toast.
	 * Null data does nothing.
	 */
	public void handleLoginUserGift(YiJieGiftResDTO result) {
		YiJieGiftResDTO.YiJieGiftDTO dto = result.getData();
		if(dto != null) {
			if(dto.getRedirectUrl() != null) {
				goToGiftDetails(dto.getRedirectUrl());
			} else {
				BaseToastV.getInstance(
						DataUtils.getAppSystemContext()).showToastShort(dto.getMessage());
			}
		}
	}

	private void goToLoginActivity() {
		// The flag is set before login starts so the LoginCallback in init can tell that this
		// login came from the gift button.
		isGetGoLogin = true;
		LoginActivity.startLogin(DataUtils.getAppSystemContext());
	}

	private void goToGiftDetails(String url) {
		// Re-checks the live login state before opening the gift page in a web view, and sends the
		// user to login otherwise.
		if (ILoginService.getIntance().isUserLogin()) {
			JHWebReflection.startJHWebview(DataUtils.getAppSystemContext(),
					new JHWebViewData(url, "新人大礼包"));
		} else {
			LoginActivity.startLogin(DataUtils.getAppSystemContext());
		}
	}

	/**
	 * If the gift response arrived first, the dialog is shown here with the event's context;
	 * otherwise the next GiftEvent shows it.
	 */
	public void onEventMainThread(MainOnCreateEvent event){
		isHasOnCreateEvent = true;
		if(isCanShowDialog()) {
			createGiftDialogAndShow(event.getContext());
		}
	}
	
	public void onEventMainThread(OnCreateEvent event) {
		
		// Each creation event discards the old response and fetches a fresh one.
		initGift();
	}
	
	

	public void onEventMainThread(GiftEvent event){
		giftResDTO = event.getResult();
		NotifyShowDialogByNet();
	}

	private boolean isCanShowDialog() {
		if(giftResDTO != null && giftResDTO.getData() != null) {
		return 	giftResDTO.getData().isIsValid();
		}
		return false;
	}

	public static YiJieGiftManager getInstance(){
		if(mInstance == null)
			mInstance = new YiJieGiftManager();
		return mInstance;
	}

	/**
	 * Must run before any bus handler can fire, since this is where the instance and the login
	 * callback are registered.
	 */
	public void init() {
		EventControler.getDefault().register(this);
		LoginReceiver.registerCallBack(DataUtils.getAppSystemContext(),
				new LoginCallback() {
			private boolean isCancel = false;
			@Override
			public void logout(String userId) {

			}

			@Override
			public void loginCancel() {
				isGetGoLogin = false;
				isCancel = true;
			}

			@Override
			public void login(String userId, boolean isAnon) {
				// Anonymous logins are ignored. The flag is read and cleared before fetching, so a
				// later unrelated login does not act on the gift.
				if(!isAnon){// 使用正式登录成功
					boolean isShowDialog = isGetGoLogin ;
					isGetGoLogin = false;
					getLoginGiftInfoByNet(isShowDialog);
				}
			}
		});
	}

	private void initGift() {
		// Clearing first keeps isCanShowDialog false until the new reply's image has been
		// resolved.
		giftResDTO = null;
		getInitGiftInfoByNet();
	}

	private boolean isHasGetGiftByUserId(String currentUserId) {
		return false;
	}
	
	private String getDeviceId() {
		TelephonyManager TelephonyMgr = (TelephonyManager) DataUtils.getAppSystemContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A null IMEI becomes an empty string, so the device number is never built from a null.
		String szImei = TelephonyMgr.getDeviceId() == null ? "" : TelephonyMgr.getDeviceId();
		return szImei;
	}
	
	private String getMacAddress() {
		HardwareInfo info = new HardwareInfo(DataUtils.getAppSystemContext());
		String macAddress = info.getMacAddress();
		// A null or empty MAC address becomes an empty string.
		if(TextUtils.isEmpty(macAddress))
			return "";
		return macAddress;
	}
	
	/**
	 * Builds a request for the current user and device, records it as lastGiftReqDTO, and queues
	 * it. The account is sent only when logged in, which is what YiJieGiftReqDTO.isUserLogin later
	 * reads.
	 */
	private void getInitGiftInfoByNet() { // 初始化新人大礼包数据
		final YiJieGiftReqDTO dto = new YiJieGiftReqDTO();
		dto.setAppId(AppSystem.getInstance().getAppId());
		dto.setUserId(ContextDTO.getCurrentUserId());
		dto.setDeviceNo(getDeviceId() +"@"+ getMacAddress());
		if (ILoginService.getIntance().isUserLogin()) {// 用户已经登录
			dto.setUserAccount(ContextDTO.getUserName());
		}else {
			dto.setUserAccount(null);
		}
		lastGiftReqDTO = dto;
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<YiJieGiftReqDTO, YiJieGiftResDTO>(DataUtils
				.getAppSystemContext(), new IGetDataCallBack<YiJieGiftResDTO>() {

					@Override
					public void getDataSuccess(YiJieGiftResDTO result, String flag) {
						// The request class does not override equals, so this is an identity check
						// and any later fetch makes this reply stale. The reply is used only if it
						// is current, the server reports success and data is present; otherwise it
						// is dropped.
						if (dto.equals(lastGiftReqDTO)&& result.isIsSuccess() && result.getData() != null) {
							YiJieGifPicLoadManager.downloadYijieGiftPic(result);
						}
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						LogUtil.println(errmsg);
					}
				}, HttpUtils.getYiJieGiftURL(), "获取新人大礼包失败",
				YiJieGiftResDTO.class) {

			@Override
			public YiJieGiftReqDTO initReqDto() {
				return dto;
			}
		});
	}
	
	/**
	 * Builds the same request as the initial fetch, but after a formal login. It also replaces
	 * lastGiftReqDTO, so the reply of a still-pending initial fetch is discarded.
	 */
	private void getLoginGiftInfoByNet(final boolean isShowDialog) {
		showLoadddingDialog();
		final YiJieGiftReqDTO dto = new YiJieGiftReqDTO();
		dto.setAppId(AppSystem.getInstance().getAppId());
		dto.setUserId(ContextDTO.getCurrentUserId());
		dto.setDeviceNo(getDeviceId() + "@" +getMacAddress() );
		if (ILoginService.getIntance().isUserLogin()) {// 用户已经登录
			dto.setUserAccount(ContextDTO.getUserName());
		}else {
			dto.setUserAccount(null);
		}
		lastGiftReqDTO = dto;
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<YiJieGiftReqDTO, YiJieGiftResDTO>(DataUtils
				.getAppSystemContext(), new IGetDataCallBack<YiJieGiftResDTO>() {

					@Override
					public void getDataSuccess(YiJieGiftResDTO result, String flag) {
						// 领取礼包成功
						dismissLoaddingDialog();
						// The result is acted on only when the server succeeded and the login came
						// from the gift button. Otherwise it goes to the failure hook with the
						// server's message.
						if (result.isIsSuccess() && isShowDialog) {
							setGetGiftSuccess(result,dto.getUserId());
						}else {
							setGetGiftFailed(dto.getUserId(), result.getMessage());
						}
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						dismissLoaddingDialog();
						setGetGiftFailed(dto.getUserId(),errmsg);
						LogUtil.println(errmsg);
					}
				}, HttpUtils.getYiJieGiftURL(), "连接失败",
				YiJieGiftResDTO.class) {

			@Override
			public YiJieGiftReqDTO initReqDto() {
				return dto;
			}
		});
	}
	
	
	
	protected void dismissLoaddingDialog() {//隐藏正在加载的dialog
		
	}

	private void showLoadddingDialog() {//显示正在加载的dialog
		
	}

	protected void setGetGiftFailed(String userId,String message) {
		
	}

	protected void setGetGiftSuccess(final YiJieGiftResDTO result,String userid) {
		// Success reuses the normal gift handling: open the redirect, or toast the message.
		handleLoginUserGift(result);
	}

	private boolean isLastGetGiftFailedByUserId(String userId) {
		return false;
	}
	
}
