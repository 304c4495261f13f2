/*
 * Runs a single LocationClient shared by two modes and turns each location it reports into a
 * LocationInfo for a JHLocationListener. In regular mode every location goes to mListener. In
 * distance mode each location is compared with the last reported point kept in SharedPreferences,
 * and it is reported only when it has moved at least the stored minimum distance. Every public
 * register and unregister method works on the shared client under one ReentrantLock, and
 * unregistering the regular listener moves that client slot over to distance mode. The preferences
 * are read through mContext, which a register call must set before any distance location arrives.
 */
package com.jh.bdmaplocationcomponent.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jh.location.LocationService;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description   BDLocationUtils
 */
public class BDLocationUtils {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares the same client, listeners and context.
     */
    private static BDLocationUtils locationUtils = new BDLocationUtils();
    private JHLocationListener mListener;
    /**
     * Holds at most one client; both register paths create it, and both unregister paths stop it
     * and set it to null.
     */
    LocationClient mLocClient;

    /**
     * Regular-mode listener; it forwards each location to whatever mListener holds when the
     * callback runs.
     */
    private MyLocationListener locationListener = new MyLocationListener();
    /**
     * Distance-mode listener; it overrides the whole callback, so the regular forwarding in its
     * parent does not run for it.
     */
    private DistanceLocationListener distanceLocationListener = new DistanceLocationListener();
    /**
     * Must be reentrant, because registerListener and unregisterListener call other locked methods
     * while already holding it, and a non-reentrant lock would block on itself.
     */
    ReentrantLock lock = new ReentrantLock();

    private BDLocationUtils() {
    }

    public static BDLocationUtils getInstance() {
        return locationUtils;
    }

    /**
     * 注册定位监听
     */
    public void registerListener(Context context, JHLocationListener listener) {
        lock.lock();
        try {
            mListener = listener;
            mContext = context;
            // Stops and clears any existing client first, so the null check below always passes
            // and a fresh client is built that carries only the regular listener.
            unregisterDistanceListener();
            try {
                //定位初始化
                if (null == mLocClient) {
                    // initLocation writes its options to mLocClient, so the client must be
                    // assigned before that call and started only after it.
                    mLocClient = new LocationClient(context);
                    mLocClient.registerLocationListener(locationListener);
                    //设置定位参数
                    initLocation();
                    //启动定位
                    mLocClient.start();
                }
                Log.e("LocationService", "registerListener------------------------");
            } catch (Exception e) {
                // A failure while building or starting the client is only printed, and the outer
                // finally still releases the lock.
                e.printStackTrace();
            }
        } finally {
            lock.unlock();
        }
    }

