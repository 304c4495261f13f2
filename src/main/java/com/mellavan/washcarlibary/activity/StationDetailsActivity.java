/*
 * Shows one gas station's details passed in through the launching intent, lays its service items
 * out as coloured, wrapped chips, and offers dialling, map navigation and review loading. onCreate
 * reads the extras, binds views and listeners, and fills the header from the station. It also
 * registers with EventBus so a PaySuccess event closes the screen, and prepares the Baidu
 * navigation SDK when external storage is mounted. Tapping navigation hands off to an installed
 * map app through a URI intent. When none of the three checked apps is present, it plans a route
 * with the embedded SDK, which needs that SDK's earlier initSuccess callback. Station coordinates
 * come from a comma-separated positions string with longitude first, and reviews come back through
 * httpMessageHandle and are rendered on the UI thread.
 */
package com.mellavan.washcarlibary.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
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
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.adapter.StationServiceApapter;
import com.mellavan.washcarlibary.app.BaseActivity;
import com.mellavan.washcarlibary.bean.BusinessServices;
import com.mellavan.washcarlibary.bean.CustomerReviewsInfo;
import com.mellavan.washcarlibary.bean.FindCommentList;
import com.mellavan.washcarlibary.bean.GasStaion;
import com.mellavan.washcarlibary.bean.PaySuccess;
import com.mellavan.washcarlibary.constans.Constans;
import com.mellavan.washcarlibary.utils.HttpUtil;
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

