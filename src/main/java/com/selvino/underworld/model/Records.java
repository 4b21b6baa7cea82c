package com.selvino.underworld.model;

import java.util.List;

/** A page of a list answer: its rows, the total count and the page size. */
public class Records<T> {
    private List<T> records;
    private int total;
    private int size;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }
}
