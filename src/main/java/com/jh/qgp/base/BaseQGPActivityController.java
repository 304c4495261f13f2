/*
 * Keeps the model cast to M for subclasses.
 */
package com.jh.qgp.base;

import android.content.Context;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;

/**
 * The qgp components' controller, typed by its model.
 */
public class BaseQGPActivityController<M extends IBaseModel> extends IBaseActivityController {
	protected M mModel;

	public BaseQGPActivityController(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setmIBaseModel(IBaseModel model) {
		// The cast is unchecked: a model of another type is stored anyway and fails only where
		// mModel is used as M.
		mModel = (M) model;
	}

	public void getInitInfo() {
	}
}
