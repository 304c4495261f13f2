/*
 * Runs one request off the caller's thread. The constructor stores a payload string, a server-type
 * code and a listener, and run() uses the code to choose the URL, the HTTP method and how the
 * payload is used. Service calls POST the payload as JSON to one shared endpoint. Version lookups
 * GET a fixed text file, ignoring the payload, and join the body lines with '|'. List and image
 * lookups treat the payload itself as the URL to GET. Results reach the listener from inside
 * HttpClientConnect on this thread, and codes without a case send nothing and get no callback.
 */
package com.mellavan.washcarlibary.http;

import android.app.Application;

/**
 * Each instance serves one request. Call start(), not run(), or the blocking request runs on the
 * calling thread.
 */
public class MessageHttpSendThread extends Thread {

	/**
	 * Holds JSON for the POST codes and a full URL for the list and image GET codes; server_type
	 * decides which.
	 */
	private String json_request_or_url;
	private MessageHttpListener messageListener;
	private int server_type;
	private Application application;
	private boolean isNeedProgress;
	/**
	 * Only stores its arguments; nothing is sent until the thread runs.
	 */
	public MessageHttpSendThread(String _json_request_or_url, int _server_type, MessageHttpListener _messageListener, Application _application, boolean _isNeedProgress){
		messageListener = _messageListener;
		json_request_or_url = _json_request_or_url;
		server_type = _server_type;
		application = _application;
		isNeedProgress = _isNeedProgress;
	}
	
