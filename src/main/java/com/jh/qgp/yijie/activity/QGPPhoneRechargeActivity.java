/*
 * Opens a phone-recharge web page from a menu tap, but only for logged-in users whose account is a
 * mobile number; the activity finishes right after onCreate starts the work. Users who are not
 * logged in go to login. Valid users go to goToWebActivity at once if a YiJie user id is cached,
 * or after YiJieUserIDManager fetches one. goToWebActivity reads the item field, so onCreate must
 * set it before handlerPhoneRecharge runs.
 */
package com.jh.qgp.yijie.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.yijie.YiJieUserIDManager;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.net.URLDecoder;

/**
 *手机充值特殊处理
 */
public class QGPPhoneRechargeActivity extends BaseCollectActivity{

    private JHMenuItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because goToWebActivity may run later, from the fetch callback.
        item = (JHMenuItem) getIntent().getSerializableExtra("JHMenuItem");
        handlerPhoneRecharge();
        finish();
    }

    private void handlerPhoneRecharge(){
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLogin(this);
        } else {
            String account=YiJieUserIDManager.getAccount();
            if (account!=null&&verifyTelNum(account)&&getIntent()!=null) {
                if (!TextUtils.isEmpty(YiJieUserIDManager.getInstance().getYiJieUserId())) {
                    goToWebActivity();
                }else {
                    YiJieUserIDManager.getInstance().getYiJieUserInfo(new IGetDataCallBack<String>() {
                        @Override
                        public void getDataSuccess(String ret, String from) {
                            goToWebActivity();
                        }

                        @Override
                        public void getDataFailed(String errMsg, String from) {
                            // Uses the application context because this activity was finished
                            // right after the request started.
                            BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("链接错误,请稍后再试");
                        }
                    });
                }
            } else  {
                BaseToastV.getInstance(this).showToastShort("该功能只支持手机登录用户使用!");
            }
        }
    }

    private void goToWebActivity(){
        String url = getReChargeUrl(item);
        if (url != null) {
            JHWebViewData jhWebViewData = new JHWebViewData();
            jhWebViewData.setTitle("手机充值");
            // The parameters are added to the base URL with its own query removed, so any
            // parameters in the menu URL are dropped.
            jhWebViewData.setUrl(url + "?account=" + YiJieUserIDManager.getAccount()+ "&userid=" + YiJieUserIDManager.getInstance().getYiJieUserId()+"&hidjhnavigation=1");
            JHWebReflection.startJHWebview(QGPPhoneRechargeActivity.this, jhWebViewData);
        }
    }

    private String getReChargeUrl(JHMenuItem item) {
        // Decodes the menu URL and keeps the part before the first "?", so "page?a=1" gives
        // "page". A null item or empty URL gives null, and nothing opens.
        return (item != null && !TextUtils.isEmpty(item.getURL())) ? URLDecoder.decode(item.getURL()).split("[?]")[0]:null;
    }
    
    private boolean verifyTelNum(String account){
        // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more; matches requires the
        // whole string to fit.
        String num="[1][34578]\\d{9}";
        return account.matches(num);
    }
}