    private void initLocation() {
        try {
            LocationClientOption option = new LocationClientOption();
            //可选，设置定位模式，默认高精度
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置返回经纬度坐标类型，默认gcj02
            option.setCoorType("bd09ll");
            // 1000 * 10 gives 10 000 ms between requested locations, so each mode gets a new
            // location about every 10 seconds while the client runs.
            option.setScanSpan(1000 * 10);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(false);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            // If any setter above throws, setLocOption is skipped and the exception is only
            // printed.
            mLocClient.setLocOption(option);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定位监听
     */
    public void unregisterDistanceListener() {
        lock.lock();
        try {
            if (null != mLocClient) {
                mLocClient.stop();
                Log.e("DistanceListener", "DistanceListener取消注册------------------------");
            }
            // Cleared even when it was already null, so the next register call always builds a new
            // client; the stored listeners stay set.
            mLocClient = null;
        } finally {
            lock.unlock();
        }
    }
    /**
     * 注册定位监听
     */
    public void registerDistanceListener(Context context, JHLocationListener listener) {
        // If a client already exists, the distance callback is put on it once more (taken off
        // first, so it is never carried twice): a running regular client then also feeds the
        // distance listener.
        lock.lock();
        try {
            mDistanceListener = listener;
            // A null context leaves the earlier mContext in place for the preference reads.
            if (null != context) {
                mContext = context;
            }
            //定位初始化
            if (null == mLocClient) {
                mLocClient = new LocationClient(context);
                mLocClient.registerLocationListener(distanceLocationListener);
                //设置定位参数
                initLocation();
                //启动定位
                mLocClient.start();
            } else {
                mLocClient.unRegisterLocationListener(distanceLocationListener);
                mLocClient.registerLocationListener(distanceLocationListener);
            }
        } finally {
            lock.unlock();
        }
        Log.e("BDLocationService", "DistanceListener注册------------------------");
    }
    /**
     * 取消定位监听
     */
    public void unregisterListener(JHLocationListener listener) {
        lock.lock();
        try {
            if (null != mLocClient) {
                mLocClient.stop();
            }
            mLocClient = null;
            Log.e("BDLocationService", "registerListener取消注册------------------------");
            // The lock is already held here, so this nested call only works because the lock is
            // reentrant. It builds a distance-mode client that feeds the listener passed to this
            // method, not the removed one, and mListener keeps its old value.
            registerDistanceListener(mContext,listener);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Set by the register calls and used by every preference read and write except
     * saveMinDistance, so it must be non-null before the first distance location arrives.
     */
    private Context mContext;
    /**
     * Distance-mode listener; a location that passes the distance check is still saved when this
     * is null, but no listener is called.
     */
    private JHLocationListener mDistanceListener;

    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            Log.e("BDLocationService", location.getLongitude() +"-"+location.getLatitude()+ "-定位结果   " + location.getLocType());
            handleLocationData(location, false,mListener);
        }

    }

    /**
     * Builds a LocationInfo only for GPS or network locations; every other location type goes to
     * onError with the type number as text. A null location or a null listener produces no call,
     * and isDistance is passed through so one listener can tell which mode sent the location.
     */
    public void handleLocationData(BDLocation location, boolean isDistance, JHLocationListener listener) {
        if (null != location) {
            LocationInfo info = new LocationInfo();
            List<String> address = new ArrayList<>();
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Stamps the device's current time when the callback runs, in the default pattern,
                // not the time carried by the location.
                info.setTime(getCurrentDate(null));
                // Radius and speed become text by string concatenation, for example 35.0f becomes
                // "35.0".
                info.setRange(location.getRadius() + "");
                info.setVelocity(location.getSpeed() + "");
                info.setLatitude(location.getLatitude());
                info.setLongitude(location.getLongitude());
                // The address list always holds exactly one entry, the address string as returned.
                address.add(location.getAddrStr());
                info.setAddresses(address);
                // Maps the network type to a provider number: "wf" gives 2, "cl" gives 1, and
                // "ll", null or any other value leaves 0.
                int provide = 0;
                String type = location.getNetworkLocationType();
                if ("wf".equals(type)) {
                    provide = 2;
                } else if ("cl".equals(type)) {
                    provide = 1;
                } else if ("ll".equals(type)) {
                    provide = 0;
                }
                info.setProvider(provide);
                info.setCity(location.getCity());
                info.setProvince(location.getProvince());
                if (null != listener) {
                    listener.onLocationChanged(info, isDistance);
                }
            } else {
                if (null != listener) {
                    listener.onError(location.getLocType() + "", "定位失败");
                }
            }
        }
    }

    /**
     * 时间转换方法，将时间转换为指定格式的时间
     *
     * @param format 转换格式(格式如下： yyyy-MM-dd HH:mm:ss   这里面转换时间有24小时和12小时之分，区分大小写)
     * @return 返回需要转换格式的时间
     */
    public String getCurrentDate(String format) {
        // A null format falls back to the 24-hour pattern, and a new SimpleDateFormat is built on
        // each call, so no formatter is shared between threads.
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * Reports a location only when it lies at least getMinDistance() metres from the last reported
     * one. For example, with nothing saved the last point reads as 0,0, so a first location far
     * from it is reported, while a location exactly at the saved point gives distance 0 and passes
     * only when the minimum is 0 or less.
     */
    class DistanceLocationListener extends MyLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            LocationService.LatLng last = new LocationService.LatLng(getLastLatitude() , getLastLongitude());
            LocationService.LatLng now = new LocationService.LatLng(location.getLatitude(), location.getLongitude());
            float distance = calculateLineDistance(last, now);
            if (distance >= getMinDistance()) {
                // Saves before calling the listener, and only for reported locations, so small
                // moves add up against the last reported point rather than the last received one;
                // the coordinates are stored as float, which drops precision.
                saveLocation(location.getLatitude(), location.getLongitude());
                if (null != mDistanceListener) {
                    handleLocationData(location,true,mDistanceListener);
                }
            }
        }
    }

