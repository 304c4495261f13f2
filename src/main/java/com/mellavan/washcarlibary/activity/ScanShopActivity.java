/*
 * Hosts a web-based scan-to-buy flow in a WebView, turning some page navigations into native
 * actions and passing device location into the page. At creation it checks location, phone-state,
 * camera and storage permissions and starts Baidu location if GPS is on. It then loads the member
 * page with the phone number from the WashCarManager login callback and the password passed in the
 * intent. shouldOverrideUrlLoading intercepts three URL patterns: weixin links go to the system,
 * QR-scan requests become a UrlParamBean sent to CodeStyleActivity for a result, and location
 * requests get the stored coordinates through a JavaScript call. onActivityResult then loads the
 * shop cart for that same bean, and the isBackFirst flag makes the next back press rewind the
 * whole history instead of one page.
 */
package com.mellavan.washcarlibary.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.app.BaseActivity;
import com.mellavan.washcarlibary.bean.UrlParamBean;
import com.mellavan.washcarlibary.manger.IGetLoginInfoCallback;
import com.mellavan.washcarlibary.manger.WashCarManager;
import com.mellavan.washcarlibary.zxing.activity.ZXingLibrary;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("Override")
public class ScanShopActivity extends BaseActivity implements BDLocationListener, View.OnClickListener {

    public WebView webview;
    private ImageView iv_title_back;
    private TextView tv_title;
    private LinearLayout llo_back;
    public AlertDialog.Builder alertDialog;
    /**
     * Set when a scan URL is intercepted and read again in onActivityResult, so it must be filled
     * before the scanner returns.
     */
    private UrlParamBean urlParamBean;
    private TextView tv_close;
    //百度地图
    public LocationClientOption option;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts to this
     * value.
     */
    private static final int BAIDU_READ_PHONE_STATE = 2;//定位权限请求
    private LocationClient locationClient;

    /**
     * Both coordinates stay 0.0 until the first fix arrives, so a location request answered
     * earlier sends "0.0,0.0".
     */
    public double latitude;
    public double longitude;
    private String phoneNumber, userPwd;
    /**
     * Request code for CodeStyleActivity, matched in onActivityResult.
     */
    public int REQUEST_CODE = 111;
    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;
    private LocationManager lm;

    public JSONObject data;

