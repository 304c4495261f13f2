/*
 * Adds nothing to IBaseActivityController; fragments run tasks the same way.
 */
package com.jh.framework.base;

import android.content.Context;

/**
 * A fragment's controller.
 */
public class IBaseFragmentController extends IBaseActivityController {

	public IBaseFragmentController(Context context) {
		super(context);
	}
}
