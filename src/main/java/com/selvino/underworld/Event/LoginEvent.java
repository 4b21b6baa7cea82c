package com.selvino.underworld.Event;

/**
 * Posted after a successful login or registration.
 */
public class LoginEvent {
}
