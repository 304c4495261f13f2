/*
 * Shows one car-wash station passed in through the intent extras, lets the user pick one of its
 * paid services and go on to ordering, and starts navigation to the station. onCreate reads the
 * extras, binds the views, fills the shop header, and builds one selectable row for each service
 * with a nonzero score; it fetches those services through LoadTask when the station carries none.
 * It then registers for payment-success events and, if external storage is mounted, initializes
 * the embedded navigation SDK. The navigation button counts how many of three external map apps
 * are installed: with none it uses the SDK route planner, with one it opens that app directly, and
 * with more it shows a picker dialog. Review data goes through the base class's server thread and
 * is drawn on the UI thread.
 */
package com.mellavan.washcarlibary.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.adapter.StationServiceApapter;
import com.mellavan.washcarlibary.app.BaseActivity;
import com.mellavan.washcarlibary.bean.BusinessServices;
import com.mellavan.washcarlibary.bean.CommonStation;
import com.mellavan.washcarlibary.bean.CustomerReviewsInfo;
import com.mellavan.washcarlibary.bean.FindCommentList;
import com.mellavan.washcarlibary.bean.PaySuccess;
import com.mellavan.washcarlibary.constans.Constans;
import com.mellavan.washcarlibary.utils.HttpUtil;
import com.mellavan.washcarlibary.utils.LoadTask;
import com.mellavan.washcarlibary.utils.LocalMapIsInstantsUtils;
import com.mellavan.washcarlibary.utils.MapTools;
import com.mellavan.washcarlibary.utils.OpenLocalMapUtil;
import com.mellavan.washcarlibary.utils.ToastUtils;
import com.mellavan.washcarlibary.utils.UtilTools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WashCarDetailActivity extends BaseActivity {
    /**
     * Holds one inflated service row per entry of businessServices, in the same order, so a row's
     * child index equals its list index.
     */
    private LinearLayout bussinessContener;
    /**
     * The user's position, taken from the intent extras; it is the start point for the SDK route
     * and for the first external map app. It stays 0.0 if the extra is absent.
     */
    private double my_latitude;
    private double my_longtitude;
    /**
     * Station passed in by the caller; it is the only source of name, address, phone, coordinates
     * and services on this screen.
     */
    private CommonStation station;
    private Button btnNoCommentHint = null;
    private StationServiceApapter mServiceApapter = null;

    private TextView tvCommentSum = null;// 评论人数
    private TextView btnMore = null;// 加载更多
    private TextView telNum = null;// 电话号码

    private boolean isLoadingRating = false;
    private boolean isLoadingComment = false;

    private boolean isConvertLocationStringOver = false;// 判断经纬度转换是否完成

    private float stationRating = 0.0f;// 洗车店评分
    private int commentCount = 0;// 评论人数

    private ImageView top_image = null;
    private ImageView washCarLogo = null;
    private TextView shopName = null;
    private RatingBar shop_rating = null;
    private TextView shopType = null;
    private LinearLayout shopNavigation = null;
    private TextView shopAddress = null;
    private TextView shopDistance = null;
    private TextView shopServiceTime = null;
    private TextView shopTelNum = null;
    private ImageView shopCallTelNum = null;
    private TextView shopServiceItems = null;
    private TextView payCount = null;
    private TextView payConfirm = null;

    /**
     * Currently chosen service, set only by setPayParams; it stays null when no service row
     * exists, and the pay button checks for that.
     */
    private BusinessServices mService = null;

    /**
     * Folder created under the external storage root and handed to the navigation SDK as its
     * working directory.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    private String mSDCardPath = null;

    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    /**
     * Set only from the SDK's initSuccess callback in initNavi; routeplanToNavi refuses to plan a
     * route until it is true.
     */
    private boolean hasInitSuccess = false;
    /**
     * Makes sure the phone-state permission is requested at most once; on later taps navigation
     * goes ahead without it after a toast.
     */
    private boolean hasRequestComAuth = false;
    /**
     * Manifest meta-data key whose integer value initSetting passes to the SDK as the speech app
     * id.
     */
    private static final String KEY_APP_ID = "com.baidu.speech.APP_ID";
    /**
     * Start-point label and city for the first external map app; both are overwritten from the
     * extras in init, and a missing extra leaves them null.
     */
    private String mCurrentAdress = "";
    private String mCity = "北京";

    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case 350:
                    break;
                default:
                    break;
            }
        }
    };

    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        public void playStart() {
        }

        public void playEnd() {
        }
    };

    /**
     * Forwards every navigation event from the SDK to the BNEventHandler singleton; it is passed
     * to launchNavigator in routeplanToNavi.
     */
    BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {
        @Override
        public void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle) {
            BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2, bundle);
        }
    };


    private LinearLayout layoutComment = null;
    private LinearLayout commentContainer = null;
    ViewGroup commentRow = null;
    LayoutInflater mInflater = null;

    /**
     * Call order matters: init must fill station before setShopInfo and getBussinessType read it,
     * and initView must bind views before setEvent attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wash_car_detail);
        init();
        initView();
        setEvent();
        // The post-comment control is always hidden on this screen; the comment count label starts
        // at zero.
        findViewById(R.id.post_comment).setVisibility(View.GONE);
        tvCommentSum = (TextView) findViewById(R.id.tv_comment_num);
        tvCommentSum.setText(getString(R.string.wash_user_comment, "0"));
        setShopInfo();
        getBussinessType();
        // Paired with the unregister in onDestroy; it lets onMyEvent close this screen after a
        // successful payment.
        EventBus.getDefault().register(this);
        // The SDK needs a writable folder, so navigation is initialized only when external storage
        // is mounted.
        if (initDirs()) {
            initNavi();
        }
    }

    /**
     * Returns false only when storage is not mounted or mkdir throws; if the folder already exists
     * it is reused as is.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }


    /**
     * On Android M and later, if storage or fine-location permission is missing, it requests them
     * and returns without initializing. hasInitSuccess then stays false, and route planning shows
     * a not-initialized toast until a later init succeeds.
     */
    @SuppressLint("NewApi")
    private void initNavi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {
                ActivityCompat.requestPermissions(this, authBaseArr, authBaseRequestCode);
                return;
            }
        }

        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            public void onAuthResult(int status, String msg) {

            }

            public void initStart() {

            }

            public void initSuccess() {
                hasInitSuccess = true;
                initSetting();
            }

            public void initFailed() {

            }
        }, null, ttsHandler, ttsPlayStateListener);

    }

    /**
     * Request codes that tell the base storage and location permission request apart from the
     * phone-state request.
     */
    private static final int authBaseRequestCode = 1;
    private static final int authComRequestCode = 2;

    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] authComArr = {Manifest.permission.READ_PHONE_STATE};


    /**
     * Returns true only if every permission in authBaseArr is granted; a single missing one
     * returns false.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires an extras bundle on the launching intent, since getExtras() is dereferenced
     * directly; station must be a serialized CommonStation under the key "station".
     */
    private void init() {
        my_latitude = this.getIntent().getExtras().getDouble("my_latitude");
        my_longtitude = this.getIntent().getExtras().getDouble("my_longtitude");
        mCurrentAdress = this.getIntent().getExtras().getString("currentadress");
        mCity = this.getIntent().getExtras().getString("city");
        station = (CommonStation) this.getIntent().getExtras().getSerializable("station");
    }

    /**
     * 接收支付成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(PaySuccess paySuccess) {
        // Runs on the main thread for any PaySuccess posted while this screen is registered, so
        // the detail screen closes once an order has been paid.
        finish();
    }

    private void initView() {
        setTitlebarLeftImage(R.drawable.ic_back_red);
        setTitleBarCenterText(R.string.wash_car_washing_station_details);
        top_image = (ImageView) findViewById(R.id.iv_detail_wash);
        washCarLogo = (ImageView) findViewById(R.id.wash_detail_logo);
        shopName = (TextView) findViewById(R.id.tv_station_name);
        shop_rating = (RatingBar) findViewById(R.id.shop_rating);
        shopType = (TextView) findViewById(R.id.tv_oil_type);
        shopNavigation = (LinearLayout) findViewById(R.id.layout_navigation);
        shopAddress = (TextView) findViewById(R.id.tv_address);
        shopDistance = (TextView) findViewById(R.id.tv_distance);
        shopServiceTime = (TextView) findViewById(R.id.tv_service_time);
        shopTelNum = (TextView) findViewById(R.id.tv_tel_num);
        shopCallTelNum = (ImageView) findViewById(R.id.iv_call);
        shopServiceItems = (TextView) findViewById(R.id.tv_render_services);
        payCount = (TextView) findViewById(R.id.pay_count);
        payConfirm = (TextView) findViewById(R.id.pay_confirm);
        // The activity itself handles clicks for the pay button, back arrow, call icon and
        // navigation row; see onClick.
        payConfirm.setOnClickListener(this);
        bussinessContener = (LinearLayout) findViewById(R.id.bussiness_contener);
    }

    private void setEvent() {
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        shopCallTelNum.setOnClickListener(this);
        shopNavigation.setOnClickListener(this);
    }

    /**
     * Fills the header from station. The stncode prefixes "1103" and "1104" each pick a brand
     * label and logo, and any other prefix keeps the layout defaults.
     */
    private void setShopInfo() {
        shopName.setText(station.getShortname());
        shopAddress.setText(station.getAddress());
        shopDistance.setText(station.optKMDistance());
        shopServiceTime.setText(station.getHours());
        shopTelNum.setText(station.getPhone());
        if (station.getStncode().startsWith("1103")) {
            shopType.setText("彩虹洗车");
            washCarLogo.setImageResource(R.drawable.wash_caihong_logo);
        } else if (station.getStncode().startsWith("1104")) {
            shopType.setText("月福洗车");
            washCarLogo.setImageResource(R.drawable.wash_yuefu_logo);
        }
        // A fraction that is empty or the literal text "null" shows as zero stars; any other text
        // must parse as a float, or parseFloat throws.
        if (!TextUtils.isEmpty(station.getFraction()) && !station.getFraction().equals("null")) {
            shop_rating.setRating(Float.parseFloat(station.getFraction()));
        } else {
            shop_rating.setRating(0);
        }

        // The banner image loads only when picpath is set and is not the literal "null"; otherwise
        // the layout's default image stays.
        if (!TextUtils.isEmpty(station.getPicpath()) && !station.getPicpath().equals("null")) {
            ImageLoader.getInstance().displayImage(station.getPicpath(), top_image);
        }
        shopServiceItems.setText(station.getServicesItem());
    }

    /**
     * Services whose score is nonzero, in server order; row positions and click tags index into
     * this list.
     */
    private List<BusinessServices> businessServices;

    /**
     * Uses the services already attached to station when present; otherwise it asks LoadTask for
     * price and score asynchronously and builds the rows in the callback. A null station in the
     * callback leaves the screen with no rows and mService null.
     */
    private void getBussinessType() {
        if (station.getBusinessServices() != null) {
            List<BusinessServices> businessList = station.getBusinessServices();
            businessServices = new ArrayList<BusinessServices>();
            for (int i = 0; i < businessList.size(); i++) {
                // Zero-score services are dropped, so a station whose services all score 0 gets an
                // empty list, no rows, and the no-service toast on pay.
                if (businessList.get(i).getScore() != 0)
                    businessServices.add(businessList.get(i));
            }
            generateBussinerType();
        } else {
            LoadTask.getPriceAndScore(this, station, new LoadTask.WashCarShopScoreCallBack() {
                @Override
                public void onResponse(CommonStation station) {
                    if (station != null) {
                        List<BusinessServices> businessList = station.getBusinessServices();
                        businessServices = new ArrayList<BusinessServices>();
                        for (int i = 0; i < businessList.size(); i++) {
                            if (businessList.get(i).getScore() != 0)
                                businessServices.add(businessList.get(i));
                        }
                        generateBussinerType();
                    }
                }
            });
        }

    }

    /**
     * One shared listener serves every row. The info icon's tag holds a URL and opens a web page,
     * and every other clickable part's tag holds the row index. Clicking such a part selects that
     * row, clears the others, and updates the pay text. For example, tapping the price of the
     * third row (tag 2) selects child 2 and calls setPayParams(2).
     */
    private void generateBussinerType() {
        View.OnClickListener bussinessListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.introduce) {
                    String url = (String) v.getTag();
                    Intent it = new Intent(WashCarDetailActivity.this, AppWebViewActivity.class);
                    it.putExtra("title", "详情");
                    it.putExtra("url", url);
                    startActivity(it);
                } else if (id == R.id.price || id == R.id.and || id == R.id.price_score || id == R.id.select || id == R.id.main) {
                    // The tag is the boxed int set at build time; the loop below assumes the
                    // container's children line up one-to-one with businessServices.
                    int position = (int) v.getTag();
                    int size = bussinessContener.getChildCount();
                    for (int i = 0; i < size; i++) {
                        View childView = bussinessContener.getChildAt(i);
                        ImageView select = (ImageView) childView.findViewById(R.id.select);
                        if (i == position) {
                            select.setSelected(true);
                            setPayParams(i);
                            showDialog();
                        } else {
                            select.setSelected(false);
                        }
                    }
                }
            }
        };
        if (businessServices != null) {
            for (int i = 0; i < businessServices.size(); i++) {
                BusinessServices business = businessServices.get(i);
                // Inflated with a null parent, so the row's root layout params from XML are not
                // applied when it is added to the container.
                View view = getLayoutInflater().inflate(R.layout.wash_car_bussiness_type, null);
                ImageView introduce = (ImageView) view.findViewById(R.id.introduce);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView price = (TextView) view.findViewById(R.id.price);
                TextView and = (TextView) view.findViewById(R.id.and);
                TextView priceScore = (TextView) view.findViewById(R.id.price_score);
                ImageView select = (ImageView) view.findViewById(R.id.select);
                LinearLayout main = (LinearLayout) view.findViewById(R.id.main);

                name.setText(business.getServiceClassName());
                // Always true here, since getBussinessType already dropped zero scores; otherwise
                // the score label keeps its layout text.
                if (business.getScore() != 0)
                    priceScore.setText(business.getScore() + "积分");

                introduce.setTag(business.getUrl());
                introduce.setOnClickListener(bussinessListener);
                price.setTag(i);
                price.setOnClickListener(bussinessListener);
                and.setTag(i);
                and.setOnClickListener(bussinessListener);
                priceScore.setTag(i);
                priceScore.setOnClickListener(bussinessListener);
                select.setTag(i);
                select.setOnClickListener(bussinessListener);
                main.setTag(i);
                main.setOnClickListener(bussinessListener);
                // The first row starts selected, so mService and the pay text are set as soon as
                // the list appears.
                if (i == 0) {
                    select.setSelected(true);
                    setPayParams(0);
                }
                bussinessContener.addView(view);
            }
        }
    }

    /**
     * Builds the pay label from whichever of score and price are nonzero. With score 100 and price
     * 25 it gives "100积分 或 25元"; with score 100 and price 0 only "100积分". The separator needs
     * both.
     */
    private void setPayParams(int position) {
        mService = businessServices.get(position);
        StringBuilder sb = new StringBuilder();
        if (mService.getScore() != 0)
            sb.append(mService.getScore() + "积分");
        if (mService.getScore() != 0 && mService.getPrice() != 0)
            sb.append(" " + "或" + " ");
        if (mService.getPrice() != 0)
            sb.append(mService.getPrice() + "元");
        payCount.setText(sb.toString());
    }

    /**
     * SDK-only route: start is the user's position and end is the station, both as BD09LL
     * coordinates. It launches the navigator and leaves DemoRoutePlanListener to open the guide
     * screen.
     */
    @SuppressLint("NewApi")
    private void routeplanToNavi() {
        BNRoutePlanNode.CoordinateType coType = BNRoutePlanNode.CoordinateType.BD09LL;
        if (!hasInitSuccess) {
            Toast.makeText(WashCarDetailActivity.this, "还未初始化!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 保证导航功能完备
            if (!hasCompletePhoneAuth()) {
                // On the first tap without phone-state permission it only requests it and returns.
                // Later taps show a toast and fall through to plan the route anyway.
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    ActivityCompat.requestPermissions(this, authComArr, authComRequestCode);
                    return;
                } else {
                    Toast.makeText(WashCarDetailActivity.this, "没有完备的权限!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;

        sNode = new BNRoutePlanNode(my_longtitude, my_latitude, "", null, coType);
        String positions_str = station.getPositions();
        // positions is "longitude,latitude". For "116.40,39.91", index 1 gives latitude 39.91 and
        // index 0 gives longitude 116.40. A missing comma or a non-numeric part is caught, and the
        // method returns without navigating.
        String[] positions_array = positions_str.split(",");
        double cdLatitude;
        double cdLongitude;
        try {
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            Log.d("WashCarListActivity", "" + e.getMessage());
            return;
        }
        eNode = new BNRoutePlanNode(cdLongitude, cdLatitude, "", null, coType);

        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode), eventListerner);
        }
    }

    /**
     * Same check as hasBasePhoneAuth, applied to the phone-state permission list.
     */
    private boolean hasCompletePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authComArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Initializes the SDK with a separate folder name and, on success, applies the shared settings
     * and launches realNavigation. On init failure it dismisses the caller's progress dialog and
     * shows a toast, so the caller must show that dialog first.
     */
    private void setepNavigation(final ProgressDialog progress, final LatLng startPoint, final LatLng endPoint) {
        BaiduNaviManager.getInstance().init(WashCarDetailActivity.this, UtilTools.getSdcardDir(), "bjoil", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 == status) {
                    Log.d("百度导航", "key校验成功");
                } else {
                    Log.d("百度导航", "key校验失败:" + msg);
                }
            }

            @Override
            public void initStart() {
                Log.d("百度导航", "百度导航引擎初始化开始");
            }

            @Override
            public void initSuccess() {
                initSetting();
                realNavigation(progress, startPoint, endPoint);
            }

            @Override
            public void initFailed() {
                Log.d("百度导航", "百度导航引擎初始化失败");
                progress.dismiss();
                ToastUtils.showToast_long(getApplicationContext(), "导航初始化失败");
            }
        }, null);
    }

    /**
     * Turns on the road-condition bar, voice mode and real-time conditions, and makes the
     * navigator quit on arrival. It then passes the speech app id from manifest meta-data; if the
     * package lookup fails, the id sent is "0".
     */
    private void initSetting() {

        BNaviSettingManager.setShowTotalRoadConditionBar(1);

        BNaviSettingManager.setVoiceMode(1);

        BNaviSettingManager.setRealRoadCondition(1);

        BNaviSettingManager.setIsAutoQuitWhenArrived(true);

        Bundle bundle = new Bundle();

        int APP_ID = 0;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            APP_ID = appInfo.metaData.getInt(KEY_APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        bundle.putString("tts_app_id", APP_ID + "");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    /**
     * Converts both points with MapTools.convertBaiDuToGj and tags the nodes as GCJ02, unlike
     * routeplanToNavi, which uses BD09LL. Both listener outcomes dismiss the progress dialog; a
     * failed plan shows a short toast.
     */
    private void realNavigation(final ProgressDialog progress, LatLng startPoint, LatLng endPoint) {
        final LatLng realStart = MapTools.convertBaiDuToGj(startPoint);
        final LatLng realEnd = MapTools.convertBaiDuToGj(endPoint);
        BNRoutePlanNode sNode = new BNRoutePlanNode(realStart.longitude, realStart.latitude, "起点", null, BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(realEnd.longitude, realEnd.latitude, "终点", null, BNRoutePlanNode.CoordinateType.GCJ02);

        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManager.getInstance().launchNavigator(WashCarDetailActivity.this, list, 1, true, new BaiduNaviManager.RoutePlanListener() {
            @Override
            public void onJumpToNavigator() {
                progress.dismiss();
                Intent intent = new Intent(WashCarDetailActivity.this, BNDemoGuideActivity.class);
                startActivity(intent);

            }

            @Override
            public void onRoutePlanFailed() {
                progress.dismiss();
                ToastUtils.showToast_short(getApplicationContext(), "距离太短");
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending HTTP requests tied to this context, so a late review response does not
        // touch views of a destroyed activity.
        HttpUtil.getClient().cancelRequests(this, true);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_titlebar_left) {
            onBackPressed();

        } else if (id == R.id.iv_call) {
            // The call icon only opens the dialer with the number filled in; it places no call,
            // and an empty phone number does nothing.
            String tel = station.getPhone();
            if (!TextUtils.isEmpty(tel)) {
                Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent_call);
            }


        } else if (id == R.id.layout_navigation) {
            // 导航
            int navi_flag = 0;// 地图安装计数器
            // Counts the installed external map apps, checked by package name.
            if (LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap"))
                navi_flag++;
            if (LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap"))
                navi_flag++;
            if (LocalMapIsInstantsUtils.isAvilible(this, "com.tencent.map"))
                navi_flag++;

            // Zero apps uses the embedded SDK; exactly one launches the matching app, since only
            // one of the three checks below can pass; two or more lets the user choose in
            // showNaviDialog.
            if (navi_flag == 0) {
                routeplanToNavi();
            } else if (navi_flag == 1) {
                if (LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap"))
                    baiDuNavi();
                if (LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap"))
                    gaoDeMapNavi();
                if (LocalMapIsInstantsUtils.isAvilible(this, "com.tencent.map"))
                    tencentMapNavi();
            } else {
                showNaviDialog();
            }
        } else if (id == R.id.pay_confirm) {
            // mService is null when the station has no scored services, so the order screen is
            // opened only with a chosen service, the station and its result info.
            if (mService == null) {
                Toast.makeText(getApplicationContext(), "该店铺没有可用的洗车服务", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), WashCarOrderDetailsAcitivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bs", mService);
                bundle.putSerializable("station", station);
                bundle.putSerializable("ri", station.getResultInfo());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * Passes the user's position, address and city as the start and the parsed station coordinates
     * as the destination, then closes the picker dialog if it is open. Bad coordinates are logged
     * and nothing opens.
     */
    private void baiDuNavi() {
        if (LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            String positions_str = station.getPositions();
            String[] positions_array = positions_str.split(",");
            double cdLatitude;
            double cdLongitude;
            try {
                cdLatitude = Double.parseDouble(positions_array[1]);
                cdLongitude = Double.parseDouble(positions_array[0]);
            } catch (Exception e) {
                Log.d("WashCarListActivity", "" + e.getMessage());
                return;
            }
            openBaiduMap(my_latitude, my_longtitude, mCurrentAdress,
                    cdLatitude, cdLongitude, station.getShortname(), mCity);
            if (null != outDialog && outDialog.isShowing())
                outDialog.dismiss();
        } else {
            Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
        }
    }

    private void gaoDeMapNavi() {
        if (LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap")) {
            openGaoDeMap();
        } else {
            Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts the station's coordinates with bdToGaoDe and builds a driving route URI. It starts
     * the activity only if one resolves the URI, and otherwise shows a not-installed toast. It
     * closes the picker either way, but a coordinate parse failure returns before that.
     */
    private void tencentMapNavi() {
        String positions_str = station.getPositions();
        String[] positions_array = positions_str.split(",");
        double cdLatitude;
        double cdLongitude;
        try {
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            return;
        }
        double[] tentcent_lat_lon = OpenLocalMapUtil.bdToGaoDe(cdLatitude, cdLongitude);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=" + tentcent_lat_lon[0] + "," + tentcent_lat_lon[1]);
        intent.setData(uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
        }
        if (null != outDialog && outDialog.isShowing())
            outDialog.dismiss();
    }

    private Dialog outDialog;

    /**
     * 导航地图选择弹框
     */
    public void showNaviDialog() {
        // The layout is reused for the map picker; its buttons are looked up by id and hidden per
        // app below.
        View view = getLayoutInflater().inflate(R.layout.user_exit_dialog, null);
        Button btn_baidumap = (Button) view.findViewById(R.id.btn_baidumap);
        Button btn_gaodemap = (Button) view.findViewById(R.id.btn_gaodemap);
        Button btn_tencentmap = (Button) view.findViewById(R.id.btn_tencentmap);
        Button exit_cancel = (Button) view.findViewById(R.id.exit_cancel);

        // A button is hidden when its app is not installed.
        if (!LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap"))
            btn_baidumap.setVisibility(View.GONE);
        if (!LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap"))
            btn_gaodemap.setVisibility(View.GONE);
        if (!LocalMapIsInstantsUtils.isAvilible(this, "com.tencent.map"))
            btn_tencentmap.setVisibility(View.GONE);
        // With all three buttons hidden, the SDK route planner runs at once; the dialog is still
        // built and shown afterward.
        if (btn_baidumap.getVisibility() == View.GONE &&
                btn_gaodemap.getVisibility() == View.GONE &&
                btn_tencentmap.getVisibility() == View.GONE) {
            routeplanToNavi();
        }
        btn_baidumap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baiDuNavi();
            }
        });
        btn_gaodemap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gaoDeMapNavi();
            }
        });
        btn_tencentmap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tencentMapNavi();
            }
        });


        exit_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                outDialog.dismiss();
            }
        });
        // outDialog is kept in a field so the map-launch methods can dismiss it after starting an
        // app.
        outDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        outDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = outDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // Places the window at x 0 and a y offset equal to the display height, with full width and
        // wrap-content height. The setCanceledOnTouchOutside call below lets a tap outside close
        // it.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        outDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        outDialog.setCanceledOnTouchOutside(true);
        outDialog.show();
    }

    /**
     * 打开百度地图规划路线
     */
    private void openBaiduMap(double slat, double slon, String sname,
                              double dlat, double dlon, String dname, String city) {
        // getBaiduMapUri builds an intent URI from the string forms of the coordinates; a parse or
        // launch failure is caught and only printed.
        try {
            Intent intent = Intent.parseUri(OpenLocalMapUtil.getBaiduMapUri(String.valueOf(slat),
                    String.valueOf(slon), sname, String.valueOf(dlat), String.valueOf(dlon), dname, city, ""), 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the station's coordinates with bd09_To_gps84; index 0 fills lat and index 1 fills
     * lon in the navigation URI. startActivity is not guarded here, but gaoDeMapNavi checks that
     * the app is installed before calling.
     */
    private void openGaoDeMap() {
        String positions_str = station.getPositions();
        String[] positions_array = positions_str.split(",");
        double cdLatitude;
        double cdLongitude;
        try {
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            Log.d("WashCarListActivity", "" + e.getMessage());
            return;
        }
        double[] gd_lat_lon = OpenLocalMapUtil.bd09_To_gps84(cdLatitude, cdLongitude);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname"
                + "&poiname=fangheng&lat=" + gd_lat_lon[0] + "&lon=" + gd_lat_lon[1] + "&dev=1&style=2");
        intent.setData(uri);
        startActivity(intent);
        if (null != outDialog && outDialog.isShowing())
            outDialog.dismiss();
    }

    /**
     * Builds a FindCommentList request for this station, serializes it to JSON under "data", and
     * names the remote service method under "serviceCode".
     */
    private void serverRequestComment() {
        try {
            FindCommentList obj = new FindCommentList();
            obj.setStncode(station.getStncode());
            obj.setTenantid("YOUR_TENANT_ID");
            obj.setPage("1");
            obj.setLimit("3");
            JSONObject json = new JSONObject();
            json.put("data", new Gson().toJson(obj));
            json.put("serviceCode", "com.ptpec.mobile.service.bjhttp.BjCustomerReviewsService,findReviewsList");
            // The request code API_TYPE_FIND_COMMENT_2 must match the case in httpMessageHandle.
            // page 1 with limit 3 fetches only the first three reviews.
            startBaseGoServerThread(json.toString(), API_TYPE_FIND_COMMENT_2, this, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
        // Responses with a null result, and request codes other than API_TYPE_FIND_COMMENT_2, are
        // ignored.
        if (flag_ResultNotNUll) {
            // Expects {"code":0,"success":"..."} where success is itself a JSON string holding a
            // "reviewsList" array. A nonzero code or a JSON error leaves the comment views
            // unchanged.
            switch (api_type) {
                case API_TYPE_FIND_COMMENT_2:
                    isLoadingComment = false;
                    try {
                        JSONObject object = new JSONObject(json_result);
                        if (object.getInt("code") == 0) {
                            String json = object.getString("success");
                            JSONObject obj = new JSONObject(json);
                            Type types = new TypeToken<List<CustomerReviewsInfo>>() {
                            }.getType();
                            // Gson turns the array into CustomerReviewsInfo objects; the list is
                            // handed to the UI thread because this handler is called from the
                            // server thread.
                            final List<CustomerReviewsInfo> list = gson.fromJson(obj.getString("reviewsList"), types);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updataComment(list);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Chooses between the comment list and a login hint based on whether Constans.userInfo is set;
     * the count label is reset to zero in both branches.
     */
    private void initUserComment() {
        layoutComment = (LinearLayout) this.findViewById(R.id.layout_comment);
        commentContainer = (LinearLayout) this.findViewById(R.id.comment_container);
        btnNoCommentHint = (Button) this.findViewById(R.id.btn_login_hint);
        tvCommentSum = (TextView) this.findViewById(R.id.tv_comment_num);

        if (Constans.userInfo == null) {
            layoutComment.setVisibility(View.GONE);
            btnNoCommentHint.setVisibility(View.VISIBLE);
            btnNoCommentHint.setText("请登录后查看评论");
            tvCommentSum.setText(getString(R.string.wash_user_comment, "0"));
        } else {
            layoutComment.setVisibility(View.VISIBLE);
            btnNoCommentHint.setVisibility(View.GONE);
            tvCommentSum.setText(getString(R.string.wash_user_comment, "0"));
        }
    }

    /**
     * An empty or null list replaces the section with a no-reviews hint. Otherwise it clears
     * earlier rows and inflates one row per review with a masked name, date, text and score.
     * Clearing first keeps repeated responses from stacking duplicate rows.
     */
    private void updataComment(List<CustomerReviewsInfo> list) {
        if (list == null || list.isEmpty()) {
            layoutComment.setVisibility(View.GONE);
            btnNoCommentHint.setVisibility(View.VISIBLE);
            btnNoCommentHint.setText("没有评论数据");
            return;
        }
        commentContainer.removeAllViews();
        layoutComment.setVisibility(View.VISIBLE);
        btnNoCommentHint.setVisibility(View.GONE);
        mInflater = getLayoutInflater();
        final int listSize = list.size();

        for (int i = 0; i < listSize; i++) {
            CustomerReviewsInfo cri = list.get(i);
            commentRow = (LinearLayout) mInflater.inflate(R.layout.item_user_comment, null);
            // The row is added before its fields are filled; commentRow and mInflater are fields
            // but are reassigned on every pass.
            commentContainer.addView(commentRow);
            ((TextView) commentRow.findViewById(R.id.tv_user_name)).setText(getCommentName(cri.getUsername()));
            ((TextView) commentRow.findViewById(R.id.tv_data)).setText(cri.getUpdatetimestr());
            ((TextView) commentRow.findViewById(R.id.tv_comment_deatails)).setText(cri.getMsg());
            ((RatingBar) commentRow.findViewById(R.id.rating_bar_indictor)).setRating(Float.parseFloat(String.valueOf(cri.getScore())));
        }
    }

    /**
     * 将用户名部分字符转换成*号
     */
    private String getCommentName(String name) {
        // Keeps the first and last characters and puts one star between them, so "abcd" becomes
        // "a*d". A two-character name has its last character replaced, so "ab" becomes "a*". An
        // empty name throws from substring.
        return name.length() == 2 ?
                name.replace(name.substring(name.length() - 1), "*") :
                name.substring(0, 1) + "*" + name.substring(name.length() - 1);
    }

    /**
     * Route-plan callback for routeplanToNavi that keeps the start node; on success it opens the
     * guide screen with that node in the extras.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(WashCarDetailActivity.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            // The start node is forwarded to the guide screen under ROUTE_PLAN_NODE.
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
            // A failed route plan only shows a short toast; no retry is made.
            Toast.makeText(WashCarDetailActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void showDialog() {
    }
}
