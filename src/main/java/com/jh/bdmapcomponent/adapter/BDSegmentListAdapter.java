/*
 * Base adapter for route step lists: it owns the step list and the row binding. Subclasses supply
 * only the icon for a step and, if they wish, text to use in place of the raw instructions.
 */
package com.jh.bdmapcomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteStep;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 路线详情列表：每段路线一行，动作图标与说明。
 */
public abstract class BDSegmentListAdapter<T extends RouteStep> extends BaseAdapter {
	private Context mContext;
	private List<T> mSteps;

	public BDSegmentListAdapter(Context context, List<T> steps) {
		mContext = context;
		mSteps = steps;
	}

	/** 该段的动作图标 */
	protected abstract int getActionID(T step);

	/** 该段的说明 */
	protected String getDescription(T step) {
		return step.getInstructions();
	}

	@Override
	public int getCount() {
		return mSteps.size();
	}

	@Override
	public Object getItem(int position) {
		return mSteps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bd_item_segment, parent, false);
		}
		// Both the icon and the text are set on every bind, since a recycled row still shows the
		// step it held before.
		T step = mSteps.get(position);
		((ImageView) convertView.findViewById(R.id.segment_icon)).setImageResource(getActionID(step));
		((TextView) convertView.findViewById(R.id.segment_text)).setText(getDescription(step));
		return convertView;
	}
}
