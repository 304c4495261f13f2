package com.jh.voiceannouncementinterface;

/**
 * What a speech search reports.
 */
public interface ISpeechSearchResult {
	void onVolumeChanged(int volume);

	void onSearchSuccess(String speechResult);

	void onSearchFailed(String errMsg);

	void onAutorecognitionState();
}