    public String result;
    /**
     * When true, the next back action unwinds the WebView history to its first entry instead of
     * stepping back once.
     */
    private boolean isBackFirst = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_shop);
        userPwd = getIntent().getStringExtra("userpd");
        checkPermissionsAndLocate();
        ZXingLibrary.initDisplayOpinion(this);
        initView();
    }

    private void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        tv_close = findViewById(R.id.tv_close);
        llo_back = findViewById(R.id.llo_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("扫码购");
        iv_title_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        llo_back.setOnClickListener(this);
        webview = findViewById(R.id.webview);
        WebSettings ws = webview.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        // Loaded before the WebViewClient is set; the member page load further down replaces it
        // when a phone number is found.
        webview.loadUrl("http://wxpay.wxutil.com/mch/pay/h5.v2.php");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ScanShopActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (url.contains("smgScanQRCode")) {
                    // For example "...?userId=5&shopid=9" gives {userId=5, shopid=9}, which
                    // becomes {"userId":"5","shopid":"9"} and is mapped by Gson onto UrlParamBean
                    // fields; every value arrives as a string.
                    HashMap<String, String> param = getUrlParams(url);
                    //利用JSONObject把HashMap转换成json再用GSON解析出来
                    JSONObject jsonObj = new JSONObject(param);
                    Gson gson = new Gson();
                    urlParamBean = gson.fromJson(jsonObj.toString(), UrlParamBean.class);
                    Intent intent = new Intent(ScanShopActivity.this, CodeStyleActivity.class);
                    intent.putExtra("urlParamBean", urlParamBean);
                    startActivityForResult(intent, REQUEST_CODE);

                    return true;
                } else if (url.contains("smgLocation")) {
                    // Answers the page with the latest stored coordinates as one "lat,lng" string.
                    webview.loadUrl("javascript:passBackLocation('" + latitude + "," + longitude + "')");
                    return true;
                }
                // URLs that are not intercepted but carry backTag=Home arm the full-history back
                // behaviour; returning false still lets the WebView load them.
                if (url.contains("backTag=Home")) {
                    isBackFirst = true;
                }
                return false;
            }
        });

        // A phone number is required for the member page; with no callback or an empty number the
        // activity shows a toast and finishes.
        IGetLoginInfoCallback getLoginInfoCallback = WashCarManager.getInstance().getLoginInfoCallback();
        if (getLoginInfoCallback != null) {
            phoneNumber = getLoginInfoCallback.getPhoneNumber();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                webview.loadUrl("https://scan.example/scancode-web-member/index?phoneNumber=" + phoneNumber + "&userPwd=" + userPwd);
            } else {
                Toast.makeText(this, "没有获取到手机号码", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, "没有获取到手机号码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Splits the part after the first "?" on "&" and each pair on "=". With no "?" the index is
     * -1, so the whole URL is treated as the query. "a=b=c" stores a -> b, a key with no "=" maps
     * to "", a repeated key keeps its last value, and values are not URL-decoded.
     */
    public HashMap<String, String> getUrlParams(String url) {
        int queryStart = url.indexOf("?");
        String[] splits = url.substring(queryStart + 1).split("&");
        HashMap<String, String> param = new HashMap<>();
        for (String kv : splits) {
            String[] kaArr = kv.split("=");
            if (kaArr.length == 1) {
                //没有值
                param.put(kaArr[0], "");
            } else {
                param.put(kaArr[0], kaArr[1]);
            }
        }
        return param;
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Any location type other than TypeServerError counts as a usable fix.
        if (bdLocation.getLocType() != BDLocation.TypeServerError) {
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            // webview.post runs the JavaScript call on the view's UI thread, whatever thread
            // delivered the location.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl("javascript:passBackLocation('" + latitude + "," + longitude + "')");
                }
            });
        } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ScanShopActivity.this, "定位失败", Toast.LENGTH_LONG).show();
                    Log.d("location", "定位失败");
                }
            });
        }
    }


    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llo_back) {
            onBack();
        } else if (id == R.id.tv_close) {
            finish();
        }
    }

    /**
     * In the armed case goBack is called once per step down to index 0. For example, at current
     * index 3 it is called three times, and then the flag is cleared. Otherwise it steps back
     * once, or finishes the activity when there is no history.
     */
    public void onBack() {
        if (isBackFirst) {
            WebBackForwardList webBackForwardList = webview.copyBackForwardList();
            for (int i = 0; i < webBackForwardList.getCurrentIndex(); i++) {
                webview.goBack();
            }
            isBackFirst = false;
        } else {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so any result from the scanner, whatever its
        // resultCode, loads the cart built from the bean captured when the scan was requested.
        if (requestCode == REQUEST_CODE) {
            String url = "https://scan.example/scancode-web-member/shopcart?userId=" + urlParamBean.getUserId() + "&tenantId=" + urlParamBean.getTenantId() + "&stncode=" + urlParamBean.getStncode() + "&shopid=" + urlParamBean.getShopid() + "&backTag=Home";
            Log.e("bugtest", "onActivityResult: " + url);
            // Armed so that backing out of the cart returns to the first page rather than to the
            // scanner entry.
            isBackFirst = true;
            webview.loadUrl(url);
        }
    }

    /**
     * 检查GPS是否开启，未开启则跳转到定位设置页
     */
    private void startLocation() {
        // If GPS is off, location is not started here; the user is only sent to the location
        // settings screen.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean okLocation = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (okLocation) {
            location();
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    private void location() {
        // The first call builds the client, applies the options, registers this activity as
        // listener and starts it; later calls only ask the running client for a new fix.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            option = new LocationClientOption();
            option.setOpenGps(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度
            // Coordinates sent to the page are therefore in the bd09ll system.
            option.setCoorType("bd09ll"); // 更改百度地图默认编码
            option.setIsNeedAddress(false); // 不需要地址信息
            option.setIgnoreKillProcess(false);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
            locationClient.start();
            Log.e("测试option1", "option:" + option);
        } else {
            locationClient.requestLocation();
            Log.e("测试option2", "option:" + option);
        }
    }

    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        Toast.makeText(this, "清理缓存", Toast.LENGTH_SHORT).show();
    }


    @SuppressLint("Override")
    public void checkPermissionsAndLocate() {

        // All five permissions must be granted to locate at once; otherwise all five are requested
        // together under BAIDU_READ_PHONE_STATE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // 如果请求被取消，那么结果数组就是空的
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears all cookies and detaches the WebView clients before clearing its cache. The
        // listener is unregistered before the client stops, so no later fix calls into the
        // destroyed WebView.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onDestroy();
    }
}
