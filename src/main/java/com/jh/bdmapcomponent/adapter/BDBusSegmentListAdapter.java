/*
 * Shows the steps of one transit plan, picking the icon by step type and the text by whether the
 * step has vehicle info.
 */
package com.jh.bdmapcomponent.adapter;

import android.content.Context;

import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.jh.bdmapcomponent.utils.BDMapUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 公交路线详情列表：步行段用步行图标，乘车段用车站图标并去掉线路名中的括号部分。
 */
public class BDBusSegmentListAdapter extends BDSegmentListAdapter<TransitStep> {
	public BDBusSegmentListAdapter(Context context, List<TransitStep> steps) {
		super(context, steps);
	}

	@Override
	protected int getActionID(TransitStep step) {
		return step.getStepType() == TransitStep.TransitRouteStepType.WAKLING ? R.drawable.dir13 : R.drawable.dir_station;
	}

	@Override
	protected String getDescription(TransitStep step) {
		// Steps with no vehicle info keep their instructions as they are; the others go through
		// BDMapUtil.getSimpleBusLineName.
		return step.getVehicleInfo() == null ? step.getInstructions() : BDMapUtil.getSimpleBusLineName(step.getInstructions());
	}
}
