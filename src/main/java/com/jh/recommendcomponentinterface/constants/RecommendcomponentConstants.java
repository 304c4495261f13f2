package com.jh.recommendcomponentinterface.constants;

/**
 * The kinds of goods a recommend view can show; a host passes one as the view's type.
 */
public class RecommendcomponentConstants {
	/** Recommended goods. */
	public static final String Recommend = "Recommend";
	/** Related goods. */
	public static final String RelateView = "RelateView";
}
