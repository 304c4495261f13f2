package com.jh.voiceannouncementinterface;

import android.app.Activity;

/**
 * The voice component: gives a screen its speech search.
 */
public interface IVoiceControllerInterface {
	ISpeechSearchOperater getVoiceSearchController(Activity activity);
}
