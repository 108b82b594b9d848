package com.pelsalio.ra.nms.util;

import java.util.LinkedList;

/** A first in, first out queue; null elements are allowed. */
public class LEQueue {

    LinkedList m_list = new LinkedList();

    public LEQueue() {
    }

    public LEQueue(int size) {
    }

    public synchronized void add(Object obj) {
        // Every method locks the queue, so producers and consumers may share one instance.
        m_list.addLast(obj);
    }

    /** The head, left in place; null when empty. */
    public synchronized Object peek() {
        // Also null when the head is a null element; check size() to tell the two apart.
        return m_list.isEmpty() ? null : m_list.getFirst();
    }

    /** Removes and returns the head; null when empty. */
    public synchronized Object next() {
        // As with peek, a null result may be a stored null rather than an empty queue.
        return m_list.isEmpty() ? null : m_list.removeFirst();
    }

    public synchronized int size() {
        return m_list.size();
    }

    public synchronized void clear() {
        m_list.clear();
    }
}