	@Override
	public void run() {
		// The three POST groups below call the same endpoint with the same arguments. server_type
		// is not added to the request, so the JSON body alone must identify the call.
		switch (server_type) {
		case MessageHttpListener.API_TYPE_LOGIN:
		case MessageHttpListener.API_TYPE_GIFT_USER_POINT:// 获取用户积分
		case MessageHttpListener.MOB_USER_INTEGRAL_REBATES_CODE://// 中油能源-会员积分返利规则页面
		case MessageHttpListener.MOB_USER_INTEGRAL_DETAIL_CODE://// 中油能源-会员详细积分历史订单接口
		case MessageHttpListener.API_TYPE_GIF_DELETE_SHIPPING_ADDRESS://删除收货地址
		case MessageHttpListener.API_SAVE_SHOPPING_ADDRESS_FORM://保存收货地址
		case MessageHttpListener.API_TYPE_GIF_SHIPPING_LIST://收货地址列表
		case MessageHttpListener.API_TYPE_GETYPOINTEXCHANGE_LIST://每月积分兑换
		case MessageHttpListener.API_TYPE_THREE_MONTH_GETYPOINTEXCHANGE_LIST:// 三个月积分兑换
		case MessageHttpListener.MOB_REQUEST_MEM_EXPENSE_HISTORY://  会员消费历史查询
		case MessageHttpListener.MOB_REQUEST_MEM_INFO//会员信息查询
			:
		case MessageHttpListener.API_TYPE_GET_REGISTERED_CODE_BY_MOBILE:// 手机号获取注册验证码
		case MessageHttpListener.API_TYPE_REGISTERED:// 注册接口
		case MessageHttpListener.API_TYPE_VERIFY_MOBILE_CODE:// 验证安全
		case MessageHttpListener.MOB_UPDATE_PASSWORD_CODE:// 修改密码
		case MessageHttpListener.MOB_USER_ORDER_HISTORY_CODE:// 用户订单历史记录接口
		case MessageHttpListener.API_TYPE_COMMIT_COMMENT:// 发表点评
		case MessageHttpListener.API_TYPE_FIND_COMMENT_4:// 点点评点
	
		case MessageHttpListener.MOB_REQUEST_OIL_RECHARGE:// 加油充值接口
		case MessageHttpListener.MOB_REQUEST_FIND_NEW_LIGHT://葵花灯查询接口
		case MessageHttpListener.EVIP_CODE:// E卡接口
		case MessageHttpListener.MOB_MEMBER_EDIT_CODE:// 绑卡、改绑
		case MessageHttpListener.MOB_REQUEST_BIND_OIL_CARD:// 绑定油卡
		case MessageHttpListener.MOB_REQUEST_FIND_OIL_CARD:// 查询油卡
		case MessageHttpListener.API_TYPE_FORGET_PASSWORD://忘记密码接口
		case MessageHttpListener.POST_ADD_OR_EDIT_USERCAR://添加车、修改车接口
		case MessageHttpListener.POST_DELETE_USERCAR://删除车接口
		case MessageHttpListener.POST_FIND_USERCAR://查找用户下所有车接口
			// 中油能源数据接口
			HttpClientConnect
					.SendHttpPRequest(
							"http://wma.washcar.example/wma/http/HTTPService.action",
							HttpClientConnect.POST, json_request_or_url, application,
							messageListener, server_type);
			 break;
		// Laundry and gas station range queries also go to the shared endpoint by POST.
		case MessageHttpListener.MOB_REQUEST_LAUNDRY_DISTINCT_STATION:// 根据范围选择洗车站（新）
		case MessageHttpListener.MOB_REQUEST_GAS_DISTINCT_STATION:// 根据范围选择加油站
			// 洗车站和加油站共用一个接口
			HttpClientConnect
					.SendHttpPRequest(
							"http://wma.washcar.example/wma/http/HTTPService.action",
							HttpClientConnect.POST, json_request_or_url, application,
							messageListener, server_type);
			break;
			//点评接口
		case MessageHttpListener.API_TYPE_FIND_COMMENT_1:// 点评列表
		case MessageHttpListener.API_TYPE_FIND_COMMENT_2:// 点评-点评地区列表
		case MessageHttpListener.API_TYPE_FIND_COMMENT_3:// 点评-点评搜索列表
		case MessageHttpListener.API_TYPE_POST_COMMENT_1:// 验证用户enable_options
		case MessageHttpListener.API_TYPE_POST_COMMENT_2:// 验证用户手机号码
		case MessageHttpListener.API_TYPE_READY_COMMET_COUNT://点评次数
			HttpClientConnect
					.SendHttpPRequest(
							"http://wma.washcar.example/wma/http/HTTPService.action",
							HttpClientConnect.POST, json_request_or_url, application,
							messageListener, server_type);
			break;
			
		// Version files are plain text at a fixed address built from a name prefix and ids. They
		// are fetched with flagConvertEnter true, so a two-line file "v1\nv2" reaches the listener
		// as "v1|v2|".
		case MessageHttpListener.API_TYPE_BANNER_VERSION:// 首页轮播图版本号
			HttpClientConnect
					.SendHttpPRequest(
							"http://statics.washcar.example/mobile/mobile/"
									+ "mss_advertimage_01_version_" + "APP_ID_PLACEHOLDER"
									+ ".txt",
							HttpClientConnect.GET, json_request_or_url, application,
							messageListener, server_type, true);
			break;
		case MessageHttpListener.GET_WELCOME_VERSION://欢迎页面图片URL获取
			
			HttpClientConnect
					.SendHttpPRequest(
							"http://statics.washcar.example/mobile/mobile/"
									+ "mss_appLogo_data_version_" + "APP_ID_PLACEHOLDER"
									+ ".txt",
							HttpClientConnect.GET, json_request_or_url, application,
							messageListener, server_type, true);
			break;
		// For these codes the payload is the URL to fetch, and the body is passed on with newline
		// separators.
		case MessageHttpListener.GET_WELCOME_IMAGE://加载欢迎页面数据
		case MessageHttpListener.API_TYPE_BANNER_IMAGELIST:// 首页轮播图图片
			HttpClientConnect.SendHttpPRequest(json_request_or_url,
					HttpClientConnect.GET, null, application, messageListener,
					server_type);
			break;
		// The gas and laundry station version files share a name prefix and differ only in the
		// segment after the app id.
		case MessageHttpListener.API_TYPE_GAS_STATION_VERSION:// 加油站版本号
			HttpClientConnect
					.SendHttpPRequest("http://statics.washcar.example/mobile/mobile/"
							+ "mss_stninfo_version_" + "APP_ID_PLACEHOLDER"
							+ "_" + "00000002" + ".txt",
							HttpClientConnect.GET, json_request_or_url, application,
							messageListener, server_type, true);
			break;
		case MessageHttpListener.API_TYPE_GAS_STATION_LIST:// 加油站图片列表
			HttpClientConnect.SendHttpPRequest(json_request_or_url,
					HttpClientConnect.GET, null, application, messageListener,
					server_type);
			break;
		case MessageHttpListener.API_TYPE_LAUNDRY_STATION_VERSION:// 洗车站版本号
			HttpClientConnect
					.SendHttpPRequest(
							"http://statics.washcar.example/mobile/mobile/"
									+ "mss_stninfo_version_" + "APP_ID_PLACEHOLDER"
									+ "_" + "00000005" + ".txt",
							HttpClientConnect.GET, json_request_or_url, application,
							messageListener, server_type, true);
			break;
		case MessageHttpListener.API_TYPE_LAUNDRY_STATION:// 洗车站图片列表
			HttpClientConnect.SendHttpPRequest(json_request_or_url,
					HttpClientConnect.GET, null, application, messageListener,
					server_type);
			break;
		case MessageHttpListener.API_TYPE_OILPRICE_VERSION:// 油价版本号
			HttpClientConnect
			.SendHttpPRequest("http://statics.washcar.example/mobile/mobile/"
					+ "mss_oilprice_version_" + "APP_ID_PLACEHOLDER"
					+ ".txt",
					HttpClientConnect.GET, json_request_or_url, application,
					messageListener, server_type, true);

			break;
		case MessageHttpListener.API_TYPE_OILPRICE_JSON:// 油价列表json
			HttpClientConnect.SendHttpPRequest(json_request_or_url,
					HttpClientConnect.GET, null, application, messageListener,
					server_type);
			break;
			
		// This code matches a case but sends nothing, so no callback comes for it.
		case MessageHttpListener.API_TYPE_PRESENTS_CATEGORYS_VERSION:// 积分礼品类版本号
			break;
		case MessageHttpListener.API_TYPE_GIFT_RECOMMOND_VERSION:// 积分商品版本号
			HttpClientConnect
					.SendHttpPRequest("http://www.washcar.example/html/mobile/"
							+ "mss_mall_data_version.txt", HttpClientConnect.GET,
							json_request_or_url, application, messageListener,
							server_type, true);
			break;
		case MessageHttpListener.API_TYPE_GIFT_RECOMMOND_LIST:// 积分商品列表
			HttpClientConnect.SendHttpPRequest(json_request_or_url,
					HttpClientConnect.GET, null, application, messageListener,
					server_type);
			break;

		// Unknown codes also send nothing and produce no callback.
		default:
			break;
		}

		super.run();
	}

	/**
	 * These accessors read and replace fields that run() uses. The fields are not volatile, so a
	 * change made after start() may not be seen by the running thread; set them before starting.
	 */
	public String getJson_request_or_url() {
		return json_request_or_url;
	}

	public void setJson_request_or_url(String json_request_or_url) {
		this.json_request_or_url = json_request_or_url;
	}

	public MessageHttpListener getMessageListener() {
		return messageListener;
	}

	public void setMessageListener(MessageHttpListener messageListener) {
		this.messageListener = messageListener;
	}
	
	public int getServer_type() {
		return server_type;
	}

	public void setServer_type(int server_type) {
		this.server_type = server_type;
	}

	public boolean isNeedProgress() {
		return isNeedProgress;
	}

	public void setNeedProgress(boolean isNeedProgress) {
		this.isNeedProgress = isNeedProgress;
	}

}
