package com.jh.eventControler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * The process-wide event bus: subscribers receive events in onEventMainThread(Event).
 */
public class EventControler {
	private static final EventControler instance = new EventControler();

	private final EventBus bus = new EventBus();

	public static EventControler getDefault() {
		return instance;
	}

	public void register(Object subscriber) {
		if (!bus.isRegistered(subscriber)) {
			try {
				bus.register(subscriber);
			} catch (EventBusException e) {
				// a subscriber without onEvent methods receives nothing
			}
		}
	}

	public void unregister(Object subscriber) {
		bus.unregister(subscriber);
	}

	public void post(Object event) {
		bus.post(event);
	}
}
