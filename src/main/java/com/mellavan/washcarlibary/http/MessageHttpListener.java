/*
 * Defines the single callback through which request results come back. It also holds the integer
 * server-type codes that tag each request, and a few action name strings. A caller picks a code
 * and hands it to the sender thread, then gets the same code back in httpMessageHandle, so one
 * listener can serve many requests and branch on the code. The int codes are all distinct, which
 * the sender's switch needs, since Java rejects duplicate case labels. The codes are not
 * contiguous, and one group sits at 500 to 505.
 */
package com.mellavan.washcarlibary.http;

public interface MessageHttpListener {
	/**
	 * 成功注销广播
	 */
	public static final String LOGOUT_SUCCESS_ACTION="com.mellavan.logout.success.action";
	/**
	 * Server-type codes. MessageHttpSendThread maps each one it handles to a URL and an HTTP
	 * method, then passes it through unchanged to the callback.
	 */
	public static final int API_TYPE_LOGIN = 1;// 登录
	public static final int API_TYPE_REGISTER = 2;// 注册
	public static final int API_TYPE_BANNER_VERSION = 3;// 首页轮播图版本号
	public static final int API_TYPE_BANNER_IMAGELIST = 4;// 首页轮播图图片
	public static final int API_TYPE_GAS_STATION_VERSION = 5;// 加油站版本号
	public static final int API_TYPE_GAS_STATION_LIST = 6;// 加油站图片列表
	public static final int API_TYPE_PRESENTS_CATEGORYS_VERSION = 7;// 积分礼品类版本号
	public static final int API_TYPE_PRESENTS_CATEGORYS_LIST = 8;// 积分礼品类列表
	public static final int API_TYPE_GIFT_RECOMMOND_VERSION = 9;// 积分商品版本号
	public static final int API_TYPE_GIFT_RECOMMOND_LIST = 10;// 积分商品列表
	public static final int MOB_USER_ORDER_HISTORY_CODE = 500;// 中油能源-用户订单历史记录接口
	public static final int API_TYPE_GIFT_USER_POINT = 11;// 获取用户积分
	public static final int MOB_UPDATE_PASSWORD_CODE = 501;// 中油能源-修改密码
	public static final int MOB_USER_INTEGRAL_REBATES_CODE = 12;// 中油能源-会员积分返利规则页面
	public static final int MOB_USER_INTEGRAL_DETAIL_CODE = 13;// 中油能源-会员详细积分历史订单接口
	public static final int API_TYPE_GIF_DELETE_SHIPPING_ADDRESS = 14;// 删除收货地址
	/**
	 * 加油充值接口
	 */
	public static final int MOB_REQUEST_OIL_RECHARGE = 502;//加油充值接口
	public static final int MOB_REQUEST_FIND_NEW_LIGHT = 504;//葵花灯查询接口
	public static final int MOB_MEMBER_EDIT_CODE = 505;//绑卡、改绑
	public static final int API_SAVE_SHOPPING_ADDRESS_FORM = 15;// 保存收货地址
	/**
	 * 广播提示用户确认提交收货地址
	 */
	public static final String API_TYPE_SUBMIT_SHIPPING_SUCESS_ACTION="com.skysoft.bjxm.shipping.reflush.aciton";
	/**
	 * These action name strings, unlike the int codes, are not read by the request switch.
	 */
	public static final String API_TYPE_LOGIN_SUCESS_ACTION="com.skysoft.login.sucess.aciton";
	public static final String API_TYPE_AUTO_LOGIN_ACTION="com.skysoft.auto.login.aciton";
	public static final int API_TYPE_GIF_SHIPPING_LIST = 16;// 收货地址列表
	public static final int MOB_REQUEST_GAS_DISTINCT_STATION = 17;// 根据范围选择加油站
	public static final int API_TYPE_GETYPOINTEXCHANGE_LIST = 18;// 每月积分兑换
	public static final int API_TYPE_THREE_MONTH_GETYPOINTEXCHANGE_LIST = 19;// 三个月积分兑换
	public static final int MOB_REQUEST_MEM_EXPENSE_HISTORY = 20;// 会员消费历史查询

	public static final int MOB_REQUEST_MEM_INFO = 21;// 会员信息查询
	public static final int API_TYPE_GET_REGISTERED_CODE_BY_MOBILE = 22;// 手机号获取注册验证码
	public static final int API_TYPE_REGISTERED = 23;// 注册接口

	public static final int API_TYPE_FIND_COMMENT_1 = 24;// 点评-点评列表
	public static final int API_TYPE_FIND_COMMENT_2 = 25;// 点评列表-地区列表
	public static final int API_TYPE_FIND_COMMENT_3 = 26;// 点评列表-搜索结果
	public static final int API_TYPE_FIND_COMMENT_4 = 27;// 点点评点
	public static final int API_TYPE_POST_COMMENT_1 = 28;// 验证用户enable_options
	public static final int API_TYPE_POST_COMMENT_2 = 29;// 验证用户手机号码
	public static final int API_TYPE_VERIFY_MOBILE_CODE = 30;// 验证安全
	public static final int API_TYPE_LAUNDRY_STATION_VERSION = 33;// 洗车站版本号
	public static final int API_TYPE_LAUNDRY_STATION = 34;// 洗车站列表
	public static final int API_TYPE_OILPRICE_VERSION = 35;// 油价版本号
	public static final int API_TYPE_READY_COMMET_COUNT = 36;// 点评次数
	public static final int API_TYPE_OILPRICE_JSON = 39;// 油价列表，json

	public static final int MOB_REQUEST_BIND_OIL_CARD = 37;// 绑定油卡
	public static final int MOB_REQUEST_FIND_OIL_CARD = 38;// 查询油卡
	public static final int API_TYPE_FORGET_PASSWORD=56;//忘记密码接口
	public static final int GET_WELCOME_VERSION=41;//欢迎页面图片URL获取
	public static final int GET_WELCOME_IMAGE=42;//开始页面图片获取	

	public static final int POST_ADD_OR_EDIT_USERCAR=43;//添加或者更新车
	public static final int POST_DELETE_USERCAR=44;//删除车
	public static final int POST_FIND_USERCAR=45;//查找用户下所有车
	
	public static final int EVIP_CODE=503;//E卡接口
	
	
	
	public static final int MOB_REQUEST_LAUNDRY_DISTINCT_STATION = 40;// 根据范围选择洗车站（新）
	
	/**
	 * Any new code must avoid every existing value if it is to be added to the sender's switch,
	 * which rejects duplicate labels.
	 */
	public static final int API_TYPE_COMMIT_COMMENT = 90;// 发表点评
	/**
	 * When sent through MessageHttpSendThread, this runs on that worker thread, so any UI work
	 * must be handed to the main thread by the implementation. isSuccess true comes with a
	 * response body (possibly from a followed 301) or with one of the texts "302", "430" or "502".
	 * isSuccess false always comes with null.
	 */
	void httpMessageHandle(int serverType, boolean isSuccess, String result);

}
