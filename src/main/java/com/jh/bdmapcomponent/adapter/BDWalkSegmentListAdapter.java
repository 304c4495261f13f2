/*
 * Shows the steps of a walking route; the icon comes from BDMapUtil matching the entrance
 * instructions, and the text is the inherited instructions.
 */
package com.jh.bdmapcomponent.adapter;

import android.content.Context;

import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.jh.bdmapcomponent.utils.BDMapUtil;

import java.util.List;

/**
 * 步行路线详情列表
 */
public class BDWalkSegmentListAdapter extends BDSegmentListAdapter<WalkingStep> {
	public BDWalkSegmentListAdapter(Context context, List<WalkingStep> steps) {
		super(context, steps);
	}

	@Override
	protected int getActionID(WalkingStep step) {
		return BDMapUtil.getWalkActionID(step.getEntranceInstructions());
	}
}
