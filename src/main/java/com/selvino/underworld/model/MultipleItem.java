package com.selvino.underworld.model;

/**
 * A list entry for HomeMultiAdapter; itemType picks the layout (1 or 2).
 */
public class MultipleItem {
    private int itemType;

    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
