package com.jh.framework.base;

/**
 * A screen's data.
 */
public class IBaseModel {
}
