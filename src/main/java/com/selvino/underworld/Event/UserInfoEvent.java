package com.selvino.underworld.Event;

/**
 * Asks the "my" page to reload the user's info.
 */
public class UserInfoEvent {
}
