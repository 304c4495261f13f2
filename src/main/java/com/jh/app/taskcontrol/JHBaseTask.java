package com.jh.app.taskcontrol;

import com.jh.exception.JHException;

/**
 * Work run off the main thread by JHTaskExecutor; success() or fail(message) then runs on the
 * main thread.
 */
public abstract class JHBaseTask implements Runnable {

	public abstract void doTask() throws JHException;

	public void success() {
	}

	public void fail(String errorMessage) {
	}

	@Override
	public void run() {
		String error = null;
		try {
			doTask();
		} catch (JHException e) {
			error = e.getMessage();
		} catch (RuntimeException e) {
			e.printStackTrace();
			error = e.toString();
		}
		final String message = error;
		JHTaskExecutor.MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (message == null) {
					success();
				} else {
					fail(message);
				}
			}
		});
	}
}
