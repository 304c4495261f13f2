package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu route planning service (a server that cannot be had here). It computes
 * the route from the two points it is given, on a street grid: the way runs first north or south,
 * then east or west; its time comes from a speed per mode. Transit stops lie on a grid of
 * STOP_GRID degrees: walk to the stop nearest the start, ride one line along the way (or two,
 * changing at the corner), walk from the stop nearest the end. Answers arrive on the main thread
 * after the call returns; a missing point gives RESULT_NOT_FOUND, points closer than TOO_NEAR give
 * ST_EN_TOO_NEAR.
 */
public class RoutePlanSearch {
	private static final double DRIVE_SPEED = 30 / 3.6;
	private static final double WALK_SPEED = 4.5 / 3.6;
	private static final double BUS_SPEED = 18 / 3.6;
	/** Seconds spent waiting at each boarding. */
	private static final int BUS_WAIT = 300;
	private static final double STOP_GRID = 0.005;
	/** Metres between two stations of a line. */
	private static final int STATION_SPACING = 500;
	private static final double TOO_NEAR = 10;

	private interface StepMaker<S extends RouteStep> {
		S make(int distance, int duration, List<LatLng> wayPoints, String entranceInstructions, String instructions);
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Answers not yet delivered are dropped. */
	public void destroy() {
		listener = null;
	}

	public boolean drivingSearch(final DrivingRoutePlanOption option) {
		main.post(() -> {
			ERRORNO error = check(option.from, option.to);
			List<DrivingRouteLine> lines = error != ERRORNO.NO_ERROR ? null : Collections.singletonList(new DrivingRouteLine(
					steps(way(option.from.getLocation(), option.to.getLocation()), "行驶", DRIVE_SPEED, DrivingRouteLine.DrivingStep::new)));
			if (listener != null) {
				listener.onGetDrivingRouteResult(new DrivingRouteResult(error, lines));
			}
		});
		return true;
	}

	public boolean walkingSearch(final WalkingRoutePlanOption option) {
		main.post(() -> {
			ERRORNO error = check(option.from, option.to);
			List<WalkingRouteLine> lines = error != ERRORNO.NO_ERROR ? null : Collections.singletonList(new WalkingRouteLine(
					steps(way(option.from.getLocation(), option.to.getLocation()), "步行", WALK_SPEED, WalkingRouteLine.WalkingStep::new)));
			if (listener != null) {
				listener.onGetWalkingRouteResult(new WalkingRouteResult(error, lines));
			}
		});
		return true;
	}

	public boolean transitSearch(final TransitRoutePlanOption option) {
		main.post(() -> {
			ERRORNO error = check(option.from, option.to);
			List<TransitRouteLine> lines = error != ERRORNO.NO_ERROR ? null
					: transit(option.from.getLocation(), option.to.getLocation());
			if (listener != null) {
				listener.onGetTransitRouteResult(new TransitRouteResult(error, lines));
			}
		});
		return true;
	}

	private static ERRORNO check(PlanNode from, PlanNode to) {
		if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
			return ERRORNO.RESULT_NOT_FOUND;
		}
		return DistanceUtil.getDistance(from.getLocation(), to.getLocation()) < TOO_NEAR ? ERRORNO.ST_EN_TOO_NEAR : ERRORNO.NO_ERROR;
	}

	/** The points of the way along the grid; a leg of no length is left out. */
	private static List<LatLng> way(LatLng from, LatLng to) {
		LatLng corner = new LatLng(to.latitude, from.longitude);
		if (DistanceUtil.getDistance(from, corner) < 1 || DistanceUtil.getDistance(corner, to) < 1) {
			return Arrays.asList(from, to);
		}
		return Arrays.asList(from, corner, to);
	}

	private static int length(LatLng a, LatLng b) {
		return (int) Math.round(DistanceUtil.getDistance(a, b));
	}

