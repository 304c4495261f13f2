package com.jh.goodslisttemplate.interfaces;

/**
 * A template list's shop header.
 */
public interface IShopInfoBindlistener {
}
