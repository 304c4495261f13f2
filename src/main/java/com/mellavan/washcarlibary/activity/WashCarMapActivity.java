/*
 * Shows a Baidu map of wash-car stations, marks up to ten stations nearest the map center, and
 * lets the user open a station's details or navigate to it. Two separate asynchronous paths must
 * both finish before any marker is drawn. One is the station list, read from the local database
 * when its stored version matches the server's and downloaded and saved otherwise. The other is a
 * location fix from LocationClient, which starts only once the location permissions are granted.
 * Each path sets its own flag and calls displayMarkerByRadius, so whichever finishes second draws.
 * Each marker's z-index is its index in nearByStations, which onMarkerClick uses to find the
 * station shown in the popup.
 */
package com.mellavan.washcarlibary.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.mellavan.washcarlibary.bean.LaundryStaion;
import com.mellavan.washcarlibary.bean.PaySuccess;
import com.mellavan.washcarlibary.bean.TextVersion;
import com.mellavan.washcarlibary.constans.Constans;
import com.mellavan.washcarlibary.dao.TextVersionDao;
import com.mellavan.washcarlibary.dao.imp.BaseDaoImpl;
import com.mellavan.washcarlibary.manger.IGetLoginInfoCallback;
import com.mellavan.washcarlibary.manger.LoadServiceManager;
import com.mellavan.washcarlibary.manger.WashCarManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This one instance is registered as the location listener in initLocation and as the marker,
 * map-click and map-status listener in initBaiduMap, so all those callbacks arrive here.
 */
