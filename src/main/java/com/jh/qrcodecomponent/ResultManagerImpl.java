package com.jh.qrcodecomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.qrcodecomponentinterface.IParseResult;
import com.jh.qrcodecomponentinterface.IResultManagerInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The QR scanner component: a parser that registers opens the scan screen, which hands each
 * decoded text to the registered parsers.
 */
public class ResultManagerImpl implements IResultManagerInterface {
	private static final ResultManagerImpl instance = new ResultManagerImpl();

	private final List<IParseResult> parsers = new CopyOnWriteArrayList<IParseResult>();

	public static ResultManagerImpl getInstance() {
		return instance;
	}

	@Override
	public void addParseResult(IParseResult parseResult) {
		parsers.add(parseResult);
		Context context = AppSystem.getInstance().getContext();
		Intent intent = new Intent(context, QrCodeScanActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void removeParseResult(IParseResult parseResult) {
		parsers.remove(parseResult);
	}

	/** Hands the text to the parsers until one takes it. */
	boolean parse(Activity scanActivity, String text) {
		for (IParseResult parser : parsers) {
			if (parser.parseResult(scanActivity, text)) {
				return true;
			}
		}
		return false;
	}
}
