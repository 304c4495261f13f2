package com.jh.qrcodecomponentinterface;

import android.app.Activity;

/**
 * Handles a text the QR scanner decoded; returns true when it takes the text.
 */
public interface IParseResult {
	boolean parseResult(Activity scanActivity, String result);
}
