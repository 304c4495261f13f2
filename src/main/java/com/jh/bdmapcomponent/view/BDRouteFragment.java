/*
 * Shows a route between a fixed start and end point on a Baidu map, in driving, bus or walking
 * mode. onCreate turns the RoutePlanOption into start and end plan nodes. The option comes from
 * the constructor field, or from the JSON kept in the arguments when the system recreated the
 * fragment. onCreateView inflates the layout once, binds the views and creates one RoutePlanSearch
 * with this fragment as its listener. A mode click sets naviType, swaps the icons and starts an
 * asynchronous search; the matching result callback then draws an overlay with a summary, or fills
 * the bus list. showBusRouteResult draws one chosen bus line, onBackPressed steps back from it to
 * the list, and the map view receives the fragment's pause, resume and destroy calls.
 */
package com.jh.bdmapcomponent.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jh.app.util.BaseToastV;
import com.jh.bdmapcomponent.adapter.BDBusResultListAdapter;
import com.jh.bdmapcomponent.overlay.DrivingRouteOverlay;
import com.jh.bdmapcomponent.overlay.TransitRouteOverlay;
import com.jh.bdmapcomponent.overlay.WalkingRouteOverlay;
import com.jh.bdmapcomponent.utils.BDMapUtil;
import com.jh.bdmapcomponent.utils.GotoNaviUtils;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 *路线规划模块：简单的封装了百度地图的路线规划，适用于大多数的情况
 *出行方式：驾车、公交、步行
 */
public class BDRouteFragment extends Fragment implements OnGetRoutePlanResultListener, View.OnClickListener {
	/**
	 * Copied from the plan option; only a successful driving result reads it to show the
	 * navigation row and button, while walking and bus results always hide them.
	 */
	private boolean isNavi;
    private PlanNode stNode;
    private PlanNode enNode;
    private Context mContext;

    private ProgressDialog progDialog = null;// 搜索时进度条
    private TextView mThirdline;
    private View mapLayout;
    private MapView mMapView;
    private ImageView mDrive;
    private ImageView mBus;
    private ImageView mWalk;
    private TextView mRouteTimeDes;
    private TextView mRouteDetailDes;
    private ListView mBusResultList;
    private RelativeLayout mBottomLayout;
    private LinearLayout mBusResultLayout;
    /**
     * Set only when a bus search succeeds and cleared by the drive and walk clicks; onBackPressed
     * uses it to tell a drawn bus line apart from a drive or walk map.
     */
    private List<TransitRouteLine> mBusRouteResult;
    
    private final String ROUTE_TYPE_BUS = "route_bus";

	private final String ROUTE_TYPE_DRIVE = "route_drive";
	private final String ROUTE_TYPE_WALK = "route_walk";
	private String naviType; // 导航种类，取值_BUS表示公交导航，取值_DRIVE表示驾车导航，取值_WALK表示步行导航
	private Button navi_btn;
    
    private String mCurrentCityName;
    private BaiduMap mBaiduMap;
    /**
     * Created once in initSearch and released in onDestroy; every callback below comes from this
     * instance.
     */
    private RoutePlanSearch mSearch;
	/**
	 * Stays null when the no-argument constructor is used without arguments; onCreate then leaves
	 * stNode and enNode null, so every search only shows the "locating" toast.
	 */
	private RoutePlanOption routePlanOption;

