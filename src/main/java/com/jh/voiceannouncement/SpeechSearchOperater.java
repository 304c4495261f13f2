/*
 * Runs Android speech recognition in Mandarin (zh-CN, free-form model) and forwards its callbacks
 * to one ISpeechSearchResult. The constructor creates the recognizer and registers this object as
 * its listener; startListening, stopListening, cancel and destory pass straight to it. A result
 * reports the first text in the list, or a failure when the list or that text is empty. An error
 * reports a failure message carrying the numeric error code. Loudness changes and end of speech
 * are passed on as volume and state callbacks. The result listener must be set before listening
 * starts, because these reporting callbacks use it without a null check.
 */
package com.jh.voiceannouncement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.jh.voiceannouncementinterface.ISpeechSearchOperater;
import com.jh.voiceannouncementinterface.ISpeechSearchResult;

import java.util.List;

/**
 * Listens through SpeechRecognizer (Chinese) and reports the best text it heard, or a failure.
 */
public class SpeechSearchOperater implements ISpeechSearchOperater, RecognitionListener {
	private final SpeechRecognizer recognizer;
	private ISpeechSearchResult listener;

	public SpeechSearchOperater(Context context) {
		recognizer = SpeechRecognizer.createSpeechRecognizer(context);
		recognizer.setRecognitionListener(this);
	}

	@Override
	public void setSpeechSearchResultListener(ISpeechSearchResult listener) {
		this.listener = listener;
	}

	@Override
	public void startListening() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		recognizer.startListening(intent);
	}

	@Override
	public void stopListening() {
		recognizer.stopListening();
	}

	@Override
	public void cancel() {
		recognizer.cancel();
	}

	@Override
	public void destory() {
		recognizer.destroy();
	}

	@Override
	public void onResults(Bundle results) {
		List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (texts == null || texts.isEmpty() || TextUtils.isEmpty(texts.get(0))) {
			listener.onSearchFailed("没有听清");
		} else {
			listener.onSearchSuccess(texts.get(0));
		}
	}

	@Override
	public void onError(int error) {
		listener.onSearchFailed("语音识别失败：" + error);
	}

	@Override
	public void onRmsChanged(float rmsdB) {
		// The int cast truncates the dB level toward zero, so 6.8 becomes 6.
		listener.onVolumeChanged((int) rmsdB);
	}

	@Override
	public void onEndOfSpeech() {
		listener.onAutorecognitionState();
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