public class StationDetailsActivity extends BaseActivity {
    private Button btnNoCommentHint = null;
    private StationServiceApapter mServiceApapter = null;
    private TextView btnMore = null;
    private Dialog outDialog;
    /**
     * Read from the intent in init; the display, dial, pay and navigation paths all read it, so it
     * must be set before setShopInfo runs.
     */
    private GasStaion station;
    private TextView telNum = null;
    /**
     * Source list that setPayParams indexes by position.
     */
    private List<BusinessServices> businessServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gas_station_detail);
        // init runs first because setShopInfo and later clicks read station and the coordinates it
        // loads from the extras.
        init();
        // Views must be bound before setEvent attaches listeners to them and before setShopInfo
        // writes text into them.
        initView();
        setEvent();
        setShopInfo();
        // Pairs with the unregister in onDestroy; while registered, a posted PaySuccess closes
        // this screen through onMyEvent.
        EventBus.getDefault().register(this);
        // The SDK is initialised only when the app folder on external storage is ready; otherwise
        // hasInitSuccess stays false and routeplanToNavi shows its not-initialised toast.
        if (initDirs()) {
            initNavi();
        }
    }

    private LinearLayout bussinessContener;
    private boolean isConvertLocationStringOver = false;
    private float stationRating = 0;
    private int commentCount = 0;
    private ImageView top_image = null;
    private int page_status;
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
    /**
     * Caller's position from the intent; used as the SDK route start and as the start of the Baidu
     * map URI.
     */
    private double my_latitude;
    private double my_longtitude;
    private TextView shopServiceItems = null;
    /**
     * Chosen by setPayParams; while null, the pay button shows a no-service toast instead of
     * opening the order screen.
     */
    private BusinessServices mService = null;

    private void initView() {
        setTitlebarLeftImage(R.drawable.ic_back_red);
        setTitleBarCenterText("加油站详情");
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
        gvServiceItems = (ViewGroup) findViewById(R.id.gv_station_service);
        bussinessContener = (LinearLayout) findViewById(R.id.bussiness_contener);

        // The header image is hidden whatever the station holds.
        top_image.setVisibility(View.GONE);
    }

    private void setEvent() {
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        shopCallTelNum.setOnClickListener(this);
        shopNavigation.setOnClickListener(this);
    }

    private void setShopInfo() {
        shopName.setText(station.getShortname());
        shopAddress.setText(station.getAddress());
        shopDistance.setText(station.optKMDistance());
        shopServiceTime.setText(station.getHours());
        shopTelNum.setText(station.getPhone());
        String oiltypes = station.getOiltypes();
        shopType.setText(UtilTools.convertOilTypeString(oiltypes));
        ((TextView) findViewById(R.id.tv_self_service_time)).setText(station.getSelfService());
        /**
         * 设置评分星级
          */
        if (!TextUtils.isEmpty(station.getFraction()) && !station.getFraction().equals("null")) {
            // The fraction string is parsed as a star value, e.g. "4.5" gives four and a half
            // stars; an empty string or the literal text null both give zero stars.
            shop_rating.setRating(Float.parseFloat(station.getFraction()));
        } else {
            shop_rating.setRating(0);
        }
        shopServiceItems.setText(station.getServicesItem());
    }

    /**
     * Stores the service at position in mService for the pay_confirm click and builds a price
     * label from it. A zero score or zero price is left out, and the two are joined by 或 only when
     * both are set: score 100 and price 25.0 give "100积分 或 25.0元", while score 0 and price 25.0
     * give "25.0元".
     */
    private void setPayParams(int position) {
        mService = businessServices.get(position);
        StringBuilder sb = new StringBuilder();
        if (mService.getScore() != 0L) {
            sb.append(mService.getScore()).append("积分");
        }
        if (mService.getScore() != 0L && mService.getPrice() != 0.0) {
            sb.append(" ").append("或").append(" ");
        }
        if (mService.getPrice() != 0.0) {
            sb.append(mService.getPrice()).append("元");
        }
    }

    /*
       * 初始化获取上个页面的准备数据
            */

    private void init() {
        // All extras come from the same Bundle, so the launching screen has to supply it; missing
        // string keys come back as null from Bundle.
        my_latitude = getIntent().getExtras().getDouble("my_latitude");
        my_longtitude = getIntent().getExtras().getDouble("my_longtitude");
        mCurrentAdress = getIntent().getExtras().getString("currentadress");
        mCity = getIntent().getExtras().getString("city");
        // The station arrives as a Serializable under the key station; the address and city extras
        // read above feed the Baidu map URI in baiDuNavi.
        station = (GasStaion) getIntent().getExtras().getSerializable("station");

    }

    /**
     * Runs on the main thread because it calls finish; any PaySuccess posted on the default bus
     * while registered closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(PaySuccess paySuccess) {
        finish();
    }

    /**
     * Pixel gaps for the service chips: itemMargins is each chip's right margin and is also
     * subtracted from the remaining row width; lineMargins is the top margin of every row after
     * the first.
     */
    final int itemMargins = 25, lineMargins = 30;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Chip layout needs the container's measured width, which exists only after layout, so it
        // runs on the first focus gain; isFristTime keeps later focus changes from adding the rows
        // again.
        if (hasFocus && isFristTime) {
            isFristTime = false;
            // Usable width excludes the container's own left and right padding.
            int containerWidth = gvServiceItems.getMeasuredWidth() - gvServiceItems.getPaddingRight() - gvServiceItems.getPaddingLeft();
            LayoutInflater inflater = getLayoutInflater();
            String item = station.getServicesItem();
            if (!TextUtils.isEmpty(item)) {
                Paint paint = new Paint();
                // A template chip that is never added supplies the text size and the horizontal
                // padding used to measure items.
                TextView textView = (TextView) inflater.inflate(R.layout.item_gvservice,
                        null);
                textView.setPadding(30, 10, 30, 10);
                // With no compound drawables this is the 30 + 30 set just above, the same side
                // padding addItemView gives each real chip.
                int itemPadding = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(0, 0, itemMargins, 0);
                // Measuring at the chip's own text size keeps the measured widths in line with
                // what the chips draw.
                paint.setTextSize(textView.getTextSize());

                // The first row has no top margin; rows created later use params, which puts
                // lineMargins above them.
                LinearLayout row = new LinearLayout(this);
                row.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                gvServiceItems.addView(row);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, lineMargins, 0, 0);

                // flag selects one of seven colour styles in addItemView, from 0 to 6; it is reset
                // once it passes 6, so the eighth item reuses style 0.
                int flag = 0;
                int remainWidth = containerWidth;
                // Items are split on commas and trimmed, so "a, b" yields two chips; an item joins
                // the current row only if its width is strictly less than the width left.
                String[] items = item.split(",");
                for (int i = 0; i < items.length; i++) {
                    if (flag > 6) {
                        flag = 0;
                    }
                    String text = items[i].trim();
                    float itemWidth = paint.measureText(text) + itemPadding;
                    // Example with a container width of 600, itemPadding 60 and text widths 100,
                    // 200 and 100. The item widths are 160, 260 and 160. The first chip leaves 440
                    // - 25 = 415. The second fits and leaves 155 - 25 = 130. The third needs 160,
                    // which is more than 130, so it starts a new row.
                    if (remainWidth > itemWidth) {
                        addItemView(inflater, row, tvParams, text, flag);
                    } else {
                        // Before a full row is left behind, its last chip loses its right margin
                        // so the row does not end in a gap.
                        resetTextViewMarginsRight(row);
                        row = new LinearLayout(this);
                        row.setLayoutParams(params);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        addItemView(inflater, row, tvParams, text, flag);
                        gvServiceItems.addView(row);
                        // Width resets for the new row; the line below then takes off the chip
                        // just placed, giving 415 again in the example.
                        remainWidth = containerWidth;
                    }
                    // Adding 0.5 before the int cast rounds to the nearest pixel, then the chip's
                    // right margin is subtracted.
                    remainWidth = (int) (remainWidth - itemWidth + 0.5F) - itemMargins;
                    flag++;
                }
                // The last row gets the same trailing-margin removal once every item is placed.
                resetTextViewMarginsRight(row);
            }
        }
    }

    /**
     * Adds a chip in light grey at 13 sp with the layout's own background and padding; unlike the
     * indexed overload, it applies no colour style.
     */
    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup,
                             LinearLayout.LayoutParams params, String text) {
        TextView tvItem = (TextView) inflater.inflate(
                R.layout.item_gvservice, null);
        tvItem.setText(text);
        tvItem.setTextColor(getResources().getColor(R.color.color_gray_light));
        tvItem.setTextSize(13);
        viewGroup.addView(tvItem, params);
    }

    /**
     * Picks text colour and border drawable by i from 0 to 6; any other i keeps the layout
     * defaults. Padding is applied last and equals the 30/10 used when onWindowFocusChanged
     * measured the chips.
     */
    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup,
                             LinearLayout.LayoutParams params, String text, int i) {
        TextView tvItem = (TextView) inflater.inflate(
                R.layout.item_gvservice, null);
        tvItem.setText(text);
        if (i == 0) {
            tvItem.setTextColor(getResources().getColor(R.color.oil_detail_one));
            tvItem.setBackgroundResource(R.drawable.boder_oil_detail_one);
        } else if (i == 1) {
            tvItem.setTextColor(getResources().getColor(R.color.oil_detail_two));
            tvItem.setBackgroundResource(R.drawable.boder_oil_detail_two);
        } else if (i == 2) {
            tvItem.setTextColor(getResources().getColor(R.color.oil_detail_three));
            tvItem.setBackgroundResource(R.drawable.boder_oil_detail_three);
        } else if (i == 3) {
            tvItem.setTextColor(getResources().getColor(R.color.oil_detail_four));
            tvItem.setBackgroundResource(R.drawable.boder_oil_detail_four);
        } else if (i == 4) {
            tvItem.setTextColor(getResources().getColor(R.color.oil_detail_five));
            tvItem.setBackgroundResource(R.drawable.boder_oil_detail_five);
        } else if (i == 5) {
            tvItem.setTextColor(getResources().getColor(R.color.oil_detail_six));
            tvItem.setBackgroundResource(R.drawable.boder_oil_detail_six);
        } else if (i == 6) {
            tvItem.setTextColor(getResources().getColor(R.color.oil_detail_seven));
            tvItem.setBackgroundResource(R.drawable.boder_oil_detail_seven);
        }
        tvItem.setPadding(30, 10, 30, 10);

        viewGroup.addView(tvItem, params);
    }

    /**
     * Replaces the last child's params with plain WRAP_CONTENT, which drops its right margin. An
     * empty row (the first one, when the first item is too wide for it) is left as it is.
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        TextView tempTextView;
        tempTextView = (TextView) viewGroup.getChildAt(viewGroup
                .getChildCount() - 1);
        if (tempTextView != null) {
            tempTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private String mCurrentAdress = "";
    /**
     * Default city, replaced in init by the city extra.
     */
    private String mCity = "北京";
    /**
     * Guards the one-time chip layout in onWindowFocusChanged.
     */
    private boolean isFristTime = true;
    /**
     * Receives the chip rows; bound in initView.
     */
    private ViewGroup gvServiceItems = null;

    /**
     * Route-plan callback for routeplanToNavi; it keeps the start node so that BNDemoGuideActivity
     * receives it under ROUTE_PLAN_NODE.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(StationDetailsActivity.this,
                    BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE,
                    mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText(StationDetailsActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request codes that tell the two permission requests apart in onRequestPermissionsResult;
     * only authBaseRequestCode leads to another initNavi call.
     */
    private static final int authBaseRequestCode = 1;
    private static final int authComRequestCode = 2;

    /**
     * Checked before SDK init: storage for its folder and fine location.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Requested once, just before the first SDK route plan.
     */
    private static final String[] authComArr = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Set only by initNavi's initSuccess callback; routeplanToNavi refuses to plan until it is
     * true.
     */
    private boolean hasInitSuccess = false;
    /**
     * Limits the phone-state request to one attempt; later taps show a toast and carry on without
     * that permission.
     */
    private boolean hasRequestComAuth = false;
    private String mSDCardPath = null;
    /**
     * Folder created under external storage and passed to the SDK init as its working directory.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    /**
     * Manifest meta-data key whose int value initSetting hands to the SDK as tts_app_id.
     */
    private static final String KEY_APP_ID = "com.baidu.speech.APP_ID";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    /**
     * Returns false when storage is not mounted or when creating the folder throws; otherwise it
     * returns true, whether the folder already existed or mkdir was just called. It sets
     * mSDCardPath, which initNavi reuses.
     */
    private boolean initDirs() {
        boolean result = false;
        mSDCardPath = getSdcardDir();
        if (mSDCardPath != null) {
            File appDir = new File(mSDCardPath, APP_FOLDER_NAME);
            if (!appDir.exists()) {
                try {
                    appDir.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Returns the external storage root only when its state is mounted, else null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    @SuppressLint("NewApi")
    private void initNavi() {
        // On API 23 and later, missing storage or fine-location permission triggers a request, and
        // this call returns without initialising the SDK; onRequestPermissionsResult calls it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!hasBasePhoneAuth()) {

                ActivityCompat.requestPermissions(this, authBaseArr, authBaseRequestCode);
                return;
            }

        }

        // Init completes asynchronously; only initSuccess acts, setting hasInitSuccess and
        // applying initSetting, while the auth, start and failure callbacks do nothing.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
                hasInitSuccess = true;
                initSetting();
            }

            @Override
            public void initFailed() {
            }
        }, null, ttsHandler, ttsPlayStateListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for the base request and only once every base permission is granted; the
        // phone-state result starts nothing, so the user taps navigation again.
        if (requestCode == authBaseRequestCode && hasBasePhoneAuth()) {
            initNavi();
        }
    }

    /**
     * Returns false at the first base permission not granted, true only when all are granted.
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
     * Given to the SDK init as its TTS handler; it reads msg.what but acts on no value.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {

            }
        }
    };

    /**
     * No-op TTS play listener passed to the SDK init.
     */
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {

        }

        @Override
        public void playStart() {

        }
    };

    /**
     * Forwards every navigation event from the SDK to the shared BNEventHandler instance.
     */
    BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {

        @Override
        public void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle) {
            BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2, bundle);
        }

    };

    @SuppressLint("NewApi")
    private void routeplanToNavi() {
        BNRoutePlanNode.CoordinateType coType = BNRoutePlanNode.CoordinateType.BD09LL;
        // Requires the earlier asynchronous init to have succeeded.
        if (!hasInitSuccess) {
            Toast.makeText(this, "还未初始化!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 保证导航功能完备
            if (!hasCompletePhoneAuth()) {
                // The first call without phone-state permission asks for it and stops; later calls
                // show a toast and then plan the route anyway.
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    ActivityCompat.requestPermissions(this, authComArr, authComRequestCode);
                    return;
                } else {
                    Toast.makeText(this, "没有完备的权限!", Toast.LENGTH_SHORT).show();
                }
            }

        }
        // Both nodes use BD09LL, so the caller's coordinates and the station's positions go to the
        // SDK unconverted.
        BNRoutePlanNode sNode = new BNRoutePlanNode(my_longtitude, my_latitude, "", null, coType);
        String positions_str = station.getPositions();
        String[] positions_array = positions_str.split(",");
        double cdLatitude = 0;
        double cdLongitude = 0;
        try {
            // positions is "longitude,latitude", so index 1 is latitude, e.g. "116.4,39.9" gives
            // latitude 39.9. A non-number or a missing second part throws, is logged, and no route
            // is planned.
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            Log.d("WashCarListActivity", e.getMessage() + "");
            return;
        }
        BNRoutePlanNode eNode = new BNRoutePlanNode(cdLongitude, cdLatitude, "", null, coType);


        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // Plans from start to station; DemoRoutePlanListener then opens the guide screen or
            // shows a failure toast.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode), eventListerner);
        }
    }

    /**
     * Same loop as hasBasePhoneAuth, applied to the phone-state permission.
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
     * A separate init path that uses the folder bjoil under UtilTools.getSdcardDir. On success, it
     * applies initSetting and plans a route between the two points. The progress dialog is
     * dismissed here on init failure, or else by realNavigation's route callbacks.
     */
    private void setepNavigation(final ProgressDialog progress, final LatLng startPoint, final LatLng endPoint) {
        BaiduNaviManager.getInstance().init(this, UtilTools.getSdcardDir(), "bjoil", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // Status 0 is logged as a passed key check; any other status logs the SDK's
                // message.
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
     * Applies the road-condition bar, voice, live traffic and auto-quit-on-arrival settings, then
     * passes the manifest TTS app id to the SDK.
     */
    private void initSetting() {
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置导航语音模式
        BNaviSettingManager.setVoiceMode(1);
        // 设置实时路况条开关
        BNaviSettingManager.setRealRoadCondition(1);
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        // Stays 0 if the package lookup fails, and Bundle.getInt also gives 0 when the key is
        // absent; the value is sent as text, e.g. "0".
        int APP_ID = 0;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            APP_ID = appInfo.metaData.getInt(KEY_APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        bundle.putString("tts_app_id", APP_ID + "");
        BNaviSettingManager.setNaviSdkParam(bundle);

    }

    private void realNavigation(final ProgressDialog progress, LatLng startPoint, LatLng endPoint) {

        // Both points go through MapTools.convertBaiDuToGj before the nodes are built, and the
        // nodes are marked GCJ02 to match.
        startPoint = MapTools.convertBaiDuToGj(startPoint);
        endPoint = MapTools.convertBaiDuToGj(endPoint);
        BNRoutePlanNode sNode = new BNRoutePlanNode(startPoint.longitude, startPoint.latitude, "起点", null, BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(endPoint.longitude, endPoint.latitude, "终点", null, BNRoutePlanNode.CoordinateType.GCJ02);

        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        // Either route callback dismisses progress; success opens BNDemoGuideActivity and failure
        // shows a short toast.
        BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new BaiduNaviManager.RoutePlanListener() {

            @Override
            public void onJumpToNavigator() {
                progress.dismiss();
                Intent intent = new Intent(StationDetailsActivity.this, BNDemoGuideActivity.class);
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
        // Cancels outstanding HTTP requests tied to this activity so their callbacks do not run
        // against a destroyed screen.
        HttpUtil.getClient().cancelRequests(this, true);
        // Balances the register in onCreate.
        EventBus.getDefault().unregister(this);

    }

    /*
  * 处理点击事件
  */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_titlebar_left) {
            onBackPressed();
        } else if (id == R.id.iv_call) {
            String tel = station.getPhone();
            if (!TextUtils.isEmpty(tel)) {
                // ACTION_DIAL only fills the dialer with the number; an empty phone does nothing.
                Intent intent_call = new Intent(
                        "android.intent.action.DIAL",
                        Uri.parse("tel:" + tel));
                startActivity(intent_call);

            }
        } else if (id == R.id.layout_navigation) {
           // 手机中已安装的地图数量
           int map = 0;
           // Counts which of the three map apps are installed, by package name; the count picks
           // one of the paths below.
           if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
               map++;
           }
           //高德地图
           if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.autonavi.minimap")) {//传入指定应用包名
               map++;
           }
           //腾讯地图
           if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.tencent.map")) {
               map++;
           }
           if(map == 0)
           {
               // No map app installed: plan the route inside this app with the navigation SDK.
               routeplanToNavi();

           }else if(map == 1){
               // Exactly one installed: the three checks run again and only the installed app is
               // launched.
               if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
                   baiDuNavi();
               }

               //高德地图
               if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.autonavi.minimap")) {//传入指定应用包名
                   gaoDeMapNavi();

               }
               //腾讯地图
               if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.tencent.map")) {
                   tencentMapNavi();
               }
           }else{
               // Two or more installed: the user picks one in a bottom dialog.
               showNaviDialog();
           }

        } else if (id == R.id.pay_confirm) {
            // mService is set only by setPayParams; until then, the order screen is not opened.
            if (mService == null) {
                Toast.makeText(getApplicationContext(), "该店铺没有可用的洗车服务", Toast.LENGTH_SHORT).show();
            } else {
                // The order screen gets the chosen service, the station and the station's result
                // info as Serializable extras.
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
     * Builds a bottom dialog with one button per installed map app plus cancel, and keeps it in
     * outDialog so each map launcher can dismiss it.
     */
    public void showNaviDialog() {

        View view = getLayoutInflater().inflate(R.layout.user_exit_dialog, null);
        Button btn_baidumap = (Button) view.findViewById(R.id.btn_baidumap);
        Button btn_gaodemap = (Button) view.findViewById(R.id.btn_gaodemap);
        Button btn_tencentmap = (Button) view.findViewById(R.id.btn_tencentmap);
        Button exit_cancel = (Button) view.findViewById(R.id.exit_cancel);
        if (!LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
            btn_baidumap.setVisibility(View.GONE);
        }

        //高德地图
        if (!LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.autonavi.minimap")) {//传入指定应用包名
            btn_gaodemap.setVisibility(View.GONE);

        }
        //腾讯地图
        if (!LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.tencent.map")) {
            btn_tencentmap.setVisibility(View.GONE);
        }
        // With all three buttons hidden, the in-app route planner starts at once; the dialog is
        // still built and shown afterwards.
        if (btn_baidumap.getVisibility() == View.GONE && btn_gaodemap.getVisibility() == View.GONE && btn_tencentmap.getVisibility() == View.GONE) {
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
        // outDialog is replaced on each call; the map launchers dismiss whichever dialog is
        // current.
        outDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        outDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = outDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y equal to the screen height pushes the window to the bottom edge, and the width spans
        // the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        outDialog.onWindowAttributesChanged(wl);
        outDialog.setCanceledOnTouchOutside(true);
        outDialog.show();

    }


    /**
     * Checks for the Baidu map app again. It then opens a route from the caller's position and
     * address to the station, using the station's short name and mCity.
     */
    public void baiDuNavi() {
        if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
            String positions_str = station.getPositions();
            String[] positions_array = positions_str.split(",");
            double cdLatitude = 0;
            double cdLongitude = 0;
            try {
                cdLatitude = Double.parseDouble(positions_array[1]);
                cdLongitude = Double.parseDouble(positions_array[0]);
            } catch (Exception e) {
                Log.d("WashCarListActivity", e.getMessage() + "");
                return;
            }
            // Station coordinates are passed unconverted; the chooser is dismissed only after the
            // positions parse has succeeded.
            openBaiduMap(my_latitude, my_longtitude, mCurrentAdress, cdLatitude, cdLongitude, station.getShortname(), mCity);
            if (outDialog != null && outDialog.isShowing()) {
                outDialog.dismiss();
            }

        } else {//未安装
            Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Shows a toast when the app is missing; otherwise openGaoDeMap parses the positions and
     * launches the app.
     */
    public void gaoDeMapNavi() {
        if (LocalMapIsInstantsUtils.isAvilible(StationDetailsActivity.this, "com.autonavi.minimap")) {//传入指定应用包名
            openGaoDeMap();
        } else {//未安装
            Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Unlike the other launchers, it checks no package first; resolveActivity decides whether
     * anything handles the qqmap URI, and a toast appears if nothing does.
     */
    public void tencentMapNavi() {
        String positions_str = station.getPositions();
        String[] positions_array = positions_str.split(",");
        double cdLatitude = 0;
        double cdLongitude = 0;
        try {
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            // A bad positions string returns here without logging, leaving any chooser open.
            return;
        }
        // Coordinates go through OpenLocalMapUtil.bdToGaoDe; element 0 is written first in
        // tocoord, then element 1.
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
        // Reached whether or not an app handled the URI, so the chooser closes either way.
        if (outDialog != null && outDialog.isShowing()) {
            outDialog.dismiss();
        }

    }


    /**
     * Parses the URI string built by OpenLocalMapUtil.getBaiduMapUri into an intent, with each
     * coordinate passed as its String.valueOf text; a parse or launch exception is only printed.
     */
    private void openBaiduMap(double slat, double slon, String sname, double dlat, double dlon, String dname, String city) {
        try {
            Intent intent = Intent.parseUri(
                    OpenLocalMapUtil.getBaiduMapUri(String.valueOf(slat), String.valueOf(slon), sname, String
                            .valueOf(dlat), String.valueOf(dlon), dname, city, ""), 0);
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGaoDeMap() {
        String positions_str = station.getPositions();
        String[] positions_array = positions_str.split(",");
        double cdLatitude = 0;
        double cdLongitude = 0;
        try {
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            Log.d("WashCarListActivity", e.getMessage() + "");
            return;
        }
        // Coordinates go through OpenLocalMapUtil.bd09_To_gps84; element 0 is written as lat and
        // element 1 as lon in the navi URI.
        double[] gd_lat_lon = OpenLocalMapUtil.bd09_To_gps84(cdLatitude, cdLongitude);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" + gd_lat_lon[0] + "&lon=" + gd_lat_lon[1] + "&dev=1&style=2");
        intent.setData(uri);
        startActivity(intent);
        if (outDialog != null && outDialog.isShowing()) {
            outDialog.dismiss();
        }
    }

    private LinearLayout layoutComment = null;
    private LinearLayout commentContainer = null;
    /**
     * Last inflated review row, reassigned for each review in updataComment.
     */
    ViewGroup commentRow = null;
    LayoutInflater mInflater = null;

    /**
     * Asks for the first page of at most three reviews for this station. The api type
     * API_TYPE_FIND_COMMENT_2 must match the case in httpMessageHandle.
     */
    private void serverRequestComment() {
        try {
            FindCommentList obj = new FindCommentList();
            obj.setStncode(station.getStncode());
            obj.setTenantid("YOUR_TENANT_ID");
            obj.setPage("1");
            obj.setLimit("3");
            JSONObject json = new JSONObject();
            // data holds the FindCommentList as a JSON string nested inside the outer object, not
            // as a nested object.
            json.put("data", new Gson().toJson(obj));
            json.put("serviceCode", "com.ptpec.mobile.service.bjhttp.BjCustomerReviewsService,findReviewsList");
            startBaseGoServerThread(json.toString(), API_TYPE_FIND_COMMENT_2, this, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
        // Responses flagged as empty are ignored, and only the review request type is handled.
        if (flag_ResultNotNUll) {
            switch (api_type) {
                case API_TYPE_FIND_COMMENT_2:
                    try {
                        JSONObject object = new JSONObject(json_result);
                        // Only code 0 is processed, and other codes leave the review area
                        // unchanged; success is itself a JSON string holding reviewsList.
                        if (object.getInt("code") == 0) {
                            String json = object.getString("success");
                            JSONObject obj = new JSONObject(json);
                            // The TypeToken carries the generic List<CustomerReviewsInfo> type
                            // that Gson needs to build the list.
                            Type types = new TypeToken<List<CustomerReviewsInfo>>() {
                            }.getType();
                            final List<CustomerReviewsInfo> list = gson.fromJson(obj.getString("reviewsList"), types);
                            // updataComment touches views, so it is posted to the UI thread.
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

                default:
                    break;
            }
        }
    }

    /*
         *加载用户评论
         */
    private void initUserComment() {
        layoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        btnNoCommentHint = (Button) findViewById(R.id.btn_login_hint);
        // Without a logged-in user, the review block is hidden and the hint button asks the user
        // to log in.
        if (Constans.userInfo == null) {
            layoutComment.setVisibility(View.GONE);
            btnNoCommentHint.setVisibility(View.VISIBLE);
            btnNoCommentHint.setText("请登录后查看评论");
        } else {
            layoutComment.setVisibility(View.VISIBLE);
            btnNoCommentHint.setVisibility(View.GONE);
        }
    }

    private void updataComment(List<CustomerReviewsInfo> list) {
        // A null or empty list swaps the review block for a no-comments hint.
        if (list == null || list.isEmpty()) {
            layoutComment.setVisibility(View.GONE);
            btnNoCommentHint.setVisibility(View.VISIBLE);
            btnNoCommentHint.setText("没有评论数据");
        } else {
            // Old rows are cleared first so a repeated response does not add duplicates.
            commentContainer.removeAllViews();
            layoutComment.setVisibility(View.VISIBLE);
            btnNoCommentHint.setVisibility(View.GONE);
            mInflater = getLayoutInflater();
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                CustomerReviewsInfo cri = list.get(i);
                commentRow = (LinearLayout) mInflater.inflate(R.layout.item_user_comment, null);
                // Each row is attached before its fields are filled; the score goes through
                // String.valueOf and parseFloat, so a score of 4 shows as 4.0 stars.
                commentContainer.addView(commentRow);
                ((TextView) commentRow.findViewById(R.id.tv_user_name)).setText(getCommentName(cri.getUsername()));
                ((TextView) commentRow.findViewById(R.id.tv_data)).setText(cri.getUpdatetimestr());
                ((TextView) commentRow.findViewById(R.id.tv_comment_deatails)).setText(cri.getMsg());
                ((RatingBar) commentRow.findViewById(R.id.rating_bar_indictor)).setRating(Float.parseFloat(String.valueOf(cri.getScore())));
            }
        }
    }

    // 隐藏用户名中间部分
    private String getCommentName(String name) {
        // Keeps the first and last characters around a single asterisk, so "abcd" becomes "a*d"; a
        // two-character name keeps only the first, so "ab" becomes "a*".
        if (name.length() == 2) {
            return name.substring(0, 1) + "*";
        } else {
            return name.substring(0, 1) + "*" + name.substring(name.length() - 1);
        }

    }


    private void showDialog() {

    }
}
