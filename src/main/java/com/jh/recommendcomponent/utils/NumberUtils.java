package com.jh.recommendcomponent.utils;

/**
 * The platform's price formatting (com.jh.qgp.utils.NumberUtils), as the recommend component names it.
 */
public class NumberUtils extends com.jh.qgp.utils.NumberUtils {
}
