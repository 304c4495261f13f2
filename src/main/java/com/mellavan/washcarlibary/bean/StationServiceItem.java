/*
 * Pairs an int imageId with a service name; both fields are public and stay mutable after
 * construction.
 */
package com.mellavan.washcarlibary.bean;

public class StationServiceItem {
    public int imageId;
    public String serviceName;

    public StationServiceItem(int imageId, String serviceName) {
        this.imageId = imageId;
        this.serviceName = serviceName;
    }
}