    /**
     * With this constructor the option can still come from arguments set by the caller or kept
     * from a recreated instance.
     */
    public BDRouteFragment() {
    }
    /**
     * 
     * @param routePlanOption 路线规划参数：起点、终点、起终点图标、所在城市、是否导航等
     */
    public BDRouteFragment(RoutePlanOption routePlanOption){
    	this.routePlanOption = routePlanOption;
    	// Also kept in the arguments, so a fragment the system recreates gets it back in onCreate.
    	Bundle args = new Bundle();
    	args.putString("routePlanOption", GsonUtil.format(routePlanOption));
    	setArguments(args);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The field wins when the option constructor was used; after the system recreates the
        // fragment only the JSON argument survives, so it is parsed back here.
        if (routePlanOption == null && getArguments() != null) {
        	routePlanOption = GsonUtil.parseMessage(getArguments().getString("routePlanOption"), RoutePlanOption.class);
        }
        if(routePlanOption != null){
        	mCurrentCityName = routePlanOption.getmCurrentCityName();
        	// Only coordinates are used for the nodes, so a non-null option must carry non-null
        	// start and end points.
        	LatLng startPoint = new LatLng(routePlanOption.getStart().getLatitude(), routePlanOption.getStart().getLongitude());
        	LatLng endPoint = new LatLng(routePlanOption.getEnd().getLatitude(), routePlanOption.getEnd().getLongitude());
            stNode = PlanNode.withLocation(startPoint);
            enNode = PlanNode.withLocation(endPoint);
            isNavi = routePlanOption.isNavi();
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in mapLayout, so a later onCreateView reuses the same
        // MapView and whatever overlays it holds.
        if (mapLayout == null) {
        	mapLayout = inflater.inflate(R.layout.bdfragment_route, null);
            mMapView = (MapView)mapLayout.findViewById(R.id.bmapView);
            
            if (mBaiduMap == null) {
                mBaiduMap = mMapView.getMap();
            } else {
                if (mapLayout.getParent() != null) {
                    ((ViewGroup) mapLayout.getParent()).removeView(mapLayout);
                }
            }
        }
        // Runs on every onCreateView, so click listeners are rebound; the RoutePlanSearch is
        // created only the first time.
        initView(mapLayout);
        initSearch();
        return mapLayout;
    }

    /**
     * Looks up every view the callbacks write to, so it must run before any search result can
     * arrive.
     */
    private void initView(View mapLayout) {
        mDrive = (ImageView)mapLayout.findViewById(R.id.route_drive);
        mBus = (ImageView)mapLayout.findViewById(R.id.route_bus);
        mWalk = (ImageView)mapLayout.findViewById(R.id.route_walk);
        mDrive.setOnClickListener(this);
        mBus.setOnClickListener(this);
        mWalk.setOnClickListener(this);
        mBottomLayout = (RelativeLayout)mapLayout.findViewById(R.id.bottom_layout);
        mBusResultLayout = (LinearLayout)mapLayout.findViewById(R.id.bus_result);
        mRouteTimeDes = (TextView)mapLayout.findViewById(R.id.firstline);
        mRouteDetailDes = (TextView)mapLayout.findViewById(R.id.secondline);
        mBusResultList = (ListView)mapLayout.findViewById(R.id.bus_result_list);
        
        // 导航选择
        mThirdline = (TextView)mapLayout.findViewById(R.id.thirdline);
        navi_btn = (Button) mapLayout.findViewById(R.id.navi_btn);
        navi_btn.setOnClickListener(this);
    }

    private void initSearch() {
        // The null check keeps a single search instance across repeated onCreateView calls.
        if (mSearch == null) {
            mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(this);
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingresult) {
    }

    @Override
    public void onGetDrivingRouteResult(final DrivingRouteResult result) {
        // Map mode is switched on before the result is checked, so even a failed drive search
        // leaves the map shown and the bus list hidden.
        mMapView.setVisibility(View.VISIBLE);
        mBusResultLayout.setVisibility(View.GONE);
        dismissProgressDialog();
        // A null result or any error code ends here with a toast, after the progress dialog is
        // dismissed.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        	return;

        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clearing first removes the overlay of any earlier search, whatever its mode.
            mBaiduMap.clear();
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            // Only the first returned line is drawn, summarized and passed to the detail screen.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            MapStatus.Builder builder = new MapStatus.Builder();
            // zoomToSpan fits the route first, then a fixed zoom level of 13 is applied on top of
            // it.
            builder.zoom(13f);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            mBottomLayout.setVisibility(View.VISIBLE);
            
          if(isNavi){
          	//是否需要开车导航：ture是需要导航，false是不需要导航
          	mThirdline.setVisibility(View.VISIBLE);
        	navi_btn.setVisibility(View.VISIBLE);
          }else{
          	mThirdline.setVisibility(View.GONE);
          	navi_btn.setVisibility(View.GONE);
          }
            
            int dis =  result.getRouteLines().get(0).getDistance();
            int dur = result.getRouteLines().get(0).getDuration();
            // The summary is the formatted duration followed by the formatted distance in
            // parentheses, both taken from the first route line.
            String des = BDMapUtil.getFriendlyTime(dur) +"("+ BDMapUtil.getFriendlyLength(dis)+")";
            mRouteTimeDes.setText(des);
            mRouteDetailDes.setVisibility(View.GONE);
            // The listener captures this result, so each new driving search replaces what a tap on
            // the summary opens.
            mBottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(mContext, BDDriveRouteDetailActivity.class);
                    intent.putExtra("drive_path", result.getRouteLines().get(0));
                    startActivity(intent);
				}
            });
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Bus mode hides the map and summary before the result is checked, so the list area stays
        // in view even when the search fails.
        mMapView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mBusResultLayout.setVisibility(View.VISIBLE);
        dismissProgressDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
        	return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBaiduMap.clear();
            // Kept so onBackPressed can return from a drawn line to this list.
            mBusRouteResult = result.getRouteLines();
            mBusResultList.setVisibility(View.VISIBLE);
            // The adapter is given this fragment rather than a plain context.
            mBusResultList.setAdapter(new BDBusResultListAdapter(this, result.getRouteLines()));
        }
    }

    @Override
    public void onGetWalkingRouteResult(final WalkingRouteResult result) {
        // Same flow as driving, except that navigation stays hidden whatever isNavi holds.
        mMapView.setVisibility(View.VISIBLE);
        mBusResultLayout.setVisibility(View.GONE);
        dismissProgressDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
        	return;

        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBaiduMap.clear();
            WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(13f);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            mBottomLayout.setVisibility(View.VISIBLE);
        	mThirdline.setVisibility(View.GONE);
			navi_btn.setVisibility(View.GONE);
            int dis =  result.getRouteLines().get(0).getDistance();
            int dur = result.getRouteLines().get(0).getDuration();
            String des = BDMapUtil.getFriendlyTime(dur) +"("+ BDMapUtil.getFriendlyLength(dis)+")";
            mRouteTimeDes.setText(des);
            mRouteDetailDes.setVisibility(View.GONE);
            mBottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent= new Intent(mContext, BDWalkRouteDetailActivity.class);
                    intent.putExtra("walk_path", result.getRouteLines().get(0));
                    startActivity(intent);
				}
            });
        }
    }

    @Override
    public void onClick(View v) {
    	// Each mode button runs its own click method; navi_btn starts navigation.
    	if(v.getId() == R.id.route_drive){
    		 onDriveClick();
    	}else if(v.getId() == R.id.route_bus){
    		 onBusClick();
    	}else if(v.getId() == R.id.route_walk){
    		 onWalkClick();
    	}else if(v.getId() == R.id.navi_btn){// 导航选择
    		showProgressDialog();
    		// Every case is empty, so naviType only matters as the value copied into the
    		// navigation option below.
    		switch (naviType) {
				case ROUTE_TYPE_DRIVE:
					// 驾车导航
					 break;
				case ROUTE_TYPE_BUS:
					// 公交导航
					break;
				case ROUTE_TYPE_WALK:
					// 步行导航
					break;

				default:
					break;
			}
    		
            // 目标地
			NaviPlanOption naviPlanOption = new NaviPlanOption();
	        // 起点
			naviPlanOption.setStart(routePlanOption.getStart());
	        // 终点
			naviPlanOption.setEnd(routePlanOption.getEnd());
	        // 导航策略
			naviPlanOption.setPolicy(routePlanOption.getDrivePolicy());
			naviPlanOption.setNaviType(naviType);
	        
			 // The instance is not kept; the navigation handoff happens when it is constructed,
			 // and the dialog shown above is dismissed right after.
			 new GotoNaviUtils(naviPlanOption, getActivity());
			 dismissProgressDialog();
    	}
    }
    public void onBusClick(){
    	// Unlike the other two modes, this leaves mBusRouteResult as it was until the new transit
    	// result replaces it.
    	naviType = ROUTE_TYPE_BUS;
        searchRouteResult(ROUTE_TYPE_BUS);
        mDrive.setImageResource(R.drawable.route_drive_normal);
        mBus.setImageResource(R.drawable.route_bus_select);
        mWalk.setImageResource(R.drawable.route_walk_normal);
    }

    public void onDriveClick(){
        // Cleared so that back no longer returns to an old bus list once another mode is picked.
        mBusRouteResult = null;
        naviType = ROUTE_TYPE_DRIVE;
        searchRouteResult(ROUTE_TYPE_DRIVE);
        mDrive.setImageResource(R.drawable.route_drive_select);
        mBus.setImageResource(R.drawable.route_bus_normal);
        mWalk.setImageResource(R.drawable.route_walk_normal);
    	
    }

    public void onWalkClick(){
        mBusRouteResult = null;
        naviType = ROUTE_TYPE_WALK;
        searchRouteResult(ROUTE_TYPE_WALK);
        mDrive.setImageResource(R.drawable.route_drive_normal);
        mBus.setImageResource(R.drawable.route_bus_normal);
        mWalk.setImageResource(R.drawable.route_walk_select);
    }

    /**
     * Only starts an asynchronous search; the outcome arrives in the matching onGet callback,
     * which also dismisses the dialog. With no start node it shows a toast and returns with no
     * dialog and no search.
     */
    public  void searchRouteResult(String routeType) {
        if (stNode == null) {
        	BaseToastV.getInstance(mContext).showToastShort("定位中，稍后再试...");
        } else {
            if (enNode == null) {
            	BaseToastV.getInstance(mContext).showToastShort("终点未设置");
            }
            showProgressDialog();
            // The branch is picked by reference equality, which matches because each caller passes
            // one of the constant fields.
            if (routeType == ROUTE_TYPE_BUS) {
                // Transit is the only search given the city name.
                mSearch.transitSearch((new TransitRoutePlanOption())
                .from(stNode).city(mCurrentCityName).to(enNode));
            } else if (routeType == ROUTE_TYPE_DRIVE) {
            	DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption();
                // Driving searches always use the distance-first policy, whatever drive policy the
                // option holds for navigation.
                drivingOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
               
                mSearch.drivingSearch(
                    (drivingOption)
                            .from(stNode).to(enNode));
            } else if (routeType == ROUTE_TYPE_WALK) {
                mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
            }
        }
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        // A single dialog is created lazily and reused for every search and navigation click.
        if (progDialog == null) {
            progDialog = new ProgressDialog(mContext);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // The user may cancel the spinner; the search still runs, and the callback's later dismiss
        // has no visible effect on a dialog that is no longer showing.
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
        	progDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // The Baidu MapView must be given the host's lifecycle calls; these forward pause, resume
        // and destroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The search is released before the map, so no result callback reaches the views after
        // this.
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Uses the option's start and end icon resources; each marker getter returns null when there
     * is no option or the icon id is 0. The walking and transit overlays below repeat this.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
		@Override
		public BitmapDescriptor getStartMarker() {
			return routePlanOption != null && routePlanOption.getStartIcon() != 0 ? BitmapDescriptorFactory
					.fromResource(routePlanOption.getStartIcon()) : null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return routePlanOption != null && routePlanOption.getEndIcon() != 0 ? BitmapDescriptorFactory
					.fromResource(routePlanOption.getEndIcon()) : null;
		}
    
    }

    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        @Override
		public BitmapDescriptor getStartMarker() {
			return routePlanOption != null && routePlanOption.getStartIcon() != 0 ? BitmapDescriptorFactory
					.fromResource(routePlanOption.getStartIcon()) : null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return routePlanOption != null && routePlanOption.getEndIcon() != 0 ? BitmapDescriptorFactory
					.fromResource(routePlanOption.getEndIcon()) : null;
		}
    }

    private class MyTransitRouteOverlay extends TransitRouteOverlay {
        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
    	@Override
		public BitmapDescriptor getStartMarker() {
			return routePlanOption != null && routePlanOption.getStartIcon() != 0 ? BitmapDescriptorFactory
					.fromResource(routePlanOption.getStartIcon()) : null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return routePlanOption != null && routePlanOption.getEndIcon() != 0 ? BitmapDescriptorFactory
					.fromResource(routePlanOption.getEndIcon()) : null;
		}
        
    }

    /**
     * Draws one chosen bus line the same way the drive and walk results are drawn, with navigation
     * hidden. Tapping the summary opens the bus detail screen.
     */
    public void showBusRouteResult(final TransitRouteLine busPath) {
        mMapView.setVisibility(View.VISIBLE);
        mBusResultLayout.setVisibility(View.GONE);
        mBaiduMap.clear();
        TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(busPath);
        overlay.addToMap();
        overlay.zoomToSpan();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(13f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBottomLayout.setVisibility(View.VISIBLE);
    	mThirdline.setVisibility(View.GONE);
		navi_btn.setVisibility(View.GONE);
        // The summary uses the same duration-then-distance format as the other modes.
        int dis = busPath.getDistance();
        int dur = busPath.getDuration();
        String des = BDMapUtil.getFriendlyTime(dur) +"("+ BDMapUtil.getFriendlyLength(dis)+")";
        mRouteTimeDes.setText(des);
        mRouteDetailDes.setVisibility(View.GONE);
        mBottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
            	Intent intent= new Intent(mContext.getApplicationContext(), BDBusRouteDetailActivity.class);
                intent.putExtra("bus_path", busPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
			}
        });
    }

    /**
     * Returns false when the press was used here, true when the host should handle it. Example:
     * after a bus search and a picked line, the map is visible and mBusRouteResult is set, so the
     * list comes back and false is returned. A second press finds the map hidden and returns true.
     */
    public boolean onBackPressed() {//返回键 点击监听事件
    	boolean hostHandles = true;
    	if (mBusRouteResult != null && mMapView.getVisibility() == View.VISIBLE) {
            mMapView.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mBusResultLayout.setVisibility(View.VISIBLE);
            hostHandles = false;
        } 
    	return hostHandles;
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }
}
