/*
 * Cycles through a list of items: next takes the front item, moves it to the back and returns it,
 * so repeated calls go round the items in order without end; the other methods read, add or remove
 * items by index or value.
 */
package com.normetra.mobile.data_structure;

import java.util.ArrayList;
import java.util.List;

public class LoopingQueue<Type> {
    private List<Type> queue;

    public LoopingQueue() {
        queue = new ArrayList<>();
    }

    public LoopingQueue(int size) {
        queue = new ArrayList<>(size);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes made through this queue or
     * by the caller to that list are seen by both.
     */
    public LoopingQueue(List<Type> initialValue) {
        queue = initialValue;
    }

    public Type peek() {
        return queue.get(0);
    }

    public Type peek(int index) {
        return queue.get(index);
    }

    /**
     * With items [a, b, c], next returns a and leaves [b, c, a]; on an empty list remove(0) throws
     * IndexOutOfBoundsException.
     */
    public Type next() {
        Type item = queue.remove(0);
        queue.add(item); // add to back
        return item;
    }

    public void add(Type item) {
        queue.add(item);
    }

    public void remove(int index) {
        queue.remove(index);
    }

    public void remove(Type item) {
        queue.remove(item);
    }

    public void clear() {
        queue.clear();
    }

    public int size() {
        return queue.size();
    }
}
