package com.selvino.underworld.Event;

import java.io.File;

/**
 * Posted after a picture has been written to the gallery folder.
 */
public class SavePicEvent {
    private File file;

    public SavePicEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
