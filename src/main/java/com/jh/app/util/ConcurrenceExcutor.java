package com.jh.app.util;

import com.jh.app.taskcontrol.JHBaseTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task at once on its own background thread; its result comes back on the main thread.
 */
public class ConcurrenceExcutor {
	private static final ConcurrenceExcutor instance = new ConcurrenceExcutor();

	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static ConcurrenceExcutor getInstance() {
		return instance;
	}

	public void addTask(JHBaseTask task) {
		pool.execute(task);
	}
}
