package com.mellavan.washcarlibary.manger;

/**
 * 外部调用需实现获取登录信息接口
 */
public interface IGetLoginInfoCallback {
	/**
	 * 获取登录用户ID
	 */
	String getLoginUserId();
	/**
	 * 获取手机号
	 */
	String getPhoneNumber();
}
