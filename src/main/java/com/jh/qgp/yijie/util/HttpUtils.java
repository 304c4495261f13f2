/*
 * Builds request endpoint addresses by appending fixed paths to the base addresses that
 * AddressConfig returns for the "YJBAddress" and "CBCAddress" keys. Bases are joined as-is, so any
 * trailing separator must already be in the configured value, and each call reads the
 * configuration again.
 */
package com.jh.qgp.yijie.util;

import com.jh.common.app.application.AddressConfig;

public class HttpUtils {
	public static String getUrlBaseYIB (){
		return AddressConfig.getInstance().getAddress("YJBAddress");
	}
	
	/**
	 * 获取易捷币配置地址
	 * @return
	 */
	public static String getYiJieBiConfigURL(){
		return getUrlBaseYIB ()+"Mobile/GetRegisterPresentYJB";	
	}
	
	/**
	 * 提交送易捷币请求
	 * @return
	 */
	public static String submitYiJieBiURL(){
		return getUrlBaseYIB ()+"Mobile/RegisterGiveYJB";	
	}
	
	/**
	 * 获取易捷用户
	 * @return
	 */
	public static String getYiJieUserIdURL(){
		return AddressConfig.getInstance().getAddress("CBCAddress")+"Pelmedor.AMP.CBC.SV.UserManagerSV.svc/GetUserAccountYJ";			
	}

	/**
	 * 获取易捷币
	 * @return
	 */
	public static String getYiJieGiftURL(){
		return getUrlBaseYIB()+"Pelmedor.AMP.YJB.SV.UserGiftRecordSV.svc/CreateUserGiftRecord";
	}

}
