/*
 * Laundry station type that adds nothing to CommonStation's fields or behaviour.
 */
package com.mellavan.washcarlibary.bean;

public class LaundryStaion extends CommonStation {

	 
}
