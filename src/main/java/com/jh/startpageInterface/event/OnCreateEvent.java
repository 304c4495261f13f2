package com.jh.startpageInterface.event;

/**
 * Posted on the event bus when the app starts (the start page is created).
 */
public class OnCreateEvent {
}
