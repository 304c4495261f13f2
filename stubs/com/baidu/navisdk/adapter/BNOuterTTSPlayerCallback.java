package com.baidu.navisdk.adapter;

/**
 * Stand-in for the Baidu navigation SDK's outer speech player. Every caller gives none, and the
 * stand-in speaks nothing.
 */
public interface BNOuterTTSPlayerCallback {
}
