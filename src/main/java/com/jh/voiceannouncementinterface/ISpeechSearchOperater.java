package com.jh.voiceannouncementinterface;

/**
 * A speech search: listens while asked and reports the text it heard.
 */
public interface ISpeechSearchOperater {
	void setSpeechSearchResultListener(ISpeechSearchResult listener);

	void startListening();

	void stopListening();

	void cancel();

	void destory();
}
