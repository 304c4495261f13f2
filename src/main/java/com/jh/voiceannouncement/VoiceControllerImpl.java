/*
 * Gives each caller a new SpeechSearchOperater bound to the given activity. Nothing is cached, so
 * each caller owns the recognizer it gets and must call its destory.
 */
package com.jh.voiceannouncement;

import android.app.Activity;

import com.jh.voiceannouncementinterface.ISpeechSearchOperater;
import com.jh.voiceannouncementinterface.IVoiceControllerInterface;

/**
 * The voice component: speech search on Android's SpeechRecognizer.
 */
public class VoiceControllerImpl implements IVoiceControllerInterface {

	@Override
	public ISpeechSearchOperater getVoiceSearchController(Activity activity) {
		return new SpeechSearchOperater(activity);
	}
}
