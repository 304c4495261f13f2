package com.jhmvp.publiccomponent.util;

/**
 * Media helpers.
 */
public class StoryUtil {

	/** The media types, with the value a MediaDTO carries. */
	public enum MediaType {
		video(1);

		private final int value;

		MediaType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}
}
