/*
 * Formats Baidu route data for display. It turns seconds and meters into readable Chinese text,
 * maps driving and walking maneuver names to direction drawables, and builds transit titles and
 * summary lines from a route's steps.
 */
package com.jh.bdmapcomponent.utils;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.pelmedor.commonlib.R;

import java.text.DecimalFormat;
import java.util.List;

/**百度地图组件--工具类
 */
public class BDMapUtil {
	public static String getFriendlyTime(int second) {
		String friendlyTime = null;
		// Only values strictly above 3600 get hours, so exactly 3600 gives "60分钟" while 3725 gives
		// "1小时2分钟".
		if (second > 3600) {
			int hour = second / 3600;
			int minute = (second % 3600) / 60;
			friendlyTime = hour + "小时" + minute + "分钟";
		} else if (second >= 60) {
			int minute = second / 60;
			friendlyTime = minute + "分钟";
		} else {
			friendlyTime = second + "秒";
		}
		return friendlyTime;
	}
	public static String getFriendlyLength(int lenMeter) {
		String friendlyLength = null;
		// Over 10000 m the value is truncated to whole kilometres (12345 gives "12公里"), and
		// 1001–10000 keeps one decimal (2340 gives "2.3公里").
		if (lenMeter > 10000) {
			int dis = lenMeter / 1000;
			friendlyLength = dis + "公里";
		} else if (lenMeter > 1000) {
			float dis = (float) lenMeter / 1000;
			DecimalFormat fnum = new DecimalFormat("##0.0");
			String dstr = fnum.format(dis);
			friendlyLength = dstr + "公里";
		} else if (lenMeter > 100) {
			// 101–1000 m rounds down to a multiple of 50, e.g. 437 gives "400米".
			int dis = lenMeter / 50 * 50;
			friendlyLength = dis + "米";
		} else {
			int dis = lenMeter / 10 * 10;
			// Values that truncate to 0 show as "10米", so the smallest output is ten metres.
			if (dis == 0) {
				dis = 10;
			}
			friendlyLength = dis + "米";				
		}
		return friendlyLength;
	}
	
	/**
	 * Maps a driving maneuver name to a direction drawable; null, empty and unrecognised names get
	 * dir3, the same icon as "直行".
	 */
	public static int getDriveActionID(String actionName) {
		if (actionName == null || actionName.equals("")) {
			return R.drawable.dir3;
		}
		if ("左转".equals(actionName)) {
			return R.drawable.dir2;
		}
		if ("右转".equals(actionName)) {
			return R.drawable.dir1;
		}
		if ("向左前方行驶".equals(actionName) || "靠左".equals(actionName)) {
			return R.drawable.dir6;
		}
		if ("向右前方行驶".equals(actionName) ||"靠右".equals(actionName)) {
			return R.drawable.dir5;
		}
		if ("向左后方行驶".equals(actionName) || "左转调头".equals(actionName)) {
			return R.drawable.dir7;
		}
		if ("向右后方行驶".equals(actionName)) {
			return R.drawable.dir8;
		}
		if ("直行".equals(actionName)) {
			return R.drawable.dir3;
		}
		if ("减速行驶".equals(actionName)) {
			return R.drawable.dir4;
		}
		return R.drawable.dir3;
	}
	
	/**
	 * Walking counterpart of getDriveActionID that adds crossing types; null, empty and unmatched
	 * names fall back to dir13.
	 */
	public static int getWalkActionID(String actionName) {
		if (actionName == null || actionName.equals("")) {
			return R.drawable.dir13;
		}
		if ("左转".equals(actionName)) {
			return R.drawable.dir2;
		}
		if ("右转".equals(actionName)) {
			return R.drawable.dir1;
		}
		if ("向左前方".equals(actionName) || "靠左".equals(actionName)) {
			return R.drawable.dir6;
		}
		if ("向右前方".equals(actionName) || "靠右".equals(actionName)) {
			return R.drawable.dir5;
		}
		if ("向左后方".equals(actionName)) {
			return R.drawable.dir7;
		}
		if ("向右后方".equals(actionName)) {
			return R.drawable.dir8;
		}
		if ("直行".equals(actionName)) {
			return R.drawable.dir3;
		}
		if ("通过人行横道".equals(actionName)) {
			return R.drawable.dir9;
		}
		if ("通过过街天桥".equals(actionName)) {
			return R.drawable.dir11;
		}
		if ("通过地下通道".equals(actionName)) {
			return R.drawable.dir10;
		}
		
		return R.drawable.dir13;
	}
	
	public static String getBusPathTitle(TransitRouteLine busPath){
		if(busPath == null){
			return "";
		}
		List<TransitStep> busSteps = busPath.getAllStep();
		if(busSteps == null){
			return "";
		}
		StringBuffer sb = new StringBuffer();
		// Steps without vehicle info are skipped, and each title is followed by " > ", so two
		// lines give "A > B > ".
		for(TransitStep busStep : busSteps){
			if (busStep.getVehicleInfo() != null) {
				sb.append(busStep.getVehicleInfo().getTitle());
				sb.append(" > ");
			}
		}
		// 没有乘车段时不存在末尾的分隔符
		if (sb.length() < 3) {
			return "";
		}
		// Drops the trailing three-character " > " separator.
		return sb.substring(0, sb.length() - 3);
	}

	/**
	 * 地铁路线中地铁站名和线名处理
	 */
	public static String getSimpleBusLineName(String busLineName) {
		if (busLineName == null) {
			return "";
		}
		// A non-greedy match removes every parenthesised part, e.g. "地铁1号线(苹果园-四惠东)" becomes
		// "地铁1号线".
		return busLineName.replaceAll("\\(.*?\\)", "");
	}
	

	/**
	 * 行车时间，里程描述
	 */
	public static String getBusPathDes(TransitRouteLine busPath) {
		if(busPath == null){
			return "";
		}
		// Time and distance are formatted first, but a null step list still makes the whole result
		// empty.
		String time = BDMapUtil.getFriendlyTime(busPath.getDuration());
		String subDis = BDMapUtil.getFriendlyLength(busPath.getDistance());
		List<TransitStep> busSteps = busPath.getAllStep();
		if(busSteps == null){
			return "";
		}
		float walkDistance = 0;
		for(TransitStep busStep : busSteps){
			// Only walking-type steps add to the float total, which is truncated to int before
			// formatting.
			if(busStep.getStepType().equals(TransitStep.TransitRouteStepType.WAKLING)){
				walkDistance+=busStep.getDistance();
			}
		}
		String walkDis = BDMapUtil.getFriendlyLength((int) walkDistance);
		// Result looks like "25分钟 | 8.5公里 | 步行400米" for 1500 s, 8500 m and 437 m of walking.
		return time + " | " + subDis + " | 步行" + walkDis;
	}

}
