package com.jh.qgp.qrcode.interfaces;

import android.app.Activity;

/**
 * Handles a scanned text for other components; returns true when the text is taken.
 */
public interface IQGPScanQrCode {
	boolean parseResult(Activity context, String Result);
}
