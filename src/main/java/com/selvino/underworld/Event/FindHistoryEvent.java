package com.selvino.underworld.Event;

/**
 * Posted when the search result screen closes, so the search screen reloads its history.
 */
public class FindHistoryEvent {
}
