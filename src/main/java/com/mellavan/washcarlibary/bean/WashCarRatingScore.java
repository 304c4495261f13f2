/*
 * A public mutable pair of stncode text and a double score; score defaults to 0.0 and stncode to
 * null.
 */
package com.mellavan.washcarlibary.bean;

public class WashCarRatingScore {
    public String stncode;
    public double score;
}
