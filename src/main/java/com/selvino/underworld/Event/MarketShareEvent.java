package com.selvino.underworld.Event;

/**
 * Posted after a picture has been saved; fileName is the name it was saved under.
 */
public class MarketShareEvent {
    private String fileName;

    public MarketShareEvent(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
