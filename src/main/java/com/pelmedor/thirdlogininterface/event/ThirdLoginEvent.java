package com.pelmedor.thirdlogininterface.event;

/**
 * Posted on EventControler when a third-party login has logged the user in.
 */
public class ThirdLoginEvent {
}
