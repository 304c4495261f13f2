package com.jh.framework.base;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;

/**
 * A screen's controller: runs its tasks and posts their results on the event bus.
 */
public class IBaseActivityController {
	protected Context mContext;
	protected EventControler mEventHandler = EventControler.getDefault();

	public IBaseActivityController(Context context) {
		this.mContext = context;
	}

	public void setmIBaseModel(IBaseModel model) {
	}

	protected void addTask(JHBaseTask task) {
		JHTaskExecutor.getInstance().addTask(task);
	}
}