public class WashCarMapActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
    private MapView mMapView;
    //地图控制器
    private BaiduMap mBaiduMap;
    //定位
    private LocationClient mClient;
    /**
     * Latitude of the last accepted fix, set only in onReceiveLocation; it is 0 until then, and
     * the location button pans to it.
     */
    private double mLatitude;
    /**
     * Longitude paired with mLatitude, under the same rules.
     */
    private double mLongtitude;
    private ImageView map_requesttrafic;
    private ImageView map_trafic;

    private boolean isOpenSite = false;
    //弹出菜单信息显示
    private TextView shopName;
    private View toShopDetial;
    private RatingBar shopRating;
    private TextView shopType;
    private TextView price;
    private TextView priceScore;
    private TextView and;
    private TextView shopAddress;
    private View toNavigation;
    /**
     * Shared by the details and navigation buttons; it reads the station from the view tag that
     * showPopowInfoView sets on both buttons.
     */
    private View.OnClickListener popowViewListener;
    /**
     * Its visibility works as the popup-open state: the price callback, onMapStatusChangeFinish
     * and onBackPressed all check it before acting.
     */
    private View washCarShopDetialPopowView;
    //地图marker坐标点的图标
    private BitmapDescriptor laundryStationIcon = null;
    /**
     * Icons for the two station-code prefixes that addMapMarker recognises, "1103" and "1104";
     * both are recycled in onDestroy.
     */
    private BitmapDescriptor washCarIcon = null;
    //全部洗车店数据
    private List<CommonStation> allStations = new ArrayList<>();
    //查找半径范围内的洗车店数据
    private ArrayList<CommonStation> nearByStations = new ArrayList<>();
    //加载控制类
    private LoadServiceManager lsManager = null;
    //数据库操作
    private BaseDaoImpl laundrySationDao;
    private TextVersionDao versionDao;
    /**
     * Server version string, held from the version reply until the download callback writes it
     * into the version record.
     */
    private String version;
    //是否完成定位
    private boolean isLocated = false;
    //是否完成数据加载
    private boolean isDataLoated = false;
    //更新数据
    private boolean isUpdateFinish = true;
    //当前地址
    private String mCurrentAddress = "";
    /**
     * This value is used as the city until a fix supplies one.
     */
    private String mCity = "北京";
    //地图中心点改变时进行数据显示
    private boolean isFirst = true;
    private double searchRadius;
    /**
     * The navigation chooser; showNaviDialog replaces it on each call, and each navigation method
     * dismisses it if it is still showing.
     */
    private Dialog outDialog;
    /**
     * Shown only while a new station list downloads, and dismissed in the download callback.
     */
    private ProgressDialog loadDialog;
    /**
     * Created once and reused for every navigation start; realNavigation or a failed SDK init
     * dismisses it.
     */
    private ProgressDialog progress;

    //请求百度定位的临时权限
    private static final int BAIDU_READ_PHONE_STATE = 2;

    /**
     * The SDK must be initialised before setContentView inflates the MapView in the layout. The
     * marker icons are built before initView, which can start location, and EventBus registration
     * pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_wash_car_map);
        lsManager = LoadServiceManager.getInstance(null, null, null);
        //标志点位图
        laundryStationIcon = BitmapDescriptorFactory.fromResource(R.drawable.laundry_station_icon);
        washCarIcon = BitmapDescriptorFactory.fromResource(R.drawable.wash_car_map_yuefu);
        initView();
        initDatas();
        EventBus.getDefault().register(this);
    }

    /**
     * Any PaySuccess posted on the default EventBus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(PaySuccess paySuccess) {
        finish();
    }

    /**
     * Copies the user id and phone number from the host's login callback into static Constans
     * fields, showing a toast and finishing when either is missing. It then creates both DAOs and
     * starts the version check, which leads to either the local load or the download.
     */
    private void initDatas() {
        IGetLoginInfoCallback loginInfoCallback = WashCarManager.getInstance().getLoginInfoCallback();
        if (loginInfoCallback != null) {
            String userId = loginInfoCallback.getLoginUserId();
            if (userId != null && !userId.isEmpty()) {
                Constans.userId = userId;
            } else {
                ToastUtils.showToast_long(this, "没有获取到userId");
                finish();
            }
            String phoneNumber = loginInfoCallback.getPhoneNumber();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                Constans.phoneNumber = phoneNumber;
            } else {
                ToastUtils.showToast_long(this, "没有获取到手机号码");
                finish();
            }
        } else {
            ToastUtils.showToast_long(this, "没有获取到userId");
            finish();
        }
        laundrySationDao = new BaseDaoImpl(this, LaundryStaion.class);
        versionDao = new TextVersionDao(getApplicationContext());
        getDateVerson();
    }

    /**
     * The title bar buttons and the search view use this activity as their click listener, so
     * their handling lives in onClick.
     */
    private void initView() {
        setTitleBarCenterText("到店洗车");
        setTitlebarLeftImage(R.drawable.ic_back_red);
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        findViewById(R.id.layout_titlebar_right).setOnClickListener(this);
        findViewById(R.id.tv_station_search).setOnClickListener(this);
        initInfoView();
        initBaiduMap();
    }

    /**
     * Sets the map to zoom level 14 with the location layer on, and wires the location, map-type
     * and traffic buttons. Location starts at once below API 23; from API 23 on it waits for a
     * runtime permission check.
     */
    private void initBaiduMap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        //设置不显示比例尺
        mMapView.showScaleControl(false);
        //获取到地图控制器
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
        //设置Marker监听
        mBaiduMap.setOnMarkerClickListener(this);
        //设置地图监听
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        //配置定位选项
        LocationClientOption option = new LocationClientOption();
        //高精度定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        //不需要地址信息
        option.setIsNeedAddress(false);
        //停止定位时杀死定位进程
        option.setIgnoreKillProcess(false);

        // The location, map-type and traffic buttons all route to onClick, which tells them apart
        // by view id.
        findViewById(R.id.map_requestLoc).setOnClickListener(this);    //请求定位按钮点击事件
        //实时路况
        map_requesttrafic = (ImageView) findViewById(R.id.map_requesttrafic);
        map_trafic = (ImageView) findViewById(R.id.map_trafic);
        map_requesttrafic.setOnClickListener(this);
        map_trafic.setOnClickListener(this);

        //百度地图在6.0以上的手机需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            checkPermissionsAndLocate();
        } else {
            initLocation();
        }
    }

    //*******************************************百度定位6.0权限获取**********************************************//
    @SuppressLint("NewApi")
    public void checkPermissionsAndLocate() {
        // Location starts only when coarse location, fine location and phone state are all
        // granted; otherwise all three are requested together under BAIDU_READ_PHONE_STATE, and
        // the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // 已经获得授权
            initLocation();
        } else {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 用户未给权限，进行请求
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE},
                    BAIDU_READ_PHONE_STATE);
        }
    }

    /**
     * Only the first result is checked, which is coarse location because it comes first in the
     * request array. On refusal no LocationClient is created and mClient stays null, which is why
     * onDestroy and the location button check it.
     */
    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }
