package com.selvino.underworld.Event;

/**
 * Posted after a successful login or registration; as a UserInfoEvent it reloads the "my" page too.
 */
public class LoginEvent extends UserInfoEvent {
}
