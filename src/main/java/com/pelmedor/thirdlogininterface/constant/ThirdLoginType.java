package com.pelmedor.thirdlogininterface.constant;

/**
 * The third-party accounts one can log in with.
 */
public enum ThirdLoginType {
	tencentQQ, tencentWX, sinaWB
}
