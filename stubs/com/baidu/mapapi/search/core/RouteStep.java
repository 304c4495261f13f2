package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's route step: one stretch of a route, with its length (m),
 * time (s), the points it passes, what to do where it begins (entrance) and the whole instruction.
 */
public class RouteStep {
	private final int distance;
	private final int duration;
	private final List<LatLng> wayPoints;
	private final String entranceInstructions;
	private final String instructions;

	protected RouteStep(int distance, int duration, List<LatLng> wayPoints, String entranceInstructions, String instructions) {
		this.distance = distance;
		this.duration = duration;
		this.wayPoints = wayPoints;
		this.entranceInstructions = entranceInstructions;
		this.instructions = instructions;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public String getEntranceInstructions() {
		return entranceInstructions;
	}

	public String getInstructions() {
		return instructions;
	}
}
