package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options. The stand-in honours the scan span and
 * whether the address is wanted; the others choose among sources and caches it does not have, so
 * they are accepted and not kept.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;
	boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
	}

	/** The stand-in's fixes are bd09ll, the coordinate type every caller asks for. */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000 there is one fix per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	/** "all" asks for the address, as setIsNeedAddress(true) does. */
	public void setAddrType(String addrType) {
		isNeedAddress = "all".equals(addrType);
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean describe) {
	}

	public void setIsNeedLocationPoiList(boolean poiList) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
