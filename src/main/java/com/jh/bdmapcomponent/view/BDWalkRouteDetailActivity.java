/*
 * Shows the steps of one walking route as a list under a titled header. The route arrives as the
 * "walk_path" parcelable intent extra and must be read before the adapter, which takes its steps,
 * is built. The title's return button and onBackClick both just finish the activity.
 */
package com.jh.bdmapcomponent.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.jh.bdmapcomponent.adapter.BDWalkSegmentListAdapter;
import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

/**
 *路线规划模块步行路线详情展示界面
 */
public class BDWalkRouteDetailActivity extends BaseCollectActivity {
	private View titleView;
	private TextView mTitle;
	private Button include_title_button_return;
    private WalkingRouteLine mWalkPath;
    private ListView mWalkSegmentList ;
    private BDWalkSegmentListAdapter mWalkSegmentListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_activity_route_detail);
		// A missing extra leaves mWalkPath null, and the adapter line below needs it.
		getIntentData();
		
		titleView = findViewById(R.id.include_title);
		mTitle = (TextView) titleView.findViewById(R.id.include_title_textview_title);
		mTitle.setText("步行路线详情");
		
		include_title_button_return = (Button) titleView.findViewById(R.id.include_title_button_return);
		include_title_button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	BDWalkRouteDetailActivity.this.finish();
			}
		});
	
        mWalkSegmentList = (ListView) findViewById(R.id.bus_segment_list);
        // The adapter gets the application context and the route's full step list.
        mWalkSegmentListAdapter = new BDWalkSegmentListAdapter(getApplicationContext(), mWalkPath.getAllStep());
        mWalkSegmentList.setAdapter(mWalkSegmentListAdapter);
	}
	
	/**
	 * 获取传参
	 */
	private void getIntentData(){
		Intent intent = getIntent();
		if (intent != null) {
			mWalkPath = intent.getParcelableExtra("walk_path");
		}
	}
     
	/**
	 * Its View parameter matches the form an XML onClick handler needs.
	 */
	public void onBackClick(View view) {
		finish();
	}
}
