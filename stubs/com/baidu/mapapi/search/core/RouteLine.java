package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's route line: its steps, and the length (m) and time (s) they
 * add up to. It is Parcelable so that it can be an Intent extra; the stand-in's lines are handed on
 * within the process and are never flattened.
 */
public class RouteLine<T extends RouteStep> implements Parcelable {
	private final List<T> steps;
	private int distance;
	private int duration;

	protected RouteLine(List<T> steps) {
		this.steps = steps;
		for (T step : steps) {
			distance += step.getDistance();
			duration += step.getDuration();
		}
	}

	public List<T> getAllStep() {
		return steps;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		throw new UnsupportedOperationException("route lines of the stand-in stay within the process");
	}
}