	/** One step per leg of the way; each but the first begins with the turn onto it. */
	private static <S extends RouteStep> List<S> steps(List<LatLng> way, String verb, double speed, StepMaker<S> maker) {
		List<S> steps = new ArrayList<S>();
		for (int i = 0; i + 1 < way.size(); i++) {
			LatLng a = way.get(i), b = way.get(i + 1);
			int distance = length(a, b);
			String entrance = i == 0 ? "从起点向" + heading(a, b) + "方向出发" : turn(way.get(i - 1), a, b);
			String instructions = entrance + "，" + verb + distance + "米" + (i + 2 == way.size() ? "，到达终点" : "");
			steps.add(maker.make(distance, (int) Math.round(distance / speed), Arrays.asList(a, b), entrance, instructions));
		}
		return steps;
	}

	private static String heading(LatLng a, LatLng b) {
		double north = b.latitude - a.latitude, east = b.longitude - a.longitude;
		if (Math.abs(north) >= Math.abs(east)) {
			return north > 0 ? "正北" : "正南";
		}
		return east > 0 ? "正东" : "正西";
	}

	/** Left when the way bends counter-clockwise at b (east and north positive). */
	private static String turn(LatLng a, LatLng b, LatLng c) {
		double cross = (b.longitude - a.longitude) * (c.latitude - b.latitude) - (b.latitude - a.latitude) * (c.longitude - b.longitude);
		return cross > 0 ? "左转" : "右转";
	}

	private static List<TransitRouteLine> transit(LatLng from, LatLng to) {
		List<LatLng> ride = way(stop(from), stop(to));
		List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
		lines.add(transitLine(from, to, Collections.singletonList(ride)));
		if (ride.size() == 3) {
			lines.add(transitLine(from, to, Arrays.asList(ride.subList(0, 2), ride.subList(1, 3))));
		}
		return lines;
	}

	private static LatLng stop(LatLng point) {
		return new LatLng(Math.round(point.latitude / STOP_GRID) * STOP_GRID, Math.round(point.longitude / STOP_GRID) * STOP_GRID);
	}

	private static TransitRouteLine transitLine(LatLng from, LatLng to, List<List<LatLng>> rides) {
		List<TransitStep> steps = new ArrayList<TransitStep>();
		LatLng at = from;
		for (List<LatLng> ride : rides) {
			walk(steps, at, ride.get(0));
			at = ride.get(ride.size() - 1);
			int distance = 0;
			for (int i = 0; i + 1 < ride.size(); i++) {
				distance += length(ride.get(i), ride.get(i + 1));
			}
			if (distance > 0) {
				VehicleInfo vehicle = new VehicleInfo();
				vehicle.setTitle(lineNumber(ride.get(0), at) + "路");
				int stations = Math.max(1, Math.round(distance / (float) STATION_SPACING));
				steps.add(new TransitStep(distance, (int) Math.round(distance / BUS_SPEED) + BUS_WAIT, ride,
						"乘坐" + vehicle.getTitle() + "，经过" + stations + "站", TransitRouteStepType.BUSLINE, vehicle));
			}
		}
		walk(steps, at, to);
		return new TransitRouteLine(steps);
	}

	private static void walk(List<TransitStep> steps, LatLng a, LatLng b) {
		int distance = length(a, b);
		if (distance > 0) {
			steps.add(new TransitStep(distance, (int) Math.round(distance / WALK_SPEED), Arrays.asList(a, b),
					"步行" + distance + "米", TransitRouteStepType.WAKLING, null));
		}
	}

	/** The number of the line between two stops, from their grid cells. */
	private static int lineNumber(LatLng a, LatLng b) {
		return 1 + Math.floorMod(31 * cell(a) + cell(b), 899);
	}

	private static int cell(LatLng stop) {
		return (int) Math.round(stop.latitude / STOP_GRID) * 7919 + (int) Math.round(stop.longitude / STOP_GRID);
	}
}
