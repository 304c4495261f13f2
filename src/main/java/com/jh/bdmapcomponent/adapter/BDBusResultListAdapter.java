/*
 * Feeds a list view with the transit plans from one route search. Each row shows a title and
 * description that BDMapUtil builds from one TransitRouteLine, and a tap hands that line back to
 * the owning BDRouteFragment to draw.
 */
package com.jh.bdmapcomponent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.jh.bdmapcomponent.utils.BDMapUtil;
import com.jh.bdmapcomponent.view.BDRouteFragment;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 公交方案列表：每个方案一行，乘坐线路与时间、距离、步行距离；点击方案在地图上显示该方案。
 */
public class BDBusResultListAdapter extends BaseAdapter {
	private BDRouteFragment mFragment;
	private List<TransitRouteLine> mBusPathList;

	public BDBusResultListAdapter(BDRouteFragment fragment, List<TransitRouteLine> busPathList) {
		mFragment = fragment;
		mBusPathList = busPathList;
	}

	@Override
	public int getCount() {
		return mBusPathList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBusPathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so a row is inflated only when the list offers none to reuse;
			// attachToRoot is false because the list adds the row itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bd_item_bus_result, parent, false);
		}
		final TransitRouteLine busPath = mBusPathList.get(position);
		((TextView) convertView.findViewById(R.id.bus_path_title)).setText(BDMapUtil.getBusPathTitle(busPath));
		((TextView) convertView.findViewById(R.id.bus_path_des)).setText(BDMapUtil.getBusPathDes(busPath));
		// The listener is set again on every bind and replaces the one left by the row's previous
		// plan, so a tap opens the plan the row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFragment.showBusRouteResult(busPath);
			}
		});
		return convertView;
	}
}
