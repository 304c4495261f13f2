/*
 * A logged-in user gets the invite-friends web page in the app's web view, and anyone else is sent
 * to the login screen.
 */
package com.jh.qgp.yijie.share;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

public class YiJieShareToFriend {

    public void goToMyService(Context context) {
        boolean isLogin = ILoginService.getIntance().isUserLogin();
        String addr_my;
        if (isLogin) {
            addr_my = "GiftePackage/InvitingFriends?jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&needLogin=1&os=android";
            // The relative path is appended to the configured YJBAddress value as it is, so that
            // value must end where the path can follow directly.
            String url = AddressConfig.getInstance().getAddress("YJBAddress") + addr_my;

            // 使用反射，不直接写WebActivity的名字
            JHWebViewData jhWebViewData = new JHWebViewData(url,"邀请好友返利");
            // The web view is started through JHWebReflection, not by naming its activity class.
            JHWebReflection.startJHWebview(context, jhWebViewData);
        } else {
            LoginActivity.startLogin(context);
        }
    }
}
