package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's transit route line: walks and rides.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	TransitRouteLine(List<TransitStep> steps) {
		super(steps);
	}

	public static class TransitStep extends RouteStep {
		/**
		 * The public Baidu SDK's step types also include SUBWAY; this stub has only bus lines and
		 * walks.
		 */
		public enum TransitRouteStepType {
			BUSLINE, WAKLING
		}

		private final TransitRouteStepType stepType;
		private final VehicleInfo vehicleInfo;

		TransitStep(int distance, int duration, List<LatLng> wayPoints, String instructions, TransitRouteStepType stepType,
				VehicleInfo vehicleInfo) {
			super(distance, duration, wayPoints, null, instructions);
			this.stepType = stepType;
			this.vehicleInfo = vehicleInfo;
		}

		public TransitRouteStepType getStepType() {
			return stepType;
		}

		/** Null for a walk. */
		public VehicleInfo getVehicleInfo() {
			return vehicleInfo;
		}
	}
}
