/*
 * Shows a Baidu map with up to two markers taken from a LocationOption: a start point and an end
 * point, each drawn with its own icon resource or a bundled default. The option is passed to the
 * constructor and also stored as JSON in the fragment arguments, so onCreate can rebuild it after
 * the system recreates the fragment. onCreateView inflates the map once, draws the start marker
 * and zooms to it, then draws the end marker and recenters on it. The MapView receives the
 * fragment's pause, resume and destroy calls.
 */
package com.jh.bdmapcomponent.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class BDLocationFragment extends Fragment {
    private LocationOption locationOption;

    /**
     * With this constructor and no arguments locationOption stays null, so neither marker is drawn.
     */
    public BDLocationFragment(){}

    public BDLocationFragment(LocationOption locationOption){
        this.locationOption=locationOption;
        // Also kept in the arguments, so a fragment the system recreates gets it back in onCreate.
        Bundle args = new Bundle();
        args.putString("locationOption", GsonUtil.format(locationOption));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Only parses the arguments while the field is still null, so an instance built with the
        // option constructor keeps the object it was given.
        if (locationOption == null && getArguments() != null) {
            locationOption = GsonUtil.parseMessage(getArguments().getString("locationOption"), LocationOption.class);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in a field and reused, but both markers are added on every
        // call, onto the same map.
        if (mapLayout == null) {
            mapLayout = inflater.inflate(R.layout.bdfragment_location, null);
            mMapView = (MapView) mapLayout.findViewById(R.id.bmapView);
            if (mBaiduMap == null) {
                mBaiduMap = mMapView.getMap();
            } else {
                if (mapLayout.getParent() != null) {
                    ((ViewGroup) mapLayout.getParent()).removeView(mapLayout);
                }
            }
        }
        showLocation();
        showDestination();
        return mapLayout;
    }
    /*显示地址*/
    private void showDestination(){
        if(locationOption == null || locationOption.getEnd() == null ){
            return;
        }
        LatLng point = new LatLng(locationOption.getEnd().getLatitude(),locationOption.getEnd().getLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(point);
        // Zero means no icon was supplied, because Android resource ids are never 0. The default
        // end icon is icon_bd_mark.
        if(locationOption.getEndIcon() != 0){
            markerOptions.icon(BitmapDescriptorFactory.fromResource(locationOption.getEndIcon()));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bd_mark));
        }
       mBaiduMap.addOverlay(markerOptions);
        // Changes only the center. When the start marker was drawn first, the zoom of 17 set in
        // showLocation stays, and the view ends on the destination.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));

    }

    /*显示地址*/
    private void showLocation(){
        if(locationOption == null || locationOption.getStart() == null ){
            return;
        }
        LatLng point = new LatLng(locationOption.getStart().getLatitude(),locationOption.getStart().getLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(point);
        if(locationOption.getStartIcon() != 0){
            markerOptions.icon(BitmapDescriptorFactory.fromResource(locationOption.getStartIcon()));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bd_marks));
        }
        mBaiduMap.addOverlay(markerOptions);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(17.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onPause(){
        // Assumes onCreateView has already set mMapView. These three lifecycle calls are passed
        // straight to the map view, which relies on them.
        mMapView.onPause();
        super.onPause();
    }
    @Override
    public void onResume(){
        mMapView.onResume();
        super.onResume();
    }
    @Override
    public void onDestroy(){
        mMapView.onDestroy();
        super.onDestroy();
    }
    private View  mapLayout;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
}