//*******************************************百度定位6.0权限获取**********************************************//


    private void initLocation() {
        // Creates the only LocationClient, asking for high-accuracy bd09ll coordinates with GPS on
        // and with address data, so getAddrStr and getCity return values in onReceiveLocation.
        Log.e("bugtest", "定位方法==================");
        mClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();
        //高精度定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //打开GPS
        option.setOpenGps(true);
        //返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        //设置定位结果的时间间隔，单位ms
        option.setScanSpan(30 * 1000);
        // Needed for mCurrentAddress and mCity, which go to the external map intents and the
        // details screen.
        option.setIsNeedAddress(true);


        mClient.setLocOption(option);
        //注册监听
        mClient.registerLocationListener(this);
        //开启定位
        mClient.start();
    }

    /**
     * Fetches the station's lowest score from the server. The reply only updates the popup if it
     * is still visible when the reply arrives, because the user may have closed it by moving or
     * tapping the map.
     */
    private void getScoreAndPrice(final CommonStation station) {
        //获取洗车油店信息
        LoadTask.getPriceAndScore(this, station, new LoadTask.WashCarShopScoreCallBack() {
            @Override
            public void onResponse(CommonStation smallestPriceStation) {
                // The popup may have been hidden since the request was sent, so a late reply must
                // not change views for a station no longer shown.
                if (washCarShopDetialPopowView == null || washCarShopDetialPopowView.getVisibility() != View.VISIBLE) {
                    return;
                }
                //有数据
                if (smallestPriceStation != null) {
                    //更新积分
                    if (smallestPriceStation.getSmallestScore() != 0) {
                        priceScore.setVisibility(View.VISIBLE);
                        priceScore.setText(smallestPriceStation.getSmallestScore() + "积分");
                        and.setVisibility(View.GONE);
                    } else {
                        priceScore.setVisibility(View.GONE);
                        and.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 显示洗车店信息到poppowView
     */
    private void initInfoView() {
        // Finds the popup, computes its top margin, caches its text and button views, and builds
        // one click listener that handles both the details and the navigation buttons.
        washCarShopDetialPopowView = findViewById(R.id.shop_info_popowview);
        //获取尺寸实现弹出洗车店的动画效果
        RelativeLayout.LayoutParams popowViewParams = (RelativeLayout.LayoutParams) washCarShopDetialPopowView.getLayoutParams();
        // All units are pixels: a 48dp title bar, plus half the remaining height, minus 210dp. For
        // example, with density 3 and a 1920 px screen this gives 144 + (1920 − 144) / 2 − 630 =
        // 402, so the popup's top sits 210dp above the middle of the area below the title bar.
        popowViewParams.topMargin = (int) (UtilTools.getScreenDensity(this) * 48 + (UtilTools.getScreenHeight(this) - UtilTools.getScreenDensity(this) * 48) / 2 - UtilTools.getScreenDensity(this) * 210);
        washCarShopDetialPopowView.setLayoutParams(popowViewParams);
        shopName = (TextView) findViewById(R.id.shop_name);
        toShopDetial = findViewById(R.id.to_shop_detial);
        shopRating = (RatingBar) findViewById(R.id.shop_rating);
        shopType = (TextView) findViewById(R.id.shop_type);
        price = (TextView) findViewById(R.id.price);
        and = (TextView) findViewById(R.id.and);
        priceScore = (TextView) findViewById(R.id.price_score);
        shopAddress = (TextView) findViewById(R.id.shop_address);
        toNavigation = findViewById(R.id.to_navigation);
        popowViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonStation station = (CommonStation) v.getTag();
                int id = v.getId();
                if (id == R.id.to_shop_detial) {
                    toShopDetialActivity(station);
                } else if (id == R.id.to_navigation) {
                    // Counts how many of the three external map packages are installed, to choose
                    // how to navigate.
                    int navi_flag = 0;
                    boolean baidu_isAvilible = LocalMapIsInstantsUtils.isAvilible(WashCarMapActivity.this, "com.baidu.BaiduMap");
                    if (baidu_isAvilible) {
                        navi_flag++;
                    }
                    boolean gaode_isAvilible = LocalMapIsInstantsUtils.isAvilible(WashCarMapActivity.this, "com.autonavi.minimap");
                    if (gaode_isAvilible) {
                        navi_flag++;
                    }

                    boolean tengxun_isAvilible = LocalMapIsInstantsUtils.isAvilible(WashCarMapActivity.this, "com.tencent.map");
                    if (tengxun_isAvilible) {
                        navi_flag++;
                    }

                    // With no external map app, the built-in Baidu navigation SDK is used. With
                    // exactly one, only one of the three checks below passes, so that app opens
                    // directly. With two or more, the user picks in a dialog.
                    if (navi_flag == 0) {
                        startNavigation(station);
                    } else if (navi_flag == 1) {
                        if (LocalMapIsInstantsUtils.isAvilible(WashCarMapActivity.this, "com.baidu.BaiduMap")) {
                            baiDuNavi(station);
                        }
                        if (LocalMapIsInstantsUtils.isAvilible(WashCarMapActivity.this, "com.autonavi.minimap")) {
                            gaoDeMapNavi(station);
                        }
                        if (LocalMapIsInstantsUtils.isAvilible(WashCarMapActivity.this, "com.tencent.map")) {
                            tencentMapNavi(station);

                        }
                    } else {
                        showNaviDialog(station);

                    }
                }
            }
        };
        toShopDetial.setOnClickListener(popowViewListener);
        toNavigation.setOnClickListener(popowViewListener);
    }

    /**
     * Builds a bottom dialog with one button for each map package that is installed and hides the
     * rest; each button calls that app's navigation method, which dismisses the dialog after
     * launching.
     */
    public void showNaviDialog(final CommonStation station) {
        View view = getLayoutInflater().inflate(R.layout.user_exit_dialog, null);
        Button btn_baidumap = (Button) view.findViewById(R.id.btn_baidumap);
        Button btn_gaodemap = (Button) view.findViewById(R.id.btn_gaodemap);
        Button btn_tencentmap = (Button) view.findViewById(R.id.btn_tencentmap);
        Button exit_cancel = (Button) view.findViewById(R.id.exit_cancel);
        boolean baidu_isAvilible = LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap");
        if (!baidu_isAvilible) {
            btn_baidumap.setVisibility(View.GONE);
        }
        boolean gaode_isAvilible = LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap");
        if (!gaode_isAvilible) {
            btn_gaodemap.setVisibility(View.GONE);
        }
        boolean tengxun_isAvilible = LocalMapIsInstantsUtils.isAvilible(this, "com.tencent.map");
        if (!tengxun_isAvilible) {
            btn_tencentmap.setVisibility(View.GONE);
        }

        btn_baidumap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiDuNavi(station);
            }
        });
        btn_gaodemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaoDeMapNavi(station);

            }
        });
        btn_tencentmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tencentMapNavi(station);


            }
        });
        exit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
            }
        });
        // The dialog is styled, animated and placed at the screen bottom at full width; setting y
        // to the display height pushes the window to the bottom edge.
        outDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        outDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 获得dialog的window窗口
        Window window = outDialog.getWindow();
        // 设置dialog的动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 获得window窗口的属性
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口水平位置
        wl.x = 0;
        // 设置窗口位于屏幕底部
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口宽度为充满全屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗口
        outDialog.onWindowAttributesChanged(wl);
        outDialog.setCanceledOnTouchOutside(true);
        outDialog.show();
    }

    /**
     * A station position is "longitude,latitude", so index 1 is parsed as latitude and index 0 as
     * longitude; "116.4,39.9" gives latitude 39.9 and longitude 116.4. A missing comma or a
     * non-number ends the method after a log. The start point is the map's current location data,
     * named with mCurrentAddress and scoped to mCity.
     */
    private void baiDuNavi(CommonStation station) {
        if (LocalMapIsInstantsUtils.isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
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
            MyLocationData locationData = mBaiduMap.getLocationData();

            double sLatitude = locationData.latitude;
            double sLongitude = locationData.longitude;
            openBaiduMap(sLatitude, sLongitude, mCurrentAddress, cdLatitude, cdLongitude, station.getShortname(), mCity);
            if (outDialog != null && outDialog.isShowing()) {
                outDialog.dismiss();
            }
        } else {//未安装
            Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Falls back to a toast when the package is missing; openGaoDeMap itself does not check.
     */
    private void gaoDeMapNavi(CommonStation station) {
        if (LocalMapIsInstantsUtils.isAvilible(this, "com.autonavi.minimap")) {
            openGaoDeMap(station);
        } else {
            Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * OpenLocalMapUtil builds the URI string from these values, all passed as strings; any failure
     * to parse or launch it is only printed.
     */
    private void openBaiduMap(double slat, double slon, String sname, double dlat, double dlon, String dname, String city) {
        try {
            Intent intent = Intent.parseUri(OpenLocalMapUtil.getBaiduMapUri(String.valueOf(slat), String.valueOf(slon), sname, String.valueOf(dlat), String.valueOf(dlon), dname, city, ""), 0);
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the station's "longitude,latitude" string the same way as baiDuNavi, converts the
     * bd09 point with bd09_To_gps84, and puts result[0] into lat and result[1] into lon of the
     * launch URI.
     */
    private void openGaoDeMap(CommonStation station) {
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
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" + gd_lat_lon[0] + "&lon=" + gd_lat_lon[1] + "&dev=1&style=2");
        intent.setData(uri);
        startActivity(intent);

        if (outDialog != null && outDialog.isShowing()) {
            outDialog.dismiss();
        }
    }

    /**
     * Parses the same "longitude,latitude" string, returning silently on failure, and converts it
     * with bdToGaoDe; element 0 and then element 1 form the tocoord pair. The intent is started
     * only if some app resolves it, and the chooser dialog is dismissed in either case.
     */
    private void tencentMapNavi(CommonStation station) {
        String[] positions_array = station.getPositions().split(",");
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

        // 我的目的地=不能为空字段
        Uri uri = Uri.parse("qqmap://map/" +
                "routeplan?type=drive&to=我的目的地&tocoord=" + tentcent_lat_lon[0] + "," + tentcent_lat_lon[1]);
        intent.setData(uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
        }
        if (outDialog != null && outDialog.isShowing()) {
            outDialog.dismiss();
        }
    }

    /**
     * 显示mapview下面的信息布局
     *
     * @param position 附近洗车店列表中的位置
     */
    private void showPopowInfoView(int position) {
        // position comes from a marker's z-index, which addMapMarker sets to the station's index
        // in nearByStations, so markers and this list must come from the same drawing pass.
        CommonStation station = nearByStations.get(position);
        shopName.setText(station.getShortname());
        shopAddress.setText(station.getAddress());
        // The "1103" code prefix selects the first label, and any other prefix gets the second.
        if (station.getStncode().startsWith("1103")) {
            shopType.setText("彩虹洗车");
        } else {
            shopType.setText("月福洗车");
        }
        //获取价格
        getScoreAndPrice(station);
        //给详情和导航设置标签
        toShopDetial.setTag(station);
        toNavigation.setTag(station);
        washCarShopDetialPopowView.setVisibility(View.VISIBLE);
    }

    public void toShopListActivity() {
        MyLocationData locationData = mBaiduMap.getLocationData();
        if (locationData != null) {
            double latitude = locationData.latitude;
            double longitude = locationData.longitude;
        }
    }

    /**
     * Computes the straight-line distance in meters from the map's current location to the
     * station, which is parsed as "longitude,latitude", and stores it rounded on the station. It
     * then passes the user's coordinates, address, city and the serialized station to
     * WashCarDetailActivity.
     */
    public void toShopDetialActivity(CommonStation station) {
        String[] positions = station.getPositions().split(",");
        double eLatitude = Double.parseDouble(positions[1]);
        double eLongitude = Double.parseDouble(positions[0]);
        MyLocationData locationData = mBaiduMap.getLocationData();
        double sLatitude = locationData.latitude;
        double sLongitude = locationData.longitude;
        double meters = MapTools.Distance(sLongitude, sLatitude, eLongitude, eLatitude);
        station.setDistance(Math.round(meters));
        Intent intent = new Intent(this, WashCarDetailActivity.class);
        intent.putExtra("my_latitude", sLatitude);
        intent.putExtra("my_longtitude", sLongitude);
        intent.putExtra("currentadress", mCurrentAddress);
        intent.putExtra("city", mCity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("station", station);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 使用百度导航SDK导航到洗车店
     */
    public void startNavigation(final CommonStation station) {
        // Shows the progress dialog, then builds the start point from the map's location data and
        // the end point from the station's "longitude,latitude" string, both in Baidu coordinates.
        if (station != null) {
            if (progress == null) {
                progress = UIHelper.createProgressDialog(this, null, "正在初始化导航", false);
            }
            progress.show();
            MyLocationData locationData = mBaiduMap.getLocationData();
            double sLatitude = locationData.latitude;
            double sLongitude = locationData.longitude;
            String[] endPosition = station.getPositions().split(",");
            final LatLng startPoint = new LatLng(sLatitude, sLongitude);
            final LatLng endPoint = new LatLng(Double.parseDouble(endPosition[1]), Double.parseDouble(endPosition[0]));
            setepNavigation(startPoint, endPoint);
        } else {
            Log.d("WashCarMapActivity", "导航，CommonStation为null");
        }
    }

    /**
     * Safe to call whether or not the dialog was ever created or shown.
     */
    public void dismissDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * If the navigation SDK is already initialised, routing starts at once. Otherwise the SDK is
     * initialised with the SD card directory and the "stationapp" folder name, and routing starts
     * from initSuccess after the settings are applied, so settings come before the first route.
     * onAuthResult only logs, and initFailed only hides the progress dialog.
     */
    private void setepNavigation(final LatLng startPoint, final LatLng endPoint) {
        if (BaiduNaviManager.isNaviInited()) {
            realNavigation(startPoint, endPoint);
        } else {
            //初始化导航sdk
            BaiduNaviManager.getInstance().init(this, UtilTools.getSdcardDir(), "stationapp", new BaiduNaviManager
                    .NaviInitListener() {
                @Override
                public void onAuthResult(int status, String msg) {
                    if (0 == status) {
                        Log.d("百度地图", "key校验成功");
                    } else {
                        Log.d("百度地图", "key校验失败" + msg);
                    }
                }

                @Override
                public void initSuccess() {
                    Log.d("百度地图", "百度导航引擎初始化成功");
                    initSetting();
                    //开始算路
                    realNavigation(startPoint, endPoint);
                }

                @Override
                public void initStart() {
                    Log.d("百度地图", "百度导航引擎初始化开始");
                }

                @Override
                public void initFailed() {
                    dismissDialog();
                    Log.d("百度地图", "百度导航引擎初始化失败");
                }
            }, null, null, null);
        }
    }

    /**
     * Runs once, after a successful SDK init, and turns on the road-condition bar, voice mode,
     * real-time traffic and auto-quit on arrival; the TTS app id comes from Constans.
     */
    private void initSetting() {
        //显示路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        //设置语音播报模式
        BNaviSettingManager.setVoiceMode(1);
        //实时路况
        BNaviSettingManager.setRealRoadCondition(1);
        //到达目的地后自动退出导航
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        //TTS key
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", Constans.TTS_APP_ID);
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    /**
     * 直接跳转到导航页面
     *
     * @param startPoint 起点（百度坐标）
     * @param endPoint   终点（百度坐标）
     */
    private void realNavigation(LatLng startPoint, LatLng endPoint) {
        // Hides the progress dialog first, then converts both Baidu points to GCJ02, because both
        // route nodes are declared GCJ02. Each node takes longitude before latitude. A planned
        // route opens BNDemoGuideActivity, and any planning failure shows the same short toast.
        dismissDialog();
        LatLng realStart = MapTools.convertBaiDuToGj(startPoint);
        LatLng realEnd = MapTools.convertBaiDuToGj(endPoint);
        BNRoutePlanNode sNode = new BNRoutePlanNode(realStart.longitude, realStart.latitude, "起点", null,
                BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(realEnd.longitude, realEnd.latitude, "终点", null,
                BNRoutePlanNode.CoordinateType.GCJ02);
        //批量传值
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        //发起驾车算路
        BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new BaiduNaviManager
                .RoutePlanListener() {
            @Override
            public void onJumpToNavigator() {
                Intent intent = new Intent(WashCarMapActivity.this, BNDemoGuideActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRoutePlanFailed() {
                ToastUtils.showToast_short(getApplicationContext(), "距离太短");
            }
        });
    }

    /**
     * MapView must receive the activity's pause and resume, or the map keeps rendering in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Releases resources in a fixed order: icons, location layer, location client, and then the
     * MapView. It also cancels pending HTTP requests tied to this context and unregisters from
     * EventBus to balance the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        laundryStationIcon.recycle();
        washCarIcon.recycle();
        mBaiduMap.setMyLocationEnabled(false);
        // The listener is removed before stopping, so no location callback reaches the destroyed
        // activity. Without the location permissions no client was made.
        if (mClient != null) {
            mClient.unRegisterLocationListener(this);
            mClient.stop();
        }
        mMapView.onDestroy();
        HttpUtil.getClient().cancelRequests(this, true);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取数据版本号信息以判断是否更新数据库
     */
    private void getDateVerson() {
        // Looks up the stored version record by its file name; the record is missing before the
        // first successful download.
        TextVersion textVersion = versionDao.get("mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000005.txt");
        // When no version record exists, the local version counts as 0, so any non-zero server
        // version forces a download.
        //本地版本号
        final int localVersionValue = textVersion != null ? textVersion.getVersion() : 0;
        // The server reply is a version number followed by the list address, which starts at the
        // first "http". For a reply "7 httpX", the version is "7" and the url is "httpX".
        LoadTask.getWashCarShopDateVerson(this, new LoadTask.VersonCallBack() {

            @Override
            public void onResponse(String result) {
                // A reply without the list address (such as the "502" of a failed gateway) is ignored.
                if (result != null && result.contains("http")) {
                    String message = result.substring(0, result.indexOf("http"));
                    String verson = message.trim();
                    String url = result.substring(result.indexOf("http"));
                    version = verson;
                    // Any difference, higher or lower, triggers a full download; only an exact
                    // match reuses the local table.
                    if (Integer.parseInt(verson) != localVersionValue) {
                        Log.d("WashCarMapActivity", "本地数据与服务器版本信息不一致");
                        getNewVersonDatas(url);
                    } else {
                        // Loads every stored row, marks the data as ready and tries to draw; if no
                        // fix has arrived yet, displayMarkerByRadius returns early and the later
                        // location callback draws.
                        List<CommonStation> list = (List<CommonStation>) new BaseDaoImpl(getApplicationContext(), LaundryStaion.class).getAll();
                        allStations.addAll(list);
                        isDataLoated = true;
                        displayMarkerByRadius(-1, "本地数据加载完成");
                    }
                }
            }
        });
    }

    /**
     * 获取数据信息
     */
    private void getNewVersonDatas(String url) {
        // Shows a progress dialog, downloads the list from url and, when the list is non-null,
        // records the new version and replaces both allStations and the local table with it.
        loadDialog = UIHelper.createProgressDialog(this, null, "正在更新数据", true);
        loadDialog.show();
        LoadTask.getNewVersonWashCarDate(this, url, new LoadTask.WashCarShopDateCallBack() {
            @Override
            public void onResponse(List<LaundryStaion> list) {
                if (list != null) {
                    //更新版本号
                    if (!TextUtils.isEmpty(version)) {
                        try {
                            TextVersion tv = new TextVersion();
                            tv.setName("mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000005.txt");
                            tv.setVersion(Integer.parseInt(version));
                            tv.setJsonHttpAddress("http://statics.example/mobile/mobile/mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000005.txt");
                            versionDao.update(tv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // allStations is cleared before the new list is added, so entries do not
                    // repeat.
                    allStations.clear();
                    allStations.addAll(list);
                    // The table is emptied before the insert, so the stored rows match the
                    // downloaded list exactly.
                    laundrySationDao.clearTable(LaundryStaion.class);
                    //保存最新的数据
                    laundrySationDao.addEntitys(list);
                }
                // The data flag is set even when the list is null, so drawing proceeds with
                // whatever allStations already holds.
                isDataLoated = true;
                displayMarkerByRadius(-1, "网络数据加载完成");
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }


    /**
     * @param radius 显示半径范围（如果数据没有正在更新）
     */
    private void displayMarkerByRadius(int radius, String from) {
        //是否定位和数据加载完毕标志位
        if (!isLocated || !isDataLoated) {
            // Reached while the fix or the station data is still missing; both the location and
            // data callbacks call this method, so the second one to finish draws.
            Log.d("WashCarMapActivity", "数据还未加载完成");
            return;
        }

        // Blocks a second pass until addMapMarker sets the flag back to true at the end of the
        // current one.
        if (!isUpdateFinish) {
            Log.d("WashCarMapActivity", "数据正在加载");
            return;
        }
        Log.d("WashCarMapActivity", "来源：" + from);
        Log.d("WashCarMapActivity", "数据加载完成，开始排序");
        Log.d("WashCarMapActivity", "数据总量：" + allStations.size());
        //加载更新状态（false正在加载 true更新完成）
        isUpdateFinish = false;
        // -1 asks for the default radius from MSSIConstant; any other value is used as given.
        if (radius == -1) {
            //以默认半径显示；
            searchRadius = MSSIConstant.map_default_raidus;
        } else {
            //以自己输入的半径显示
            searchRadius = radius;
        }
        //获取地图中心点
        MapStatus status = mBaiduMap.getMapStatus();
        // Distances are measured from the current map center, not from the user's fix, so panning
        // and then searching lists stations near the new center.
        double center_latitude = status.target.latitude;
        double center_longtitude = status.target.longitude;

        Log.d("WashCarMapActivity", "筛选latitude：" + center_latitude);
        Log.d("WashCarMapActivity", "筛选longtitude：" + center_longtitude);

        //重新赋值前先清空原值
        nearByStations.clear();
        // Every station's distance is recomputed and stored on it, with longitude then latitude
        // for both points, matching the "longitude,latitude" position format.
        for (int i = 0; i < allStations.size(); i++) {
            //采集点
            String[] positions_array = allStations.get(i).getPositions().split(",");
            double meters = MapTools.Distance(center_longtitude, center_latitude, Double
                    .parseDouble(positions_array[0]), Double.parseDouble(positions_array[1]));
            allStations.get(i).setDistance(Math.round(meters));
        }

        // Sorts allStations in place with StationSortByDistance, so the first entries feed the
        // popup and the markers.
        Collections.sort(allStations, new StationSortByDistance());
        // Keeps the first ten after sorting, or all of them when fewer: 25 stations give 10, 4
        // give 4, and 0 give none, which leaves the map cleared.
        if (allStations.size() < 10) {
            nearByStations.addAll(allStations.subList(0, allStations.size()));
        } else {
            nearByStations.addAll(allStations.subList(0, 10));
        }
        addMapMarker();
    }

    /**
     * Clears every overlay on the map, then adds one marker per "1103" or "1104" station, each
     * with a z-index equal to its index in nearByStations, which onMarkerClick uses to find the
     * station. It ends the guarded pass by setting isUpdateFinish back to true.
     */
    private void addMapMarker() {
        Log.d("WashCarMapActivity", "添加标注");
        mBaiduMap.clear();
        int size = nearByStations.size();
        Log.d("WashCarMapActivity", "筛选数据数：" + size);
        for (int i = 0; i < size; i++) {
            CommonStation cs = nearByStations.get(i);
            //采集点
            String[] position = cs.getPositions().split(",");
            LatLng llA = new LatLng(Double.parseDouble(position[1]), Double.parseDouble(position[0]));
            /**
             *   构建多种覆盖物
             */
            OverlayOptions ooA = null;
            if (cs.getStncode().startsWith("1103")) {
                ooA = new MarkerOptions().position(llA).icon(laundryStationIcon).zIndex(i);
            } else if (cs.getStncode().startsWith("1104")) {
                ooA = new MarkerOptions().position(llA).icon(washCarIcon).zIndex(i);
            }
            /**
             *      添加覆盖物
             */
            mBaiduMap.addOverlay(ooA);
        }
        isUpdateFinish = true;
    }

    //***********************************网络请求回调**********************************//
    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {

    }
//***********************************网络请求回调**********************************//


    //***********************************百度地图定位回调**********************************//
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only GPS, network and offline fixes are accepted. They update the location layer, the
        // stored coordinates, address and city (replacing the default city), pan the map there,
        // and then try to draw.
        Log.e("WashCarMapActivity", "onReceiveLocation");
        // GPS, network and offline fixes set isLocated. Every other location type except the
        // criteria exception resets it to false, so no markers are drawn from them.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            isLocated = true;
            //来自定位SDK的有效的定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);
            //纬度
            mLatitude = bdLocation.getLatitude();
            //经度
            mLongtitude = bdLocation.getLongitude();
            // Kept so the Baidu map launch and the details screen receive the address and city of
            // the latest fix.
            mCurrentAddress = bdLocation.getAddrStr();
            mCity = bdLocation.getCity();
            Log.e("WashCarMapActivity", "定位latitude:" + mLatitude);
            Log.e("WashCarMapActivity", "定位longitude:" + mLongtitude);
            //构建地理坐标
            LatLng center = new LatLng(mLatitude, mLongtitude);
            //MapStatus描述地图状态信息的类
            MapStatus status = new MapStatus.Builder().target(center).build();
            //MapStatusUpdate封装Mapstatus,描述地图状态将要发生的变化
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(status);
            //改变地图状态
            mBaiduMap.animateMapStatus(statusUpdate);
            // Runs right after the pan starts; this also covers the case where the station data
            // finished first and was waiting for the fix.
            displayMarkerByRadius(-1, "定位成功");
        } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            Log.e("WashCarMapActivity", "\"无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机\"");
        } else {
            isLocated = false;
        }
        // The client is stopped after the first result of any kind, so the 30-second scan span
        // never produces periodic updates. A new fix comes only through start on the location
        // button.
        mClient.stop();
    }

    //***********************************百度地图定位回调**********************************//
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    /**
     * Hides the popup as soon as the user starts moving the map.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        if (washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
            washCarShopDetialPopowView.setVisibility(View.GONE);
        }
    }

    /**
     * 地图状态改变时回调
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Only the first completed map movement, and only while the popup is hidden, redraws markers.
     * isFirst is never set back, so later pans do not redraw; the search and location buttons do.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (washCarShopDetialPopowView.getVisibility() != View.VISIBLE) {
            if (isFirst) {
                isFirst = false;
                displayMarkerByRadius(-1, "地图中心点改变");
            }
        }
    }

    /**
     * Tapping an empty part of the map closes the popup.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
            washCarShopDetialPopowView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false leaves map POI taps unhandled here.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Centers the map on the tapped marker without animation and uses the marker's z-index as the
     * index into nearByStations. Returning true marks the tap as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng ll = marker.getPosition();
        //-------设置中心点------//
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.setMapStatus(u);
        //根据标签显示不同弹出布局
        int position = marker.getZIndex();
        showPopowInfoView(position);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //定位请求
        if (id == R.id.map_requestLoc) {
            // start answers asynchronously, so the map first pans to the last stored coordinates.
            // Before any fix these are 0,0. Without the location permissions no client was made.
            if (mClient != null) {
                // Only a permission-granted client exists; starting it again requests a fresh fix,
                // since onReceiveLocation stops it after each result.
                mClient.start();
            }
            LatLng latLng = new LatLng(mLatitude, mLongtitude);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(msu);
            // The 500 ms wait on a background thread gives the animated pan time to move the map
            // center, which displayMarkerByRadius measures from; the redraw itself is posted back
            // to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayMarkerByRadius(-1, "定位成功");
                        }
                    });
                }
            }).start();
        } else if (id == R.id.map_requesttrafic) {
            // 地图类型
            if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
                // The button toggles between normal and satellite map types, and its icon is
                // updated to match the new type.
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                map_requesttrafic.setImageResource(R.drawable.im_map_type_satellite);
            } else {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                map_requesttrafic.setImageResource(R.drawable.im_map_type_plane);
            }
        } else if (id == R.id.map_trafic) {
            // 交通图
            if (mBaiduMap.isTrafficEnabled()) {
                // Traffic display is toggled on or off, and the icon is updated to match the new
                // state.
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
        } else if (id == R.id.tv_station_search) {
            // Redraws with the default radius around the current map center, subject to the same
            // location, data and in-progress checks.
            displayMarkerByRadius(-1, "定位成功");
        }
        // Every click, including the ones handled above, is also passed to BaseActivity.
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the popup if it is open; only a back press with no popup
        // showing leaves the screen.
        if (washCarShopDetialPopowView.getVisibility() == View.VISIBLE) {
            washCarShopDetialPopowView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
