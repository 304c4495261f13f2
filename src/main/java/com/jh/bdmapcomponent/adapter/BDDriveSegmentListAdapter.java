/*
 * Shows the steps of a driving route; the icon comes from BDMapUtil matching the entrance
 * instructions, and the text is the inherited instructions.
 */
package com.jh.bdmapcomponent.adapter;

import android.content.Context;

import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.jh.bdmapcomponent.utils.BDMapUtil;

import java.util.List;

/**
 * 驾车路线详情列表
 */
public class BDDriveSegmentListAdapter extends BDSegmentListAdapter<DrivingStep> {
	public BDDriveSegmentListAdapter(Context context, List<DrivingStep> steps) {
		super(context, steps);
	}

	@Override
	protected int getActionID(DrivingStep step) {
		return BDMapUtil.getDriveActionID(step.getEntranceInstructions());
	}
}
