/*
 * Shows the step list of a driving route. It reuses the bus screen's layout and list id and reads
 * a DrivingRouteLine from the intent extra "drive_path". It then titles the bar and fills the list
 * with BDDriveSegmentListAdapter. The anonymous return-button listener and the activity's own
 * onClick both finish the activity.
 */
package com.jh.bdmapcomponent.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.jh.bdmapcomponent.adapter.BDDriveSegmentListAdapter;
import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

public class BDDriveRouteDetailActivity extends BaseCollectActivity implements View.OnClickListener{
	private DrivingRouteLine mDrivePath;
	private TextView mTitle;
	private TextView mTitleDriveRoute;
	private TextView mDesDriveRoute;
	private ListView mDriveSegmentList;
	private BDDriveSegmentListAdapter mDriveSegmentListAdapter;
	private View titleView;

	private Button include_title_button_return;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_activity_route_detail);
        getIntentData();
        
      //配置标题栏
        titleView = findViewById(R.id.include_title);
        mTitle = (TextView) titleView.findViewById(R.id.include_title_textview_title);
        mTitle.setText("驾车路线详情");
        // Looked up through the whole activity view rather than through titleView, so the first
        // view with this id in the layout is used.
        include_title_button_return = (Button) findViewById(R.id.include_title_button_return);
        include_title_button_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Depends on getIntentData having run above. A missing "drive_path" extra leaves
        // mDrivePath null, and getAllStep then throws.
        configureListView();
    }
    

    /**
     * 配置列表
     */
    private void configureListView() {
    	mDriveSegmentList = (ListView) findViewById(R.id.bus_segment_list);
    	mDriveSegmentListAdapter = new BDDriveSegmentListAdapter(this.getApplicationContext(), mDrivePath.getAllStep());
    	mDriveSegmentList.setAdapter(mDriveSegmentListAdapter);
	}
    private void getIntentData() {
    	Intent intent = getIntent();
    	if(intent!=null){
    		mDrivePath = intent.getParcelableExtra("drive_path");
    	}
    }

	/**
	 * Only closes the activity. The return button uses its own anonymous listener instead of this
	 * one.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
