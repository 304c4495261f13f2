/*
 * Keeps one shared executor of three worker threads that take JHBaseTask jobs straight from a
 * double-ended queue. addTask appends a task and addTaskFirst prepends one, and each task posts
 * its result back through MAIN.
 */
package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a small pool of background threads; addTaskFirst puts a task before the waiting ones.
 */
public class JHTaskExecutor {
	static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final JHTaskExecutor instance = new JHTaskExecutor();

	private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>();
	private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 0, TimeUnit.SECONDS, queue);

	private JHTaskExecutor() {
		// Tasks go on the queue directly rather than through execute, so the three threads must
		// already be waiting on it; without this start nothing would take them.
		pool.prestartAllCoreThreads();
	}

	public static JHTaskExecutor getInstance() {
		return instance;
	}

	public void addTask(JHBaseTask task) {
		queue.offerLast(task);
	}

	public void addTaskFirst(JHBaseTask task) {
		// Example: with A and B waiting, adding C gives C, A, B; tasks already running are not
		// interrupted.
		queue.offerFirst(task);
	}
}
