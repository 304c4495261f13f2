/*
 * Shows the ordered steps of one transit route as a list. onCreate inflates the route-detail
 * layout, reads the route from the launching intent, sets up the title bar and then fills the list
 * through BDBusSegmentListAdapter. The title bar's return button and onBackClick both just finish
 * the activity.
 */
package com.jh.bdmapcomponent.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.jh.bdmapcomponent.adapter.BDBusSegmentListAdapter;
import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

public class BDBusRouteDetailActivity extends BaseCollectActivity {
	private TransitRouteLine mBusPath;
	private TextView mTitle;
	private TextView mTitleBusRoute;
	private TextView mDesBusRoute;
	private ListView mBusSegmentList;
	private BDBusSegmentListAdapter mBusSegmentListAdapter;
	private View titleView;

	private Button include_title_button_return;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_activity_route_detail);
        
        //获得意图
        getIntentData();
        
      //配置标题栏
        titleView = findViewById(R.id.include_title);
        mTitle = (TextView) titleView.findViewById(R.id.include_title_textview_title);
        mTitle.setText("公交路线详情");
        include_title_button_return = (Button) titleView.findViewById(R.id.include_title_button_return);
        include_title_button_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        // Must run after getIntentData(), because it reads mBusPath. The launching intent must
        // carry a TransitRouteLine under "bus_path", or getAllStep() is called on null.
        configureListView();

    };
    
    /**
     * Leaves mBusPath null when there is no intent or no extra under "bus_path", since
     * getParcelableExtra returns null for an absent key.
     */
    private void getIntentData() {
    	Intent intent = getIntent();
    	if(intent!=null){
    		mBusPath = intent.getParcelableExtra("bus_path");
    	}
    }
    
    /**
     * 配置列表
     */
    private void configureListView() {
    	mBusSegmentList = (ListView) findViewById(R.id.bus_segment_list);
    	// The adapter gets the application context rather than the activity, and it gets the
    	// route's full step list unchanged.
    	mBusSegmentListAdapter = new BDBusSegmentListAdapter(this.getApplicationContext(), mBusPath.getAllStep());
    	mBusSegmentList.setAdapter(mBusSegmentListAdapter);
	}
    
    /**
     * It is public and takes a View, the form that an XML onClick attribute needs. It closes the
     * screen the same way the return button does.
     */
    public void onBackClick(View view){
        finish();
    }
}
