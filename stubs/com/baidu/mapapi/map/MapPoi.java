package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's point of interest on the base map. The stand-in draws no base
 * map, so no POI is ever clicked.
 */
public class MapPoi {
}
