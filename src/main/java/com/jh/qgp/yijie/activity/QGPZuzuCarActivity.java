/*
 * Opens a car-rental web page with a signed query, but only for logged-in users whose account is a
 * mobile number; the activity finishes right after onCreate. getZuzuCarDTO splits the menu item
 * from the intent into a base URL plus the pnid and secret query values. handleUrl then signs
 * phone, pnid and user id with that secret through shaEncrypt and bytes2Hex, and builds the final
 * URL. Users who are not logged in go to login; a null item or empty URL opens nothing.
 */
package com.jh.qgp.yijie.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.yijie.YiJieUserIDManager;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

/**
 * 租租车的特殊处理
 */
public class QGPZuzuCarActivity extends BaseCollectActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerZuzuCar();
        finish();
    }

    private void handlerZuzuCar(){
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLogin(this);
        } else {
            String account=YiJieUserIDManager.getAccount();
            if (account!=null&&verifyTelNum(account)&&getIntent()!=null) {
                JHMenuItem item = (JHMenuItem) getIntent().getSerializableExtra("JHMenuItem");
                ZuzuCarDTO zuzuCar = getZuzuCarDTO(item);
                if (zuzuCar != null) {
                    String handledUrl = handleUrl(zuzuCar);
                    if (handledUrl != null) {
                        JHWebViewData jhWebViewData = new JHWebViewData();
                        jhWebViewData.setTitle("租租车");
                        jhWebViewData.setUrl(handledUrl);
                        JHWebReflection.startJHWebview(QGPZuzuCarActivity.this, jhWebViewData);
                    }
                }
            } else  {
                BaseToastV.getInstance(this).showToastShort("该功能只支持手机登录用户使用!");
            }
        }
    }

    private String handleUrl(ZuzuCarDTO zuzuCar) {
        // The signed string is the three parameters in this order, with the secret appended
        // straight after the userId value and no separator. A missing pnid or secret is joined in
        // as the text "null".
        String args = "phone=" + YiJieUserIDManager.getAccount()
                + "&pnid=" + zuzuCar.getPinId()
                + "&userId=" + ContextDTO.getCurrentUserId()
                + zuzuCar.getSecret();
        String carSign = shaEncrypt(args);
        // The final URL repeats the same three parameters and adds the hash as sign, but leaves
        // the secret out.
        String url = zuzuCar.getUrl() + "?phone=" + YiJieUserIDManager.getAccount()
                + "&pnid=" + zuzuCar.getPinId()
                + "&userId=" + ContextDTO.getCurrentUserId()
                + "&sign=" + carSign;
        return url;

    }

    /** 以String类型的参数作生成SHA-256的散列值。 */
    public static String shaEncrypt(String strSrc) {
        MessageDigest md = null;
        String strDes = null;
        // getBytes uses the platform default charset, so non-ASCII input hashes according to that
        // charset.
        byte[] bt = strSrc.getBytes();
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            // SHA-256 yields 32 bytes, so the result is 64 lowercase hex characters.
            strDes = bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return strDes;
    }
    /** 将byte数组转换为表示16进制值的字符串。 */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes 255 and gives
            // "ff" rather than a sign-extended value.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            // Single-digit values get a leading zero, so 10 gives "a" and becomes "0a", and every
            // byte takes exactly two characters.
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    private ZuzuCarDTO getZuzuCarDTO(JHMenuItem item){
        if (item != null && !TextUtils.isEmpty(item.getURL())) {
            ZuzuCarDTO zuzuCar = new ZuzuCarDTO();
            // Decoded once; the same string supplies both the base URL before the first "?" and
            // the query map.
            String url = URLDecoder.decode(item.getURL());
            zuzuCar.setUrl(url.split("[?]")[0]);
            Map<String, String> map=UrlResolution.URLRequest(url);
            Set<String> keys=map.keySet();
            // Only pnid and secret are copied; other parameters are ignored, and an absent key
            // leaves its field null.
            for (String key : keys) {
                if ("pnid".equals(key)) {
                    zuzuCar.setPinId(map.get("pnid"));
                } else if ("secret".equals(key)) {
                    zuzuCar.setSecret(map.get("secret"));
                }
            }
            return zuzuCar;
        }
        return null;
    }

    private boolean verifyTelNum(String account){
        String num="[1][34578]\\d{9}";
        return account.matches(num);
    }

    /**
     * Holds the values parsed from the menu URL for one handleUrl call.
     */
    public class ZuzuCarDTO {

        private String url;
        private String pinId;
        private String Secret;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPinId() {
            return pinId;
        }

        public void setPinId(String pinId) {
            this.pinId = pinId;
        }

        public String getSecret() {
            return Secret;
        }

        public void setSecret(String secret) {
            Secret = secret;
        }
    }
}