    /**
     * The minimum distance uses one string as both file name and key; SP_LAST_LOCATION is a
     * separate file holding the last reported point.
     */
    private final static String SP_MIN_DISTANCE = "bd_min_distance";
    private final static String MIN_DISTANCE = "bd_min_distance";
    private final static String SP_LAST_LOCATION = "last_location";
    private final static String LAST_LAT = "latitude";
    private final static String LAST_LNG = "longitude";

    /**
     * Returns 100 when saveMinDistance has never run.
     */
    public int getMinDistance() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_MIN_DISTANCE, Context.MODE_PRIVATE);
        return sp.getInt(MIN_DISTANCE, 100);
    }

    public void saveMinDistance(Context context, int minDistance) {
        SharedPreferences sp = context.getSharedPreferences(SP_MIN_DISTANCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(MIN_DISTANCE, minDistance);
        // commit writes synchronously, so the value is stored before the register call that
        // follows it in BDMapLocationInterfaceImpl.
        editor.commit();
    }

    public void saveLocation(double latitude, double longitude) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_LAST_LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(LAST_LAT, (float)latitude);
        editor.putFloat(LAST_LNG, (float)longitude);
        editor.commit();
    }

    public float getLastLatitude() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_LAST_LOCATION, Context.MODE_PRIVATE);
        return sp.getFloat(LAST_LAT, 0);
    }

    public float getLastLongitude() {
       SharedPreferences sp = mContext.getSharedPreferences(SP_LAST_LOCATION, Context.MODE_PRIVATE);
       return sp.getFloat(LAST_LNG, 0);
    }

    /**
     * 计算两点间的直线距离（米）
     */
    public static float calculateLineDistance(LocationService.LatLng start, LocationService.LatLng end) {
        // Each point's latitude and longitude are scaled by the same factor and turned into a unit
        // vector on a sphere. The straight-line gap between the two vectors, halved and passed
        // through asin, gives half the angle between them, and the final factor turns that into
        // metres as the Javadoc states.
        double startLng = start.longitude * 0.01745329251994329D;
        double startLat = start.latitude * 0.01745329251994329D;
        double endLng = end.longitude * 0.01745329251994329D;
        double endLat = end.latitude * 0.01745329251994329D;
        double sinStartLng = Math.sin(startLng);
        double sinStartLat = Math.sin(startLat);
        double cosStartLng = Math.cos(startLng);
        double cosStartLat = Math.cos(startLat);
        double sinEndLng = Math.sin(endLng);
        double sinEndLat = Math.sin(endLat);
        double cosEndLng = Math.cos(endLng);
        double cosEndLat = Math.cos(endLat);
        double[] startPoint = new double[3];
        double[] endPoint = new double[3];
        startPoint[0] = cosStartLat * cosStartLng;
        startPoint[1] = cosStartLat * sinStartLng;
        startPoint[2] = sinStartLat;
        endPoint[0] = cosEndLat * cosEndLng;
        endPoint[1] = cosEndLat * sinEndLng;
        endPoint[2] = sinEndLat;
        // The gap between two unit vectors is at most 2, so the asin argument never exceeds 1. For
        // equal points the difference, the sqrt and the asin are all 0, so the distance is 0; the
        // result is cast to float.
        float distance = (float)(Math.asin(Math.sqrt((startPoint[0] - endPoint[0]) * (startPoint[0] - endPoint[0]) + (startPoint[1] - endPoint[1]) * (startPoint[1] - endPoint[1]) + (startPoint[2] - endPoint[2]) * (startPoint[2] - endPoint[2])) / 2.0D) * 1.27420015798544E7D);
        return distance;
    }
}
