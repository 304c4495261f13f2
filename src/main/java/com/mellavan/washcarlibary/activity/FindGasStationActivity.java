/*
 * Shows fuel stations as markers on a Baidu map around the user's position, lets the user filter
 * them by service item and oil number, and starts navigation to a chosen station. Once location is
 * allowed, the location callback stores the fix and asks the server for the station data version.
 * A different version downloads a fresh list into tempStations; otherwise the list is read from
 * the local database. SortTask then renames, measures and sorts allStations, and on fresh data it
 * rewrites the table, before markers are drawn. Each marker's z-index is also the index of its
 * station in allStations or searchList, so a tapped marker finds its station for the info panel,
 * whose buttons open the detail screen or a navigation route.
 */
package com.mellavan.washcarlibary.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.app.BaseActivity;
import com.mellavan.washcarlibary.app.MSSIConstant;
import com.mellavan.washcarlibary.bean.CommonStation;
import com.mellavan.washcarlibary.bean.GasStaion;
import com.mellavan.washcarlibary.bean.PaySuccess;
import com.mellavan.washcarlibary.bean.TextVersion;
import com.mellavan.washcarlibary.constans.Constans;
import com.mellavan.washcarlibary.dao.TextVersionDao;
import com.mellavan.washcarlibary.dao.imp.BaseDaoImpl;
import com.mellavan.washcarlibary.manger.LoadServiceManager;
import com.mellavan.washcarlibary.utils.FuelFillTask;
import com.mellavan.washcarlibary.utils.HttpUtil;
import com.mellavan.washcarlibary.utils.LoadTask;
import com.mellavan.washcarlibary.utils.LocalMapIsInstantsUtils;
import com.mellavan.washcarlibary.utils.MapTools;
import com.mellavan.washcarlibary.utils.OpenLocalMapUtil;
import com.mellavan.washcarlibary.utils.StationSortByDistance;
import com.mellavan.washcarlibary.utils.ToastUtils;
import com.mellavan.washcarlibary.utils.UIHelper;
import com.mellavan.washcarlibary.utils.UtilTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("Override")
public class FindGasStationActivity extends BaseActivity implements BDLocationListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
    /**
     * Bottom sheet for choosing a map app; kept in a field so the navigation methods can dismiss
     * it after they launch a route.
     */
    private Dialog outDialog;
    // 地图控件
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ProgressDialog progress;
    private static final int REQUESTCODE = 1; // 请求码
    /**
     * Whether markers are drawn with their name label; onMapStatusChangeFinish flips it around
     * zoom level 15 and redraws only when the value changes.
     */
    private boolean isShowMarkerName = true;
    private static final int BAIDU_READ_PHONE_STATE = 2;

    private View washCarShopDetialPopowView;
    private TextView shopName;
    private View toShopDetial;
    private RatingBar shopRating;
    private TextView shop_type;
    private TextView price;
    private TextView and;
    private TextView priceScore;
    private TextView shopAddress;
    private View toNavigation;
    private View.OnClickListener popowViewListener;
    private ImageView map_requesttrafic;
    private ImageView map_trafic;
    private LoadServiceManager lsManager = null;
    // 是否有效定位
    private boolean isLocated = false;
    /**
     * Last fix from onReceiveLocation, in the bd09ll coordinates requested from the client. Both
     * stay 0 until a network or GPS fix arrives, and SortTask measures distances from this point.
     */
    private double mLatitude;
    private double mLongtitude;
    private LocationClient mClient;
    // 查询半径
    private double searchRadius;
    /**
     * Master station list that markers, paging and filtering read. It is filled either from the
     * database or from tempStations, and SortTask sorts it in place by distance.
     */
    private ArrayList<GasStaion> allStations = new ArrayList<>();
    private BaseDaoImpl gasStationDao;
    private BaseDaoImpl laundrySationDao;
    /**
     * Freshly downloaded stations waiting for SortTask; a non-empty list is what tells SortTask to
     * merge and persist instead of just re-sorting.
     */
    private ArrayList<GasStaion> tempStations = new ArrayList<>();
    /**
     * Pages of allStations appended by fillCurrentDate, 20 at a time.
     */
    private ArrayList<GasStaion> currentStations = new ArrayList<>();
    private String mCurrentAddress = "";
    /**
     * City passed to the detail screen and the Baidu map URI; it keeps this default only until the
     * first network or GPS fix replaces it.
     */
    private String mCity = "北京";
    private boolean isFirst = true;
    private String version;
    private TextVersionDao versionDao;
    private ProgressDialog loadDialog;
    /**
     * Result of the last filter from onActivityResult; while isSearch is true, markers and marker
     * clicks index into this list instead of allStations.
     */
    private List<GasStaion> searchList;
    /**
     * Current filter choices sent to the selection screen and read back from it; the placeholder
     * text here is what the filter treats as no selection.
     */
    private String item = "请选择";
    private String oilCategroy = "请选择";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before the layout holding the MapView is inflated by
        // setContentView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_find_gasstation_map);
        lsManager = LoadServiceManager.getInstance(null, null,null);
        // Registration is balanced by the unregister call in onDestroy; a PaySuccess event closes
        // this screen.
        EventBus.getDefault().register(this);
        initView();
        initDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(PaySuccess paySuccess){
        finish();
    }

    /**
     * Creates the DAOs used later by getDateVerson and SortTask; it runs after initView, so it is
     * done before any location callback can ask for station data.
     */
    private void initDatas() {
        versionDao = new TextVersionDao(getApplicationContext());
        gasStationDao = new BaseDaoImpl(getApplicationContext(), GasStaion.class);
    }

    private void initView() {
        // 标题
        setTitleBarCenterText("找站加油");
        setTitlebarLeftImage(R.drawable.ic_back_red);
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        findViewById(R.id.layout_titlebar_right).setOnClickListener(this);
        findViewById(R.id.tv_station_search).setOnClickListener(this);
        TextView tv_titlebar_right = (TextView) findViewById(R.id.tv_titlebar_right);
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setOnClickListener(this);
        //  弹出窗口
        initInfoView();
        // 地图控件
        initBaiduMap();

    }

    /**
     * Sets up the map view and its listeners, wires the map buttons, then starts location directly
     * below API 23 or through the runtime permission check from API 23 on.
     */
    private void initBaiduMap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);// 是否显示缩放控件
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Starts at zoom 14, which is below the 15 threshold in onMapStatusChangeFinish, so names
        // are hidden after the first status change finishes.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));// 设置地图缩放级别
        // 设置标点点击监听
        mBaiduMap.setOnMarkerClickListener(this);
        // 设置地图点击监听
        mBaiduMap.setOnMapClickListener(this);
        // 设置百度地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(this);
        // 设置定位状态
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(false);
        option.setIgnoreKillProcess(false);

        // 定位图标
        findViewById(R.id.map_requestLoc).setOnClickListener(this);
        map_requesttrafic = (ImageView) findViewById(R.id.map_requesttrafic);
        map_trafic = (ImageView) findViewById(R.id.map_trafic);
        map_requesttrafic.setOnClickListener(this);
        map_trafic.setOnClickListener(this);

        //权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionsAndLocate();
        }else{
            initLocation();
        }
    }

    /**
     * 请求定位权限
     */
    @SuppressLint("NewApi")
    public void checkPermissionsAndLocate() {
        // Location starts right away only when all three permissions are already granted; if any
        // one is missing, all three are requested again.
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)&&
                (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)&&
                (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED)) {
            // 如果有权限，进行定位
            initLocation();
        }else {
            // The request code BAIDU_READ_PHONE_STATE routes the user's answer to
            // onRequestPermissionsResult.
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        }
    }
    /**
     * 确认是否授权的回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, which is ACCESS_COARSE_LOCATION as the first entry of
        // the request array, so location starts when that one is granted even if the others were
        // denied.
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // 如果允许
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许之后的操作
                    initLocation();
                }else{
                    // 如果权限被拒绝
                    Toast.makeText(getApplicationContext(),"获取位置权限失败，请手动开启",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates and starts a new client with GPS on, bd09ll coordinates and address lookup, so
     * onReceiveLocation can fill mCurrentAddress and mCity.
     */
    private void initLocation() {
        Log.e("bugtest", "定位方法==================");
        mClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，设置定位模式，默认高精度
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every 30000 ms, though onReceiveLocation stops the client after each
        // callback.
        option.setScanSpan(30000);
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        mClient.setLocOption(option);
        mClient.registerLocationListener(this); // 设置定位监听
        mClient.start();
    }

    /**
     * Fetches score and price for a station and updates the panel only if it is still visible when
     * the answer arrives, so a late reply after the panel closed changes nothing.
     */
    private void getScoreAndPrice(final CommonStation currentStation) {
        LoadTask.getPriceAndScore(this, currentStation,
                new LoadTask.WashCarShopScoreCallBack() {
                    @Override
                    public void onResponse(CommonStation station) {
                        if (washCarShopDetialPopowView != null
                                && washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
                            if (station != null) {
                                // A smallest score of 0 hides the score text; any other value
                                // shows it with the points suffix. The joining label is hidden in
                                // both branches.
                                if (station.getSmallestScore() != 0) {
                                    priceScore.setVisibility(View.VISIBLE);
                                    priceScore.setText(station.getSmallestScore()
                                            + "积分");
                                    and.setVisibility(View.GONE);
                                } else {
                                    priceScore.setVisibility(View.GONE);
                                    and.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    private void initInfoView() {
        // 弹出窗口
        washCarShopDetialPopowView = findViewById(R.id.shop_info_popowview);
        RelativeLayout.LayoutParams popowViewParams = (RelativeLayout.LayoutParams) washCarShopDetialPopowView
                .getLayoutParams();
        // Places the panel's top edge 210 dp above the middle of the screen area below a 48 dp top
        // strip. With density 3 and height 1920 px: 144 + (1920 - 144) / 2 - 630 = 402 px,
        // truncated to int.
        popowViewParams.topMargin = (int) (UtilTools
                .getScreenDensity(FindGasStationActivity.this)
                * 48
                + (UtilTools.getScreenHeight(this) - UtilTools
                .getScreenDensity(FindGasStationActivity.this)
                * 48)
                / 2
                - UtilTools.getScreenDensity(this) * 210);
        washCarShopDetialPopowView.setLayoutParams(popowViewParams);

        shopName = (TextView) findViewById(R.id.shop_name);
        toShopDetial = findViewById(R.id.to_shop_detial);
        shopRating = (RatingBar) findViewById(R.id.shop_rating);
        shop_type = (TextView) findViewById(R.id.shop_type);
        price = (TextView) findViewById(R.id.price);
        and = (TextView) findViewById(R.id.and);
        priceScore = (TextView) findViewById(R.id.price_score);
        shopAddress = (TextView) findViewById(R.id.shop_address);
        toNavigation = findViewById(R.id.to_navigation);
        // Price, joining label and score start hidden; only getScoreAndPrice can show the score
        // again.
        price.setVisibility(View.GONE);
        and.setVisibility(View.GONE);
        priceScore.setVisibility(View.GONE);

        // One listener serves both panel buttons; the station comes from the view tag set in
        // showPopowInfoView.
        popowViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on the tag being a CommonStation, so showPopowInfoView must tag
                // both buttons before the panel becomes clickable.
                CommonStation currentStation = (CommonStation) v.getTag();
                int id = v.getId();
                if (id == R.id.to_shop_detial) {
                    toShopDetialActivity(currentStation);
                } else if (id == R.id.to_navigation) {
                    // Counts how many of the three map app packages are installed: none uses the
                    // in-app navigation engine, exactly one is launched directly, and two or three
                    // open a chooser.
                    int navi_flag = 0;
                    if (LocalMapIsInstantsUtils.isAvilible(FindGasStationActivity.this, "com.baidu.BaiduMap")) {
                        navi_flag++;
                    }
                    if (LocalMapIsInstantsUtils.isAvilible(FindGasStationActivity.this, "com.autonavi.minimap")) {
                        navi_flag++;
                    }
                    if (LocalMapIsInstantsUtils.isAvilible(FindGasStationActivity.this, "com.tencent.map")) {
                        navi_flag++;
                    }
                    if (navi_flag == 0) {
                        startNavigation(currentStation);
                    } else if (navi_flag == 1) {
                        // With a count of one, exactly one of these three checks is true, so only
                        // one app is launched.
                        if (LocalMapIsInstantsUtils.isAvilible(FindGasStationActivity.this, "com.baidu.BaiduMap")) {
                            baiDuNavi(currentStation);
                        }
                        if (LocalMapIsInstantsUtils.isAvilible(FindGasStationActivity.this, "com.autonavi.minimap")) {
                            gaoDeMapNavi(currentStation);
                        }
                        if (LocalMapIsInstantsUtils.isAvilible(FindGasStationActivity.this, "com.tencent.map")) {
                            tencentMapNavi(currentStation);
                        }
                    } else {
                        // 如果安装两个或者三个导航软件
                        showNaviDialog(currentStation);
                    }
                }
            }
        };

        toShopDetial.setOnClickListener(popowViewListener);
        toNavigation.setOnClickListener(popowViewListener);
    }

    /**
     * Builds a bottom dialog with one button per installed map app; buttons for packages that are
     * not installed are hidden, so at least two stay visible when this is reached from the panel.
     */
    public void showNaviDialog(final CommonStation station) {
        // 底部导航弹窗
        View view = getLayoutInflater().inflate(R.layout.user_exit_dialog,
                null);
        // 地图按钮
        Button btn_baidumap = (Button) view.findViewById(R.id.btn_baidumap);
        Button btn_gaodemap = (Button) view.findViewById(R.id.btn_gaodemap);
        Button btn_tencentmap = (Button) view
                .findViewById(R.id.btn_tencentmap);
        // 取消按钮
        Button exit_cancel = (Button) view.findViewById(R.id.exit_cancel);
        // 判断手机是否安装相应的导航软件
        if (!LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            btn_baidumap.setVisibility(View.GONE);
        }
        if (!LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap")) {
            btn_gaodemap.setVisibility(View.GONE);
        }
        if (!LocalMapIsInstantsUtils.isAvilible(this, "com.tencent.map")) {
            btn_tencentmap.setVisibility(View.GONE);
        }
        // 百度地图
        btn_baidumap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baiDuNavi(station);
            }
        });
        // 高德地图
        btn_gaodemap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gaoDeMapNavi(station);
            }
        });
        // 腾讯地图
        btn_tencentmap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tencentMapNavi(station);
            }
        });
        // 取消按钮
        exit_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                outDialog.dismiss();
            }
        });
        // The dialog is assigned to outDialog before it is shown, which is what lets the cancel
        // button and the navigation methods dismiss it.
        outDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        outDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = outDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height, with full width and wrapped height, pushes the window
        // to the bottom edge of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        outDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        outDialog.setCanceledOnTouchOutside(true);
        // A touch outside the dialog also cancels it.
        outDialog.show();
    }

    // 使用百度地图进行地图导航
    public void baiDuNavi(CommonStation station) {
        // Positions are stored as "longitude,latitude", so index 1 is the latitude and index 0 the
        // longitude.
        if (LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap")) {// 传入指定应用包名
            String positions_str = station.getPositions();
            String[] positions_array = positions_str.split(",");
            double cdLatitude;
            double cdLongitude;
            // Any parse failure, including a positions string with fewer than two parts, is logged
            // and ends the method with the dialog left as it is.
            try {
                cdLatitude = Double.parseDouble(positions_array[1]);
                cdLongitude = Double.parseDouble(positions_array[0]);
            } catch (Exception e) {
                Log.d("WashCarListActivity", "" + e.getMessage());
                return;
            }
            // The start point is the map's own location layer, not mLatitude and mLongtitude; with
            // no location data yet, nothing is launched.
            MyLocationData locationData = mBaiduMap.getLocationData();
            if (locationData == null) {
                Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            double sLatitude = locationData.latitude;
            double sLongitude = locationData.longitude;
            // 调起百度
            openBaiduMap(sLatitude, sLongitude, mCurrentAddress, cdLatitude,
                    cdLongitude, station.getShortname(), mCity);
            // The chooser is closed only after the Baidu map intent has been started.
            if (outDialog != null && outDialog.isShowing()) {
                outDialog.dismiss();
            }
        } else {// 未安装
            Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG)
                    .show();
        }
    }

    // 使用高德地图进行地图导航
    public void gaoDeMapNavi(final CommonStation station) {
        // Only checks that the package is installed; coordinate conversion and the intent are
        // built in openGaoDeMap.
        if (LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap")) {
            openGaoDeMap(station);
        } else {// 未安装
            Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
        }
    }

    // 使用腾讯地图进行地图导航
    public void tencentMapNavi(CommonStation station) {
        // Parses the same "longitude,latitude" string as baiDuNavi; on a parse error it returns
        // silently and leaves the chooser open.
        String[] positions_array = station.getPositions().split(",");
        double cdLatitude;
        double cdLongitude;
        try {
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            return;
        }
        // The stored coordinates are converted with OpenLocalMapUtil.bdToGaoDe, and the result's
        // index 0 and 1 go into tocoord in that order.
        double[] tentcent_lat_lon = OpenLocalMapUtil.bdToGaoDe(cdLatitude,
                cdLongitude);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord="
                + tentcent_lat_lon[0] + "," + tentcent_lat_lon[1]);
        intent.setData(uri);
        // resolveActivity checks that some app handles the URI before starting it, so a missing
        // handler gives a toast instead of an exception.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
        }
        // The chooser is dismissed whether or not an app handled the intent.
        if (outDialog != null && outDialog.isShowing()) {
            outDialog.dismiss();
        }
    }

    // 打开百度地图
    private void openBaiduMap(double slat, double slon, String sname,
                              double dlat, double dlon, String dname, String city) {
        // The URI from OpenLocalMapUtil is parsed with flags 0; any parse or start failure is only
        // printed, so the user sees nothing.
        try {
            Intent intent = Intent.parseUri(OpenLocalMapUtil.getBaiduMapUri(
                    String.valueOf(slat), String.valueOf(slon), sname,
                    String.valueOf(dlat), String.valueOf(dlon), dname, city, ""),
                    0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开高德地图，坐标需要火星坐标系
    private void openGaoDeMap(final CommonStation station) {
        // 起点 终点为空时，默认从我的位置到目的地
        String[] positions_array = station.getPositions().split(",");
        // On a parse failure it logs and returns before any intent is built.
        double cdLatitude;
        double cdLongitude;
        try {
            cdLatitude = Double.parseDouble(positions_array[1]);
            cdLongitude = Double.parseDouble(positions_array[0]);
        } catch (Exception e) {
            Log.d("WashCarListActivity", "" + e.getMessage());
            return;
        }
        // Converts the stored coordinates with OpenLocalMapUtil.bd09_To_gps84 before they are
        // placed in the URI, index 0 as lat and index 1 as lon.
        double[] gd_lat_lon = OpenLocalMapUtil.bd09_To_gps84(cdLatitude,
                cdLongitude);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // Unlike tencentMapNavi, no resolveActivity check is made here; gaoDeMapNavi has already
        // checked that the package is installed.
        Uri uri = Uri
                .parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="
                        + gd_lat_lon[0]
                        + "&lon="
                        + gd_lat_lon[1]
                        + "&dev=1&style=2");
        intent.setData(uri);
        startActivity(intent);
        if (outDialog != null && outDialog.isShowing()) {
            outDialog.dismiss();
        }
    }

    /**
     * position is the marker's z-index, which addMapMarker set to the station's index in the list
     * active at drawing time.
     */
    private void showPopowInfoView(int position) {
        GasStaion station;
        // The list must be chosen with the same isSearch value used when the markers were drawn,
        // or the index would point at a different station.
        if(isSearch){
            station = searchList.get(position);
        } else {
            station = allStations.get(position);
        }

        shopName.setText(station.getShortname());
        shopAddress.setText(station.getAddress());
        String oiltypes = station.getOiltypes();
        shop_type.setText(UtilTools.convertOilTypeString(oiltypes));
        // Both buttons carry the station so popowViewListener can read it back with getTag.
        toShopDetial.setTag(station);
        toNavigation.setTag(station);
        washCarShopDetialPopowView.setVisibility(View.VISIBLE);
    }

    public void toShopListActivity() {
        MyLocationData locationData = mBaiduMap.getLocationData();
        double latitude=0, longitude=0;
        if (locationData != null) {
            latitude = locationData.latitude;
            longitude = locationData.longitude;
        }
    }

    public void toShopDetialActivity(CommonStation station) {
        String[] positions = station.getPositions().split(",");
        // No try block here, so a malformed positions string throws; positions hold longitude
        // first.
        double eLatitude = Double.parseDouble(positions[1]);
        double eLongitude = Double.parseDouble(positions[0]);
        // 获取当前用户的定位信息
        MyLocationData locationData = mBaiduMap.getLocationData();
        // Without location data the start stays at 0,0, and the distance is measured from that
        // point.
        double sLatitude = 0, sLongitude = 0;
        if (locationData != null) {
            sLatitude = locationData.latitude;
            sLongitude = locationData.longitude;
        }
        // Distance takes longitude before latitude for each point; the result in meters is
        // rounded, so 1234.6 becomes 1235.
        double meters = MapTools
                .Distance(sLongitude, sLatitude,
                        eLongitude, eLatitude);
        station.setDistance(Math.round(meters));
        Intent intent = new Intent(FindGasStationActivity.this,
                StationDetailsActivity.class);
        intent.putExtra("my_latitude", sLatitude);
        intent.putExtra("my_longtitude", sLongitude);
        intent.putExtra("currentadress", mCurrentAddress);
        intent.putExtra("city", mCity);

        // The station is serialized into the bundle along with the user's coordinates, address and
        // city.
        Bundle bundle = new Bundle();
        bundle.putSerializable("station", station);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 开启导航
     */
    public void startNavigation(final CommonStation station) {
        // 开启导航
        if (station == null) {
            Log.d("WashCarMapActivity", "导航，CommonStation为null");
        } else {
            // The progress dialog is created once and reused. dismissDialog hides it when
            // navigation starts, init fails or there is no location fix yet.
            if (progress == null) {
                progress = UIHelper.createProgressDialog(this, null, "正在初始化导航",
                        false);
            }
            // The dialog is shown before the location check so every exit path below can dismiss
            // it.
            progress.show();
            // 获取当前用户的定位信息
            MyLocationData locationData = mBaiduMap.getLocationData();
            // The start point comes from the map's location layer; without it navigation stops and
            // the dialog is closed.
            if (locationData == null) {
                dismissDialog();
                Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            //拿到的是百度坐标
            double sLatitude =locationData.latitude;
            double sLongitude =locationData.longitude;
            // 百度坐标系
            String[] endPosition = station.getPositions().split(",");
            final LatLng startPoint = new LatLng(sLatitude,sLongitude);
            // Positions are "longitude,latitude", so index 1 becomes the LatLng latitude.
            final LatLng endPoint = new LatLng(Double.parseDouble(endPosition[1]), Double.parseDouble(endPosition[0]));
            setepNavigation(startPoint, endPoint);
        }
    }

    /**
     * Safe to call repeatedly; it only dismisses a dialog that exists and is showing.
     */
    public void dismissDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Launches the route at once if the navigation engine is already initialized; otherwise it
     * initializes the engine and launches from initSuccess.
     */
    private void setepNavigation(final LatLng startPoint, final LatLng endPoint) {

        if (BaiduNaviManager.isNaviInited()) {
            realNavigation(startPoint,endPoint);
        } else {
            // The engine is set up with the sdcard directory and a folder name; the three trailing
            // arguments are passed as null.
            BaiduNaviManager.getInstance().init(this, UtilTools.getSdcardDir(), "stationapp",
                    new BaiduNaviManager.NaviInitListener() {
                        @Override
                        public void onAuthResult(int status, String msg) {

                            // Status 0 is logged as a successful key check; the outcome only goes
                            // to the log and does not stop initialization.
                            if (0 == status) {
                                Log.d("百度地图", "key校验成功");
                            } else {
                                Log.d("百度地图", "key校验失败" + msg);
                            }
                        }

                        // Settings are applied once, right after the first successful init, and
                        // before the first route is launched.
                        public void initSuccess() {
                            Log.d("百度地图", "百度导航引擎初始化成功");

                            initSetting();
                            realNavigation(startPoint,endPoint);
                        }

                        public void initStart() {
                            Log.d("百度地图", "百度导航引擎初始化开始");
                        }

                        // Init failure only closes the progress dialog; the user is not shown a
                        // message.
                        public void initFailed() {
                            dismissDialog();
                            Log.d("百度地图", "百度导航引擎初始化失败");
                        }
                    }, null, null, null);
        }
    }

    /**
     * Turns on the total road condition bar, voice and live traffic, quits automatically on
     * arrival, and passes the speech app id through a bundle.
     */
    private void initSetting(){
        // 显示全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置声音模式
        BNaviSettingManager.setVoiceMode(1);
        // 设置实时路况
        BNaviSettingManager.setRealRoadCondition(1);
        // 是否自动退出导航
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        // 设置语音合成APPID
        bundle.putString("tts_app_id", Constans.TTS_APP_ID);
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    private void realNavigation(final LatLng startPoint, final LatLng endPoint) {
        // The progress dialog closes before route planning starts, so it is not visible during
        // planning.
        dismissDialog();
        // Both points are converted with MapTools.convertBaiDuToGj, and the nodes below are marked
        // GCJ02 to match.
        LatLng realStart = MapTools.convertBaiDuToGj(startPoint);
        LatLng realEnd = MapTools.convertBaiDuToGj(endPoint);
        // BNRoutePlanNode takes longitude before latitude, unlike LatLng.
        BNRoutePlanNode sNode = new BNRoutePlanNode(realStart.longitude,
                realStart.latitude, "起点", null, BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(realEnd.longitude,
                realEnd.latitude, "终点", null,
                BNRoutePlanNode.CoordinateType.GCJ02);
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        // The list order sets the route: first node is the start, second the destination.
        BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
                new BaiduNaviManager.RoutePlanListener() {
                    @Override
                    public void onJumpToNavigator() {

                        // Route planning succeeded, so the guidance screen is opened.
                        Intent intent = new Intent(FindGasStationActivity.this, BNDemoGuideActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onRoutePlanFailed() {
                        // Any planning failure shows the same short-distance message.
                        ToastUtils.showToast_short(FindGasStationActivity.this.getApplicationContext(), "距离太短");
                    }
                });
    }

    /**
     * The MapView follows the activity lifecycle through these forwarded calls.
     */
    @Override
    protected void onPause() {
        // 重写生命周期方法
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        // 重新绘制加载地图
        super.onResume();
        // 重写生命周期方法
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The marker icon descriptor created with the field initializer is released here.
        sinopecIcon.recycle();
        // 重写生命周期方法
        mBaiduMap.setMyLocationEnabled(false);
        // mClient is null when location never started, for example if the permission was never
        // granted.
        if (mClient != null) {
            mClient.unRegisterLocationListener(this);
            mClient.stop();
        }
        mMapView.onDestroy();
        // Cancels pending HTTP requests tied to this context so their callbacks do not touch a
        // destroyed screen.
        HttpUtil.getClient().cancelRequests(this, true);
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll,
                                  String json_result) {

    }

    // ************BDLocationListener************//
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each callback, whatever its fix type, ends by asking for the data version and stopping
        // the client.
        Log.e("WashCarMapActivity", "onReceiveLocation");
        // Only a network or GPS fix updates the map and the stored position, address and city. Any
        // other fix type leaves the previous values in place.
        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                || bdLocation.getLocType() == BDLocation.TypeGpsLocation) {// 设置定位数据
            isLocated = true;
            // Feeds accuracy, direction and position to the map's location layer, which the
            // navigation and detail methods read back later.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            mLatitude = bdLocation.getLatitude();
            mLongtitude = bdLocation.getLongitude();
            // Address and city come from the fix because initLocation asked for address data.
            mCurrentAddress = bdLocation.getAddrStr();
            mCity = bdLocation.getCity();

            Log.e("WashCarMapActivity", "定位latitude:" + mLatitude);
            Log.e("WashCarMapActivity", "定位longitude:" + mLongtitude);
            LatLng center = new LatLng(mLatitude,
                    mLongtitude);
            // Recenters the map on the fix with animation, which also fires the map status
            // listeners.
            MapStatus mMapStatus = new MapStatus.Builder().target(center).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            Log.e("WashCarMapActivity", "\"无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机\"");
        } else {
            isLocated = false;

        }
        // Runs after every location callback, so each callback can start a new version check and
        // station load.
        getDateVerson();
        // Stopping here means no further periodic fixes arrive until location is requested again.
        mClient.stop();
    }

    // ************方法实现地图监听************//
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Any map movement hides the station panel.
        if (washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
            washCarShopDetialPopowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }


    // 地图位置状态改变事件
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Marker labels are only toggled while the panel is hidden.
        if (washCarShopDetialPopowView.getVisibility() != View.VISIBLE) {
            // Zoom above 15 shows names; exactly 15 or below hides them. Markers are redrawn only
            // when the flag actually changes.
            if (mapStatus.zoom > 15) {
                if (!isShowMarkerName) {
                    isShowMarkerName = true;
                    addMapMarker();
                }
            } else {
                if (isShowMarkerName) {
                    isShowMarkerName = false;
                    addMapMarker();
                }
            }
            if (isFirst) {
                isFirst = false;
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
            washCarShopDetialPopowView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves taps on the map's own points of interest to the default handling.
        return false;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Centers the map on the tapped marker without animation.
        LatLng ll = marker.getPosition();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.setMapStatus(u);
        // The z-index is read back as the station index set in addMapMarker.
        int position = marker.getZIndex();
        showPopowInfoView(position);
        // Returning true consumes the tap.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.map_requestLoc) {
            // A new fix is requested only if the client exists; the map then animates to the last
            // stored coordinates, which are 0,0 before any fix.
            if (mClient != null) {
                mClient.requestLocation();
            }
            final LatLng latlng = new LatLng(mLatitude, mLongtitude);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
            mBaiduMap.animateMapStatus(msu);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }).start();
        } else if (id == R.id.map_requesttrafic) {
            // Any type other than normal switches back to normal, so the button toggles between
            // two states.
            int curMapType = mBaiduMap.getMapType();
            if (curMapType == BaiduMap.MAP_TYPE_NORMAL) {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                map_requesttrafic
                        .setImageResource(R.drawable.im_map_type_satellite);
            } else {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                map_requesttrafic.setImageResource(R.drawable.im_map_type_plane);
            }
        } else if (id == R.id.map_trafic) {
            // Toggles traffic and swaps the icon to match the new state.
            if (mBaiduMap.isTrafficEnabled()) {
                mBaiduMap.setTrafficEnabled(false);
                map_trafic.setImageResource(R.drawable.im_map_traffic_off);
            } else {
                mBaiduMap.setTrafficEnabled(true);
                map_trafic.setImageResource(R.drawable.im_map_traffic_on);
            }
        } else if (id == R.id.layout_titlebar_right) {
            toShopListActivity();
        } else if (id == R.id.layout_titlebar_left) {
            finish();
        } else if (id != R.id.tv_station_search && id == R.id.tv_titlebar_right) {
            if (washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
                washCarShopDetialPopowView.setVisibility(View.GONE);
            }
            Intent intent = new Intent(FindGasStationActivity.this, GasStationSelectActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("category", oilCategroy);
            startActivityForResult(intent,REQUESTCODE);
        }
        // Every click is also passed on to the base class.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 from the selection screen applies a filter; any other result keeps
        // the current markers.
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            item = data.getStringExtra("item");
            oilCategroy = data.getStringExtra("cagetory");
            Log.e("bugtest", "onActivityResult: "+ item + "=========" + oilCategroy);
            // Four cases by which choices still hold the placeholder: both chosen, item only, oil
            // only, or neither, which clears the filter and shows every station.
            if (!"请选择".equals(item) && !"请选择".equals(oilCategroy)) {
                searchList = new ArrayList<>();
                String oilSum = "";
                // Keeps the last run of digits in the category text: for a text holding "92" and
                // then "95", oilSum ends as "95". With no digits it stays empty, and every station
                // passes the contains check.
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(oilCategroy);
                while (m.find()) {
                    oilSum = m.group();
                }

                // Matching uses contains, a plain substring test on the service item text and on
                // the oil types text.
                for (int i = 0; i < allStations.size(); i++) {
                    if (allStations.get(i).getServicesItem().contains(item) &&
                            allStations.get(i).getOiltypes().contains(oilSum)) {
                        searchList.add( allStations.get(i));
                    }
                }
                isSearch = true;
                addMapMarker();
            } else if (!"请选择".equals(item) && "请选择".equals(oilCategroy)) {
                // Item-only filter: the oil types are not checked.
                searchList = new ArrayList<>();
                for (int i = 0; i < allStations.size(); i++) {
                    if (allStations.get(i).getServicesItem().contains(item)) {
                        searchList.add(allStations.get(i));
                    }
                }
                isSearch = true;
                addMapMarker();
            } else if ("请选择".equals(item) && !"请选择".equals(oilCategroy)) {
                // Oil-only filter, using the same last-digits rule as the first case.
                searchList = new ArrayList<>();
                String oilSum = "";
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(oilCategroy);
                while (m.find()) {
                    oilSum = m.group();
                }
                for (int i = 0; i < allStations.size(); i++) {
                    if ( allStations.get(i).getOiltypes().contains(oilSum)) {
                        searchList.add(allStations.get(i));
                    }
                }
                isSearch = true;
                addMapMarker();
            } else {
                // Neither choice set: markers return to the full allStations list.
                isSearch = false;
                addMapMarker();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open station panel and only leaves the screen when the panel is
        // hidden.
        if (washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
            washCarShopDetialPopowView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private BitmapDescriptor sinopecIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.bm_map_point_sinopec);
    /**
     * Up to the 10 nearest stations after each sort, refilled by displayMarkerByRadius and
     * SortTask.
     */
    private ArrayList<GasStaion> nearByStations = new ArrayList<>();

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
    }



    /**
     * Re-measures every station from the current map center rather than from the user's fix, sorts
     * by that distance and keeps the nearest ten, then redraws.
     */
    private void displayMarkerByRadius(int radius, String from) {
        Log.d("WashCarMapActivity", "来源：" + from);
        Log.d("WashCarMapActivity", "数据加载完成，开始排序");
        Log.d("WashCarMapActivity", "数据总量：" + allStations.size());
        // 可视区域内根据范围显示坐标点
        if (radius == -1) {
            // A radius of -1 selects the default from MSSIConstant; any other value is used as
            // given.
            searchRadius = MSSIConstant.map_default_raidus
            ;
        } else {
            searchRadius = radius;
        }

        MapStatus mapStatus = mBaiduMap.getMapStatus();
        double center_latitude = mapStatus.target.latitude;
        double center_longtitude = mapStatus.target.longitude;
        Log.d("WashCarMapActivity", "筛选latitude：" + center_latitude);
        Log.d("WashCarMapActivity", "筛选longtitude：" + center_longtitude);
        nearByStations.clear();
        // Positions are "longitude,latitude", and Distance takes longitude first for each point.
        for (int i = 0; i < allStations.size(); i++) {
            String[] positions_array = allStations.get(i).getPositions()
                    .split(",");
            double meters = MapTools
                    .Distance(center_longtitude, center_latitude,
                            Double.parseDouble(positions_array[0]),
                            Double.parseDouble(positions_array[1]));
            allStations.get(i).setDistance(Math.round(meters));
        }
        // Sorting reorders allStations in place, so markers must be redrawn afterwards for their
        // z-index values to keep matching list positions.
        Collections.sort(allStations, new StationSortByDistance());
        // Keeps at most 10: a list of 7 copies all 7, a list of 25 copies the first 10.
        if(allStations.size() < 10){
            nearByStations.addAll(allStations.subList(0,allStations.size()));
        }else{
            nearByStations.addAll(allStations.subList(0,10));
        }
        addMapMarker();
    }

    /**
     * Selects which list addMapMarker draws from and showPopowInfoView reads: searchList when
     * true, allStations when false.
     */
    private boolean isSearch = false;
    // 进行标注的绘制
    private void addMapMarker() {
        Log.d("WashCarMapActivity", "添加标注");
        // 清空地图标注点
        mBaiduMap.clear();
        // The map is cleared and the markers are built on the UI thread, from the list chosen by
        // isSearch at that moment, so a second redraw cannot mix with the first.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The size is read from the same list the loop below indexes, chosen by isSearch.
                int size;
                if (isSearch){
                    size = searchList.size();
                } else {
                    size = allStations.size();
                }
                // One marker view is inflated and reused; each station's state is written into it
                // and then captured as a separate bitmap.
                View view = View.inflate(FindGasStationActivity.this, R.layout.gasstation_map_maker, null);
                ImageView iconView = (ImageView) view.findViewById(R.id.maker_icon);
                TextView nameView = (TextView) view.findViewById(R.id.maker_name);
                for (int i = 0; i < size; i++) {
                    GasStaion cs ;
                    if (isSearch){
                        cs = searchList.get(i);
                    } else {
                        cs = allStations.get(i);
                    }

                    // Positions are "longitude,latitude", so LatLng gets index 1 first.
                    String[] position = cs.getPositions().split(",");
                    LatLng llA = new LatLng(
                            Double.parseDouble(position[1]),
                            Double.parseDouble(position[0]));
                    nameView.setText(cs.getShortname());
                    if (isShowMarkerName) {
                        nameView.setVisibility(View.VISIBLE);
                    } else {
                        nameView.setVisibility(View.GONE);
                    }
                    // 动态生成Maker下载图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                    // The z-index is the loop index, which onMarkerClick uses to look the station
                    // up again.
                    OverlayOptions option = new MarkerOptions().position(llA)
                            .zIndex(i).icon(bitmap);
                    Marker marker = (Marker) mBaiduMap.addOverlay(option);
                }
            }
        });
    }

    /**
     * Runs the name fix-up, distance measuring and sorting off the UI thread, then draws markers
     * and fills the first page on the UI thread.
     */
    private class SortTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... params) {
            // Distances are measured from the stored location fix, which is 0,0 if no network or
            // GPS fix has arrived.
            double center_latitude = mLatitude;
            double center_longtitude = mLongtitude;
            // A non-empty tempStations means fresh downloaded data: it is appended to allStations,
            // sorted, and written back to the database.
            if (!tempStations.isEmpty()) {
                nearByStations.clear();
                for (int i = 0; i < tempStations.size(); i++) {
                    GasStaion station = tempStations.get(i);
                    String name = station.getShortname();
                    // Only the first matching prefix in this chain is handled, but String.replace
                    // swaps every occurrence of that prefix text in the name, not just the leading
                    // one.
                    if(name.startsWith("丰台")){
                        station.setShortname(name.replace("丰台", "中国石化"));
                    }else  if(name.startsWith("朝阳")){
                        station.setShortname(name.replace("朝阳", "中国石化"));
                    }else  if(name.startsWith("京西")){
                        station.setShortname(name.replace("京西", "中国石化"));
                    }else  if(name.startsWith("房山")){
                        station.setShortname(name.replace("房山", "中国石化"));
                    }else  if(name.startsWith("通州")){
                        station.setShortname(name.replace("通州", "中国石化"));
                    }else  if(name.startsWith("京东")){
                        station.setShortname(name.replace("京东", "中国石化"));
                    }else  if(name.startsWith("大兴")){
                        station.setShortname(name.replace("大兴", "中国石化"));
                    }else  if(name.startsWith("西北")){
                        station.setShortname(name.replace("西北", "中国石化"));
                    }else  if(name.startsWith("东北")){
                        station.setShortname(name.replace("东北", "中国石化"));
                    }

                    // Positions are "longitude,latitude", and Distance takes longitude first.
                    String[] positions_array = tempStations.get(i)
                            .getPositions().split(",");
                    double meters = MapTools.Distance(center_longtitude,
                            center_latitude,
                            Double.parseDouble(positions_array[0]),
                            Double.parseDouble(positions_array[1]));
                    station.setDistance(Math.round(meters));
                    // Appended to whatever allStations already holds.
                    allStations.add(station);

                }
                // 按照距离进行排序
                Collections.sort(allStations,
                        new StationSortByDistance());
                // Keeps at most the 10 nearest, as in displayMarkerByRadius.
                if(allStations.size() < 10 ){
                    nearByStations.addAll(allStations.subList(0,allStations.size()));
                }else {
                    nearByStations.addAll(allStations.subList(0,10));
                }
                // Emptied so the next run takes the database branch unless new data arrives.
                tempStations.clear();
                // The table is cleared and then refilled with the whole sorted allStations, so the
                // database ends up matching the in-memory list.
                gasStationDao.clearTable(GasStaion.class);
                gasStationDao.addEntitys(allStations);

            } else {

                // Database branch: the stations loaded in getDateVerson get the same renaming and
                // distance update, but nothing is written back.
                for (int i = 0; i < allStations.size(); i++) {
                    GasStaion station = allStations.get(i);
                    String name = station.getShortname();
                    if(name.startsWith("丰台")){
                        station.setShortname(name.replace("丰台", "中国石化"));
                    }else  if(name.startsWith("朝阳")){
                        station.setShortname(name.replace("朝阳", "中国石化"));
                    }else  if(name.startsWith("京西")){
                        station.setShortname(name.replace("京西", "中国石化"));
                    }else  if(name.startsWith("房山")){
                        station.setShortname(name.replace("房山", "中国石化"));
                    }else  if(name.startsWith("通州")){
                        station.setShortname(name.replace("通州", "中国石化"));
                    }else  if(name.startsWith("京东")){
                        station.setShortname(name.replace("京东", "中国石化"));
                    }else  if(name.startsWith("大兴")){
                        station.setShortname(name.replace("大兴", "中国石化"));
                    }else  if(name.startsWith("西北")){
                        station.setShortname(name.replace("西北", "中国石化"));
                    }else  if(name.startsWith("东北")){
                        station.setShortname(name.replace("东北", "中国石化"));
                    }
                    String[] positions_array = allStations.get(i)
                            .getPositions().split(",");
                    double meters = MapTools.Distance(center_longtitude,
                            center_latitude,
                            Double.parseDouble(positions_array[0]),
                            Double.parseDouble(positions_array[1]));
                    station.setDistance(Math.round(meters));
                }
                // 按照距离进行排序
                Collections.sort(allStations,
                        new StationSortByDistance());
                if(allStations.size()<10){
                    nearByStations.addAll(allStations.subList(0,allStations.size()));
                }else{
                    nearByStations.addAll(allStations.subList(0,10));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after the background work, so the list is sorted before
            // markers are drawn.
            super.onPostExecute(aVoid);
            addMapMarker();
            fillCurrentDate();
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
        }
    }

    /**
     * Copies the next page of up to 20 stations into currentStations and advances the window.
     * Returns false once start reaches size.
     */
    private boolean fillCurrentDate() {
        // Worked example with 45 stations: the first call copies 0 to 20, the next 20 to 40, the
        // third clamps end to 45 and copies 40 to 45, and a fourth returns false.
        int size = allStations.size();
        if (start >= size) {
            return false;
        }
        // Only end is clamped; start is kept below size by the check above, so subList stays in
        // range.
        if (end >= size) {
            end = size;
        }
        // subList copies into currentStations, so later changes to allStations do not shift pages
        // already added.
        currentStations.addAll(allStations.subList(start, end));
        // Both bounds advance by 20 even after end was clamped, so after the last page start is
        // past size.
        start += 20;
        end += 20;
        return true;
    }



    /**
     * Paging window for fillCurrentDate, half-open from start to end.
     */
    private int start = 0;
    private int end = 20;

    /**
     * 获取文件版本
     */
    private void getDateVerson() {
        // Looks up the stored version record by its fixed name; with no record the local version
        // counts as 0, so any valid server version triggers a download.
        TextVersion textVersion = this.versionDao.get("mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000002.txt");
        int localVersion = textVersion != null ? textVersion.getVersion() : 0;
        FuelFillTask.getGasStationDateVerson(this,
                new FuelFillTask.VersonCallBack() {

                    @Override
                    public void onResponse(String result) {
                        if (result != null) {
                            String message = result.substring(0,
                                    result.indexOf("http"));
                            String verson = message.trim();
                            String url = result.substring(result
                                    .indexOf("http"));
                            FindGasStationActivity.this.version = verson;
                            // -1 marks an unparsable version, and in that case neither a download
                            // nor a database load happens.
                            int newVersion = -1;
                            try {
                                newVersion = Integer.parseInt(verson);
                            } catch (Exception e) {
                                Log.d("FuelFillFragment", e.getMessage());
                            }
                            // The version text is kept in the version field so getNewVersonDatas
                            // can store it once the download succeeds.
                            if (newVersion != -1) {
                                if (newVersion != localVersion) {
                                    getNewVersonDatas(url);
                                } else {
                                    // Same version: the cached table is appended to allStations
                                    // and SortTask only re-measures and re-sorts it.
                                    List<GasStaion> list = (List<GasStaion>) gasStationDao.getAll();
                                    FindGasStationActivity.this.allStations.addAll(list);
                                    new SortTask().execute();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取新文件版本的数据并更新显示
     *
     * @param url
     */
    private void getNewVersonDatas(String url) {
        // The dialog is dismissed in SortTask.onPostExecute, which runs only when the download
        // returns a list.
        loadDialog = UIHelper.createProgressDialog(this, null, "正在更新数据", true);
        loadDialog.show();
        FuelFillTask.getNewVersonWashCarDate(this, url,
                new FuelFillTask.GasStationDateCallBack() {
                    @Override
                    public void onResponse(List<GasStaion> list) {
                        // A null list stops here, and the stored version is not changed.
                        if (list != null) {
                            // The new version is saved before the stations are sorted and stored,
                            // so the saved version and the table are updated in the same pass.
                            if (!TextUtils.isEmpty(version)) {
                                try {
                                    TextVersion tv = new TextVersion();
                                    tv.setName("mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000002.txt");
                                    tv.setVersion(Integer.parseInt(version));
                                    tv.setJsonHttpAddress("http://statics.stationapp.example/mobile/mobile/mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000002.txt");
                                    FindGasStationActivity.this.versionDao.update(tv);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Handing the data over through tempStations sends SortTask down the
                            // branch that persists it.
                            tempStations.addAll(list);
                            new SortTask().execute();
                        }
                    }
                });
    }
}
